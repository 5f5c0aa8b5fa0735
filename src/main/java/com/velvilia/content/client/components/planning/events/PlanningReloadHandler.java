package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * interface PlanningReloadHandler
 */
public interface PlanningReloadHandler extends EventHandler {

	/**
	 * @param planningReloadEvent PlanningReloadEvent
	 */
    void onPlanningReloadEvent(PlanningReloadEvent planningReloadEvent);
}
