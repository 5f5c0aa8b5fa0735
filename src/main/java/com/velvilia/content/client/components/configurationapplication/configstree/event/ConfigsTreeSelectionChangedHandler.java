package com.velvilia.content.client.components.configurationapplication.configstree.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Implement to handle selection changes in tree grid of configs.
 *
 */
public interface ConfigsTreeSelectionChangedHandler extends EventHandler {
	
	/**
	 * Do an action when selections are changed.
	 * 
	 * @param event a {@link ConfigsTreeSelectionChangedEvent} to send data.
	 */
	void onConfigsTreeSelectionChangedEvent(ConfigsTreeSelectionChangedEvent event);

}
