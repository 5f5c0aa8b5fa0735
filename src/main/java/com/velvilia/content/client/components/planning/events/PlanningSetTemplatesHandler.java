/*
 * Receives PlanningSetTemplatesEvent through onPlanningSetTemplates when the bus dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningSetTemplatesHandler extends EventHandler {

	public void onPlanningSetTemplates(PlanningSetTemplatesEvent setTemplatesEvent);
}
