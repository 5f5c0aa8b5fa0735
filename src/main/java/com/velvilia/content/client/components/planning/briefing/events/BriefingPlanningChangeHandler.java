package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Receives every BriefingPlanningChangeEvent, whatever its change type.
 */
public interface BriefingPlanningChangeHandler extends EventHandler {

    /**
     * Event fired when plannings changed
     * @param event
     */
    public void onPlanningChangedEvent(BriefingPlanningChangeEvent event);

}
