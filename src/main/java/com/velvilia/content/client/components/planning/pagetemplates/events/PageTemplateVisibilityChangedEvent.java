/*
 * Carries a show-grid flag and an event identifier to each PageTemplateVisibilityChangedHandler
 * through GWT event dispatch; the flag can still be changed after construction.
 */
package com.velvilia.content.client.components.planning.pagetemplates.events;

import com.google.gwt.event.shared.GwtEvent;

public class PageTemplateVisibilityChangedEvent extends GwtEvent<PageTemplateVisibilityChangedHandler>{
	
	/**
	 * Shared key that handlers register under on the event bus; getAssociatedType returns it so
	 * the bus routes this event to them.
	 */
	public static final GwtEvent.Type<PageTemplateVisibilityChangedHandler> TYPE = new GwtEvent.Type<PageTemplateVisibilityChangedHandler>();
	
	private boolean showGrid;	
	private String eventIdentifier;
	
	public PageTemplateVisibilityChangedEvent(boolean showGrid, String eventIdentifier) {
		this.showGrid = showGrid;		
		this.eventIdentifier = eventIdentifier;
	}
	
	public String getEventIdentifier() {
		return this.eventIdentifier;
	}
	
	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<PageTemplateVisibilityChangedHandler> getAssociatedType() {
		return TYPE;
	}

	/**
	 * Called by the event bus once for each registered handler.
	 */
	@Override
	protected void dispatch(PageTemplateVisibilityChangedHandler handler) {
		handler.onPageTemplateVisibilityChangedEvent(this);		
	}

	/**
	 * @return the showGrid
	 */
	public boolean isShowGrid() {
		return showGrid;
	}
	
	/**
	 * @param showGrid the showGrid to set
	 */
	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

}
