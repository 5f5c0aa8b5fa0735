/*
 * Receives each CreateSubPlanningEvent dispatched to handlers registered under its TYPE.
 */
package com.velvilia.content.client.components.planning.subplanning.event;

import com.google.gwt.event.shared.EventHandler;

public interface CreateSubPlanningEventHandler extends EventHandler {
    void onCreateSubPlanningEvent(CreateSubPlanningEvent event);
}
