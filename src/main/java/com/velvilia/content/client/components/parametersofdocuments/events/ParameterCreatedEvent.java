/*
 * A GWT event that carries a PubDocParameter, a DocParamNode to refresh and an identifier string.
 * The bus calls dispatch for each ParameterCreatedHandler registered under TYPE, which passes the
 * event to onParameterCreatedEvent.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.parametersofdocuments.docparamsgrid.DocParamNode;
import com.velvilia.content.shared.parameters.PubDocParameter;

public class ParameterCreatedEvent extends GwtEvent<ParameterCreatedHandler> {
	
	public static final Type<ParameterCreatedHandler> TYPE = new Type<ParameterCreatedHandler>();
	private PubDocParameter parameter;
	private DocParamNode nodeToRefresh;
	private String eventIdentifier;

	/**
	 * None of the three arguments is checked, so getParameter, getNodeToRefresh and
	 * getEventIdentifier return exactly what was passed here, including null.
	 */
	public ParameterCreatedEvent(PubDocParameter parameter, DocParamNode nodeToRefresh, String eventIdentifier) {
		this.parameter = parameter;
		this.nodeToRefresh = nodeToRefresh;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<ParameterCreatedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ParameterCreatedHandler handler) {
		handler.onParameterCreatedEvent(this);

	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public PubDocParameter getParameter() {
		return parameter;
	}

	public DocParamNode getNodeToRefresh() {
		return nodeToRefresh;
	}
	
	

}
