/*
 * Receives PlanningTemplateHasChangedEvent through onPageTemplateHasChangedEvent when the bus
 * dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningTemplateHasChangedHandler extends EventHandler {

	public void onPageTemplateHasChangedEvent(PlanningTemplateHasChangedEvent planningTemplateHasChangedEvent);
}
