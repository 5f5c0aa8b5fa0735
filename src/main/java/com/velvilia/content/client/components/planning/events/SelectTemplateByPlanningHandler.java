/*
 * Receives SelectTemplateByPlanningEvent through onSelectTemplateByPlanning when the bus
 * dispatches to it.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

public interface SelectTemplateByPlanningHandler extends EventHandler {

public void onSelectTemplateByPlanning(SelectTemplateByPlanningEvent selectTemplateByPlanningEvent);
	
}
