/*
 * Receives TestEvent through onTestEvent when the bus dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface TestHandler extends EventHandler {
/** Message handler. */
public void onTestEvent(TestEvent testEvent);
	
}
