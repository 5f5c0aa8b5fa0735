package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * interface DeletePlanningButtonClickHandler
 */
public interface DeletePlanningButtonClickHandler extends EventHandler {

	/**
	 * @param deletePlanningButtonClickEvent DeletePlanningButtonClickEvent
	 */
    void onDeletePlanningButtonClickEvent(
            DeletePlanningButtonClickEvent deletePlanningButtonClickEvent);

}
