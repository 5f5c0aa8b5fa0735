/*
 * Receives PlanningsTabChangedEvent through onPlanningsTabChangedEvent when the bus dispatches to
 * it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningsTabChangedHandler extends EventHandler {

	public void onPlanningsTabChangedEvent(PlanningsTabChangedEvent planningsTabChangedEvent);
}
