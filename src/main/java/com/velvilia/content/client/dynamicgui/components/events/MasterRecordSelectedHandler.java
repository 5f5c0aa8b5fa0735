/*
 * Receives each MasterRecordSelectedEvent through that event's dispatch method, with the event as
 * the argument.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface MasterRecordSelectedHandler extends EventHandler {
	void onMasterRecordSelectedEvent(MasterRecordSelectedEvent masterRecordLookupEvent);
}
