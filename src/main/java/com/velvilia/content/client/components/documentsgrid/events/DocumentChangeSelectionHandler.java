/*
 * Callback that the selection event's dispatch invokes for each registered handler.
 */
package com.velvilia.content.client.components.documentsgrid.events;

import com.google.gwt.event.shared.EventHandler;

public interface DocumentChangeSelectionHandler extends EventHandler {

	public void onChangeAppDocument(final DocumentChangeSelectionEvent event);
}
