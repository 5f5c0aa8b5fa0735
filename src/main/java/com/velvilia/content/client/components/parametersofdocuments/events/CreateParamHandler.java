/*
 * Callback that receives a CreateParamEvent when the bus dispatches it to handlers registered
 * under that event's TYPE.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.EventHandler;

public interface CreateParamHandler extends EventHandler {
	
	void onCreateParamEvent(CreateParamEvent event);

}
