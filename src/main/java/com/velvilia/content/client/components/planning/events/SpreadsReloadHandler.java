/*
 * Receives SpreadsReloadEvent through onSpreadsReloadEvent when the bus dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface SpreadsReloadHandler extends EventHandler {

	public void onSpreadsReloadEvent(SpreadsReloadEvent spreadsReloadEvent);
}
