/*
 * Defines the listener callback for publication tree selection changes, which the event's dispatch
 * calls with itself.
 */
package com.velvilia.content.client.components.publication.events;

import com.google.gwt.event.shared.EventHandler;

public interface PublicationTreeSelectionChangedHandler extends EventHandler {

	public void onPublicationTreeSelectionChanged(PublicationTreeSelectionChangedEvent event);

}
