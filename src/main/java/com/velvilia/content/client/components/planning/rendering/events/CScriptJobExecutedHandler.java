/*
 * Receives each CScriptJobExecutedEvent dispatched to handlers registered under its TYPE.
 */
package com.velvilia.content.client.components.planning.rendering.events;

import com.google.gwt.event.shared.EventHandler;

public interface CScriptJobExecutedHandler extends EventHandler {
    void onCScriptJobExecutedEvent(CScriptJobExecutedEvent event);
}
