/*
 * Callback that PriceSavedEvent.dispatch invokes with the event itself.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.EventHandler;

public interface PriceSavedHandler extends EventHandler {

    void onPriceSavedEvent(PriceSavedEvent event);
}
