/*
 * Receives PlanningSequenceChangedEvent through the method named onPlanningSequenceChangedHandler
 * when the bus dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningSequenceChangedHandler extends EventHandler {

	public void onPlanningSequenceChangedHandler(PlanningSequenceChangedEvent sequenceChangedEvent);
}
