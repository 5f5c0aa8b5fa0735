/*
 * Callback contract for PlanningRemovedRecordsEvent; dispatch calls onPlanningRemovedRecordsEvent
 * with the event itself.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningRemovedRecordsHandler extends EventHandler{
	
	public void onPlanningRemovedRecordsEvent(PlanningRemovedRecordsEvent planningRecordsRemovedEvent);

}
