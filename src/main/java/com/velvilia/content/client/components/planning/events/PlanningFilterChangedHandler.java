package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * interface PlanningFilterChangedHandler
 */
public interface PlanningFilterChangedHandler extends EventHandler {

	/**
	 * @param planningFilterChangedEvent PlanningFilterChangedEvent
	 */
    void onPlanningFilterChangeEvent(
            PlanningFilterChangedEvent planningFilterChangedEvent);

}
