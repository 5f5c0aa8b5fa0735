package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * interface HidePlanningLoadingMaskHandler
 */
public interface HidePlanningLoadingMaskHandler extends EventHandler {

	/**
	 * @param hidePlanningLoadingMaskEvent HidePlanningLoadingMaskEvent
	 */
    void onHidePlanningLoadingMaskEvent(
            HidePlanningLoadingMaskEvent hidePlanningLoadingMaskEvent);

}
