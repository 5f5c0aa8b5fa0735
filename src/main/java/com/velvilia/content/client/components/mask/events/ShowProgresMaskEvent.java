/*
 * A GWT event carries an event identifier and a label. It is delivered to each
 * ShowProgresMaskHandler registered under TYPE by calling its onShowProgresMaskEvent method. TYPE
 * is the single shared key that handlers register with and that the event reports as its
 * associated type.
 */
package com.velvilia.content.client.components.mask.events;

import com.google.gwt.event.shared.GwtEvent;

public class ShowProgresMaskEvent extends GwtEvent<ShowProgresMaskHandler>{
	/** TYPE */
	public final static Type<ShowProgresMaskHandler> TYPE = new Type<ShowProgresMaskHandler>();
	/** eventIdentifier */
	private String eventIdentifier;
	/** label */
	private String label;
	
	public ShowProgresMaskEvent(String eventIdentifier, String label){
		this.eventIdentifier = eventIdentifier;
		this.label = label;
	}
	
	public Type<ShowProgresMaskHandler> getAssociatedType() {
		return TYPE;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.google.gwt.event.shared.GwtEvent#dispatch(com.google.gwt.event.shared.EventHandler)
	 */
	@Override
	protected void dispatch(ShowProgresMaskHandler handler) {
		// The event bus calls this once for each handler registered under TYPE.
		handler.onShowProgresMaskEvent(this);
	}

	/**
	 * @return the eventIdentifier
	 */
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
}
