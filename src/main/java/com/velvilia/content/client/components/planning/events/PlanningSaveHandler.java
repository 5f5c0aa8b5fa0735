/*
 * Receives PlanningSaveEvent through onPlanningSaveEvent when the bus dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningSaveHandler extends EventHandler {

	public void onPlanningSaveEvent(PlanningSaveEvent planningSaveEvent);
}
