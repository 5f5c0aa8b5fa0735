/*
 * A GWT event that carries a selected flag and an identifier string. dispatch forwards it to each
 * ShowParametersOfParentPublicationsHandler registered under TYPE.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.GwtEvent;

public class ShowParametersOfParentPublicationsEvent extends
		GwtEvent<ShowParametersOfParentPublicationsHandler> {
	
	/**
	 * One static type key shared by every instance. A handler registered under a different Type
	 * object does not receive these events.
	 */
	public static final Type<ShowParametersOfParentPublicationsHandler> TYPE = 
			new Type<ShowParametersOfParentPublicationsHandler>();
	private boolean selected;
	private String eventIdentifier;
	
	public ShowParametersOfParentPublicationsEvent(boolean selected, String eventIdentifier) {
		this.selected = selected;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<ShowParametersOfParentPublicationsHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(
			ShowParametersOfParentPublicationsHandler handler) {
		handler.onShowParametersOfParentPublicationsEvent(this);
		
	}

	public boolean isSelected() {
		return selected;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
