/*
 * Callback contract for code that reacts when a PerspectiveChangedEvent is dispatched.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface PerspectiveChangedHandler extends EventHandler {
    
    void onPerspectiveChangedEvent(PerspectiveChangedEvent event);
    
}
