/*
 * A GWT event carries an event identifier and a label. It is delivered to each
 * HideProgresMaskHandler registered under TYPE by calling its onHideProgresMaskEvent method. TYPE
 * is the single shared key that handlers register with and that the event reports as its
 * associated type.
 */
package com.velvilia.content.client.components.mask.events;

import com.google.gwt.event.shared.GwtEvent;

public class HideProgresMaskEvent extends GwtEvent<HideProgresMaskHandler>{
	/** TYPE */
	public final static Type<HideProgresMaskHandler> TYPE = new Type<HideProgresMaskHandler>();
	/** eventIdentifier */
	private String eventIdentifier;
	/** label */
	private String label;
	
	public HideProgresMaskEvent(String eventIdentifier, String label){
		this.eventIdentifier = eventIdentifier;
		this.label = label;
	}
	
	public Type<HideProgresMaskHandler> getAssociatedType() {
		return TYPE;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.google.gwt.event.shared.GwtEvent#dispatch(com.google.gwt.event.shared.EventHandler)
	 */
	@Override
	protected void dispatch(HideProgresMaskHandler handler) {
		// The event bus calls this once for each handler registered under TYPE.
		handler.onHideProgresMaskEvent(this);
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
