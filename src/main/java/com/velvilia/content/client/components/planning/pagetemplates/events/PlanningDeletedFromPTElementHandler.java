/*
 * Callback contract for receiving PlanningDeletedFromPTElementEvent instances from the event bus.
 */
package com.velvilia.content.client.components.planning.pagetemplates.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningDeletedFromPTElementHandler extends EventHandler {

	void onPlanningDeletedFromPTElementEvent(PlanningDeletedFromPTElementEvent event);
}
