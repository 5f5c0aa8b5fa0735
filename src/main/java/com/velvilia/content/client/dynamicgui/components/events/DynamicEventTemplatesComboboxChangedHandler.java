/*
 * Callback that DynamicEventTemplatesComboboxChangedEvent.dispatch calls, passing the event;
 * getTemplate on that event reads the chosen Template.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicEventTemplatesComboboxChangedHandler extends EventHandler {

	void onDynamicEventTemplatesComboboxChangedEvent(
			DynamicEventTemplatesComboboxChangedEvent dynamicEventTemplatesComboboxChangedEvent);
}
