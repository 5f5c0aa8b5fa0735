/*
 * A GWT event that uses dispatch to bring a list of ListOfParamsToUpdate entries and an identifier
 * string to each ParametersUpdatedHandler registered under TYPE.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.parameters.ListOfParamsToUpdate;

import java.util.List;

public class ParametersUpdatedEvent extends GwtEvent<ParametersUpdatedHandler> {
	
	public static final Type<ParametersUpdatedHandler> TYPE = new Type<ParametersUpdatedHandler>();
	private String eventIdentifier;
	private List<ListOfParamsToUpdate> listOfParams;

	/**
	 * The list is kept by reference and is not validated, so an empty or null list reaches
	 * handlers unchanged through getListOfParams.
	 */
	public ParametersUpdatedEvent(List<ListOfParamsToUpdate> listOfParams, String eventIdentifier) {
		this.listOfParams = listOfParams;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<ParametersUpdatedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ParametersUpdatedHandler handler) {
		handler.onParametersUpdatedEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<ListOfParamsToUpdate> getListOfParams() {
		return listOfParams;
	}

}
