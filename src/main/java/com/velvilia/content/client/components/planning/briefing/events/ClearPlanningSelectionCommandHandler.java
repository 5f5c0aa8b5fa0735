package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Receives ClearPlanningSelectionCommand through dispatch.
 */
public interface ClearPlanningSelectionCommandHandler extends EventHandler {
    /**
     * Event fired when command for clear planning selection is done
     * @param command
     */
    public void onClearSelectionCommand(ClearPlanningSelectionCommand command);

}
