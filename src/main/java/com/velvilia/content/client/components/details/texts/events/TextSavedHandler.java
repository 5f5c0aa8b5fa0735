/*
 * Receiver for TextSavedEvent, called by that event's dispatch method.
 */
package com.velvilia.content.client.components.details.texts.events;

import com.google.gwt.event.shared.EventHandler;

public interface TextSavedHandler extends EventHandler {

    public void onTextSavedEvent(TextSavedEvent event);

}
