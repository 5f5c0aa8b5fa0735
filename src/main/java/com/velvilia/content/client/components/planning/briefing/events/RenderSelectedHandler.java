/*
 * Callback contract that receives each dispatched RenderSelectedEvent through
 * onRenderSelectedEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface RenderSelectedHandler extends EventHandler {
    
    void onRenderSelectedEvent(RenderSelectedEvent event);
    
}
