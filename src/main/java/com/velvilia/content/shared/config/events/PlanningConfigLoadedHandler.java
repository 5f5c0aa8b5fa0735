/*
 * The callback that a PlanningConfigLoadedEvent invokes on each registered listener.
 */
package com.velvilia.content.shared.config.events;

import com.google.gwt.event.shared.EventHandler;

public interface PlanningConfigLoadedHandler extends EventHandler {
	public void onPlanningConfigLoadedEvent(PlanningConfigLoadedEvent event);
}
