/*
 * Receives SaveBriefingWorkspaceEvent through onSaveBriefingWorkspace when the bus dispatches to
 * it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface SaveBriefingWorspaceHandler extends EventHandler {

	public void onSaveBriefingWorkspace(SaveBriefingWorkspaceEvent saveBriefingWorkspaceEvent);
	
}
