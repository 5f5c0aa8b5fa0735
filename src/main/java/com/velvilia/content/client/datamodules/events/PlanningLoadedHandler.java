package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback interface that PlanningLoadedEvent calls for each registered handler.
 */
public interface PlanningLoadedHandler extends EventHandler {
	void onPlanningLoadedEvent(PlanningLoadedEvent event);
}
