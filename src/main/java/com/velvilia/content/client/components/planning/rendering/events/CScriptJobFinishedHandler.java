/*
 * Receives each CScriptJobFinishedEvent dispatched to handlers registered under its TYPE.
 */
package com.velvilia.content.client.components.planning.rendering.events;

import com.google.gwt.event.shared.EventHandler;

public interface CScriptJobFinishedHandler extends EventHandler {
    void onCScriptJobFinishedEvent(CScriptJobFinishedEvent event);
}
