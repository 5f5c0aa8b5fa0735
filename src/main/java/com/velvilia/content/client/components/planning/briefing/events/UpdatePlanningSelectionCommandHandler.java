/*
 * Callback contract that receives each dispatched UpdatePlanningSelectionCommand through
 * onUpdatePlanningSelectionCommand.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface UpdatePlanningSelectionCommandHandler extends EventHandler {
    
    void onUpdatePlanningSelectionCommand(UpdatePlanningSelectionCommand event);
    
}
