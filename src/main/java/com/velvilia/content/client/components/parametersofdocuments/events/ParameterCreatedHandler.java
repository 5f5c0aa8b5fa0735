/*
 * Callback that ParameterCreatedEvent.dispatch invokes for each handler registered under its TYPE.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.EventHandler;

public interface ParameterCreatedHandler extends EventHandler{
	
	void onParameterCreatedEvent(ParameterCreatedEvent event);

}
