/*
 * Defines a GWT event that carries the selected publication tree nodes and an identifier string.
 * Handlers register under the shared TYPE key, and dispatch passes the event to each handler's
 * onPublicationTreeSelectionChanged.
 */
package com.velvilia.content.client.components.publication.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.publication.PublicationTreeNode;

import java.util.List;

public class PublicationTreeSelectionChangedEvent extends
		GwtEvent<PublicationTreeSelectionChangedHandler> {

	/**
	 * There is one static instance, so every event of this class uses the same key, and a handler
	 * added for TYPE receives all of them.
	 */
	public static final GwtEvent.Type<PublicationTreeSelectionChangedHandler> TYPE = new GwtEvent.Type<PublicationTreeSelectionChangedHandler>();
	private List<PublicationTreeNode> selectedNodes;
	private String eventIdentifier;

	public PublicationTreeSelectionChangedEvent(List<PublicationTreeNode> selectedNodes, String eventIdentifier) {
		// The list reference is stored as given, so getSelectedNodes returns the sender's own
		// list.
		this.selectedNodes = selectedNodes;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<PublicationTreeSelectionChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PublicationTreeSelectionChangedHandler handler) {
		handler.onPublicationTreeSelectionChanged(this);
	}

	public List<PublicationTreeNode> getSelectedNodes() {
		return selectedNodes;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
