/*
 * Callback that CordSavedEvent.dispatch calls with the event itself.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.EventHandler;

public interface CordSavedHandler extends EventHandler {

    void onCordSavedEvent(CordSavedEvent event);

}
