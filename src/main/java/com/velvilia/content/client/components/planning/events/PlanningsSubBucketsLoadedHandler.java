/*
 * Receives PlanningSubBucketsLoadedEvent through onPlanningSubBucketsLoaded when the bus
 * dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningsSubBucketsLoadedHandler extends EventHandler {

	public void onPlanningSubBucketsLoaded(PlanningSubBucketsLoadedEvent subBucketsLoadedEvent);
}
