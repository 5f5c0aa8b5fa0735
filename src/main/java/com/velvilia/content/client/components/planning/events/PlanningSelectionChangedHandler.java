/*
 * Receives PlanningSelectionChangedEvent through onSelectionChanged when the bus dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningSelectionChangedHandler extends EventHandler{
	
	public void onSelectionChanged(PlanningSelectionChangedEvent planningSelectionChangedEvent);

}
