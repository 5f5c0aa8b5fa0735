/*
 * Receives PlanningSavedEvent through onPlanningSavedEvent when the bus dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningSavedHandler extends EventHandler {

	public void onPlanningSavedEvent(PlanningSavedEvent planningSavedEvent);
}
