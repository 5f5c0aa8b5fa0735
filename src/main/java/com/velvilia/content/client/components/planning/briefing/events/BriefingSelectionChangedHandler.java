package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Implement both methods. Each event calls exactly one of them, chosen by its selection list.
 */
public interface BriefingSelectionChangedHandler extends EventHandler {

    /**
     * Event fired when selectable objects is selected
     * @param event
     */
    public void onSelected(BriefingSelectionChangedEvent event);

    /**
     * Event fired when selection is cleared
     * @param event
     */
    public void onSelectionCleared(BriefingSelectionChangedEvent event);

}
