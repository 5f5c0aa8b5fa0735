/*
 * Callback contract whose onZoomEvent receives each dispatched ZoomEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface ZoomHandler extends EventHandler {
    
    void onZoomEvent(ZoomEvent event);
    
}
