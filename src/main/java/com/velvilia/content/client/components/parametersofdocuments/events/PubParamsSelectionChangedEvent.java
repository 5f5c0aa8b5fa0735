/*
 * A GWT event that reports a selection of PubParameterNode items plus an identifier string.
 * dispatch forwards it to each PubParamsSelectionChangedHandler registered under TYPE.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.parametersofdocuments.pubparamsgrid.PubParameterNode;

import java.util.List;

public class PubParamsSelectionChangedEvent extends
		GwtEvent<PubParamsSelectionChangedHandler> {
	
	public static final Type<PubParamsSelectionChangedHandler> TYPE = new Type<PubParamsSelectionChangedHandler>();
	private String eventIdentifier;
	private List<PubParameterNode> selection;

	/**
	 * Keeps the caller's list reference with no copy and no null check, so getSelection returns
	 * that same list and reflects any later change to it.
	 */
	public PubParamsSelectionChangedEvent(List<PubParameterNode> selection, String eventIdentifier) {
		this.selection = selection;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<PubParamsSelectionChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PubParamsSelectionChangedHandler handler) {
		handler.onPubParamsSelectionChangedEvent(this);

	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<PubParameterNode> getSelection() {
		return selection;
	}
}
