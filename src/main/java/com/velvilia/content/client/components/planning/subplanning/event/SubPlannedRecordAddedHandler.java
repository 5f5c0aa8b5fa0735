/*
 * Receives each SubPlannedRecordAddedEvent dispatched to handlers registered under its TYPE.
 */
package com.velvilia.content.client.components.planning.subplanning.event;

import com.google.gwt.event.shared.EventHandler;

public interface SubPlannedRecordAddedHandler extends EventHandler {
    void onSubPlannedRecordAddedEvent(SubPlannedRecordAddedEvent event);
}
