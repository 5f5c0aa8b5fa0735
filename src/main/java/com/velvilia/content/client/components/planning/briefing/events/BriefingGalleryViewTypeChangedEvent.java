/*
 * GWT event that carries a gallery view type, an identifier string and a string-keyed map of
 * selectables passed as oldSelection; the event bus delivers it to each registered handler through
 * onViewTypeChangedEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;

import java.util.Map;

public class BriefingGalleryViewTypeChangedEvent extends GwtEvent<BriefingGalleryViewTypeChangedHandler> {

	/**
	 * One static Type is shared by all instances, so any handler registered under it receives
	 * every event of this class.
	 */
	public static final Type<BriefingGalleryViewTypeChangedHandler> TYPE = new Type<>();

	private String eventIdentifier;

	private BriefingGalleryViewType viewType;

	/**
	 * Stored by reference rather than copied, so changes the sender makes to the map after firing
	 * are visible to handlers.
	 */
	private Map<String, ISelectable> oldSelection;



	public BriefingGalleryViewTypeChangedEvent(final String eventIdentifier, final BriefingGalleryViewType viewType,
			final Map<String, ISelectable> oldSelection) {
		this.eventIdentifier = eventIdentifier;
		this.viewType = viewType;
		this.oldSelection = oldSelection;
	}

	@Override
	public Type<BriefingGalleryViewTypeChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(final BriefingGalleryViewTypeChangedHandler handler) {
		handler.onViewTypeChangedEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public BriefingGalleryViewType getViewType() {
		return viewType;
	}

	public Map<String, ISelectable> getOldSelection() {
		return oldSelection;
	}

}
