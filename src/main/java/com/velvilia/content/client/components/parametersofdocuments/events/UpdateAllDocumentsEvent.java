/*
 * A GWT event that carries an updateAll flag and an identifier string. The bus calls dispatch for
 * each UpdateAllDocumentsHandler registered under TYPE, passing the event to
 * onUpdateAllDocumentsEvent.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.GwtEvent;

public class UpdateAllDocumentsEvent extends
		GwtEvent<UpdateAllDocumentsHandler> {
	
	public static final Type<UpdateAllDocumentsHandler> TYPE = new Type<UpdateAllDocumentsHandler>();
	private boolean updateAll;
	private String eventIdentifier;

	/**
	 * Both values are set only here and there are no setters, so no handler can change what the
	 * handlers called after it see.
	 */
	public UpdateAllDocumentsEvent(boolean updateAll, String eventIdentifier) {
		this.updateAll = updateAll;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<UpdateAllDocumentsHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(UpdateAllDocumentsHandler handler) { 
		handler.onUpdateAllDocumentsEvent(this); 

	}

	public boolean isUpdateAll() {
		return updateAll;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
