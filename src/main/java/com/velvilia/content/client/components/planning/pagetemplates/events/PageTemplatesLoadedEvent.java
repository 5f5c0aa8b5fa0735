/*
 * Event that hands a map of page template lists, keyed by string, to each registered
 * PageTemplatesLoadedEventHandler.
 */
package com.velvilia.content.client.components.planning.pagetemplates.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.pagetempates.PageTemplate;

import java.util.List;
import java.util.Map;

public class PageTemplatesLoadedEvent extends GwtEvent<PageTemplatesLoadedEventHandler> {
	
	public static final GwtEvent.Type<PageTemplatesLoadedEventHandler> TYPE = new GwtEvent.Type<PageTemplatesLoadedEventHandler>();
	
	/**
	 * Kept as the very map instance passed in; the getter returns that same reference, so handlers
	 * see the sender's map.
	 */
	private Map<String, List<PageTemplate>> pageTemplates;
	
	public PageTemplatesLoadedEvent(Map<String, List<PageTemplate>> pageTemplates) {
		this.pageTemplates = pageTemplates;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<PageTemplatesLoadedEventHandler> getAssociatedType() {
		return TYPE;
	}

	/**
	 * Invoked by the event bus for every handler registered under TYPE.
	 */
	@Override
	protected void dispatch(PageTemplatesLoadedEventHandler handler) {
		handler.onPageTemplatesLoadedEvent(this);
	}

	/**
	 * @return the pageTemplates
	 */
	public Map<String, List<PageTemplate>> getPageTemplates() {
		return pageTemplates;
	}

}
