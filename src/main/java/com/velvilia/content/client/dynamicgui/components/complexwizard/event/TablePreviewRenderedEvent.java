/*
 * GWT event carrying only an event identifier, delivered to
 * TablePreviewRenderedEventHandler.onTablePreviewRenderedEvent.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Event fired after table preview is completely loaded.
 * 
 *
 */
public class TablePreviewRenderedEvent extends GwtEvent<TablePreviewRenderedEventHandler> {

	/**
	 * Shared key under which handlers are registered and this event is routed.
	 */
	public static final Type<TablePreviewRenderedEventHandler> TYPE = new Type<TablePreviewRenderedEventHandler>();
	
	private String eventIdentifier;

	public TablePreviewRenderedEvent( String eventIdentifier ) {
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<TablePreviewRenderedEventHandler> getAssociatedType() {
		return TYPE;
	}
	
	@Override
	protected void dispatch(TablePreviewRenderedEventHandler handler) {
		handler.onTablePreviewRenderedEvent(this);	
	}
	
	/**
	 * Returns the identifier given to the constructor, unchanged.
	 */
	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
