/*
 * GWT event that carries a list of selected briefing elements and an identifier string to
 * registered selection handlers.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.utils.Optional;

import java.util.List;

/**
 *
 * Event fired when the briefing selection changes. It is dispatched to onSelected when elements are selected,
 * otherwise to onSelectionCleared.
 *
 */
public class BriefingSelectionChangedEvent extends GwtEvent<BriefingSelectionChangedHandler> {

	public static final Type<BriefingSelectionChangedHandler> TYPE = new Type<>();
	/**
	 * The list reference is kept exactly as given and returned by getSelectedElements, so handlers
	 * see the caller's own list.
	 */
	private List<ISelectable> selectedElements;
	private String eventIdentifier;



	/**
	 * Constructor.
	 */
	public BriefingSelectionChangedEvent(final List<ISelectable> selectedElements, final String eventIdentifier) {

		this.selectedElements = selectedElements;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<BriefingSelectionChangedHandler> getAssociatedType() {

		return TYPE;
	}

	public String getEventIdentifier() {

		return eventIdentifier;
	}

	public List<ISelectable> getSelectedElements() {

		return selectedElements;
	}

	/**
	 * Which callback runs depends only on Optional.isNullOrEmpty applied to the list; handlers get
	 * onSelected just when that check returns false, and they receive the same event object on
	 * either branch.
	 */
	@Override
	protected void dispatch(final BriefingSelectionChangedHandler handler) {

		if (!Optional.isNullOrEmpty(selectedElements)) {

			handler.onSelected(this);
		} else {

			handler.onSelectionCleared(this);
		}
	}
}
