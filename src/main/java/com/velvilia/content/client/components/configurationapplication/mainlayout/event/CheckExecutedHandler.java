/*
 * Callback interface that CheckExecutedEvent.dispatch calls for each registered listener.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.event;

import com.google.gwt.event.shared.EventHandler;

public interface CheckExecutedHandler extends EventHandler {
	void onCheckExecutedEvent(CheckExecutedEvent event);
}
