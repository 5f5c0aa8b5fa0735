/*
 * Callback contract for ResultAsStringListCheckboxEvent; dispatching that event calls this one
 * method with the event.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.result.events;

import com.google.gwt.event.shared.EventHandler;

public interface ResultAsStringListCheckboxHandler extends EventHandler {
	
	public void onResultAsStringListCheckboxEvent (ResultAsStringListCheckboxEvent evt);

}
