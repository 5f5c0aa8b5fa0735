/*
 * Listener for DeleteContentEvent; the event's dispatch calls its one method.
 */
package com.velvilia.content.client.components.details.events;

import com.google.gwt.event.shared.EventHandler;

public interface DeleteContentHandler extends EventHandler {

	public void onDeleteContentEvent(DeleteContentEvent event);
}
