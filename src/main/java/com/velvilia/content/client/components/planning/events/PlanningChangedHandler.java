package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * interface PlanningChangedHandler
 */
public interface PlanningChangedHandler extends EventHandler {

	/**
	 * @param planningChangedEvent PlanningChangedEvent
	 */
    void onPlanningChangedEvent(PlanningChangedEvent planningChangedEvent);

}
