/*
 * Callback that KeyValueSavedEvent.dispatch invokes with the event itself.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.EventHandler;

public interface KeyValueSavedHandler extends EventHandler {

    void onKeyValueSavedEvent(KeyValueSavedEvent event);
}
