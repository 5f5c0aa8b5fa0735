/*
 * Callback that DocParamsSelectionChangedEvent.dispatch invokes for each handler registered under
 * that event's TYPE.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.EventHandler;

public interface DocParamsSelectionChangedHandler extends EventHandler {
	
	void onDocParamsSelectionChangedEvent(DocParamsSelectionChangedEvent event);

}
