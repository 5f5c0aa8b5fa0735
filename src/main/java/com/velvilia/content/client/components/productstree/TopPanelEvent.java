/*
 * Carries a TopPanelEventType through GWT's event system, and dispatch passes the event to the
 * onTopPanelEvent method of each handler registered under TYPE.
 */
package com.velvilia.content.client.components.productstree;

import com.google.gwt.event.shared.GwtEvent;

public class TopPanelEvent extends GwtEvent<TopPanelEventHandler> {
	/**
	 * A single key shared by all these events; handlers are registered under it and events are
	 * routed by it.
	 */
	public static final Type<TopPanelEventHandler> TYPE = new Type<TopPanelEventHandler>();
	private TopPanelEventType eventType;


    public TopPanelEvent(TopPanelEventType eventType) {
        this.eventType = eventType;
    }
    
	@Override
    public Type<TopPanelEventHandler> getAssociatedType() {	
		return TYPE;
	}

	@Override
	protected void dispatch(TopPanelEventHandler handler) {
		handler.onTopPanelEvent(this);
	}


	public TopPanelEventType getEventType() {
		return eventType;
	}
}
