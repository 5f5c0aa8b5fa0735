/*
 * Receives RefreshPlanningTreeEvent through onPlanningRefreshEvent when the bus dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface RefreshPlanningTreeHandler extends EventHandler  {

	public void onPlanningRefreshEvent(RefreshPlanningTreeEvent refreshTreeEvent);
	
}
