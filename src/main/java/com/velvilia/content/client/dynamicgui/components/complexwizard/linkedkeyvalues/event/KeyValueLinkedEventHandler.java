package com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Event handler to handle the {@link KeyValueLinkedEvent}.<br>
 */
public interface KeyValueLinkedEventHandler extends EventHandler {
	/**
	 * Method invoked when the {@link KeyValueLinkedEvent} event is fired.
	 * 
	 * @param event
	 *            event passed to the handler by the event bus
	 */
	public void onKeyValueLinkedEvent(KeyValueLinkedEvent event);
}
