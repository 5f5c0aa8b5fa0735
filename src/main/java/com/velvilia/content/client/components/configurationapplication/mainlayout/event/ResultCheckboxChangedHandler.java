/*
 * Callback interface that ResultCheckboxChangedEvent.dispatch calls with the new checkbox flags.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.event;

import com.google.gwt.event.shared.EventHandler;

public interface ResultCheckboxChangedHandler extends EventHandler {
	void onResultCheckboxChangedEvent(ResultCheckboxChangedEvent event);
}
