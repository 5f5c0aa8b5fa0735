/*
 * GWT event that announces a selected page template together with an identifier string; dispatch
 * forwards it to the handler's onSelectionChanged.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.pagetempates.PageTemplate;

public class BriefingPageTemplateChangedEvent extends GwtEvent<BriefingPageTemplateChangedHandler> {

	/**
	 * Static and shared; handlers must register under this TYPE to receive the event.
	 */
	public static final Type<BriefingPageTemplateChangedHandler> TYPE = new Type<>();

	private String eventIdentifier;

	private PageTemplate selectedPageTemplate;

	/**
	 * The template comes first and the identifier second, unlike the view type event, which takes
	 * the identifier first.
	 */
	public BriefingPageTemplateChangedEvent(final PageTemplate selectedPageTemplate, final String eventIdentifier) {
		this.selectedPageTemplate = selectedPageTemplate;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<BriefingPageTemplateChangedHandler> getAssociatedType() {
		return TYPE;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public PageTemplate getSelectedPageTemplate() {
		return selectedPageTemplate;
	}

	@Override
	protected void dispatch(final BriefingPageTemplateChangedHandler handler) {
		handler.onSelectionChanged(this);
	}
}
