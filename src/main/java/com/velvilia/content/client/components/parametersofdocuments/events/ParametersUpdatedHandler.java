/*
 * Callback that ParametersUpdatedEvent.dispatch calls for each handler registered under its TYPE.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.EventHandler;

public interface ParametersUpdatedHandler extends EventHandler {
	
	void onParametersUpdatedEvent(ParametersUpdatedEvent event);

}
