package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * interface PlanningGroupWasCreatedHandler
 */
public interface PlanningGroupWasCreatedHandler extends EventHandler {

	/**
	 * @param planningGroupWasCreatedEvent PlanningGroupWasCreatedEvent
	 */
    void onPlanningGroupWasCreatedEvent(
            PlanningGroupWasCreatedEvent planningGroupWasCreatedEvent);
}
