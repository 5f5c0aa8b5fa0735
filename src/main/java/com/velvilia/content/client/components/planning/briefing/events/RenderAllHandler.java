/*
 * Callback contract called through onRenderAllEvent whenever a RenderAllEvent is dispatched.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface RenderAllHandler extends EventHandler {
    
    void onRenderAllEvent(RenderAllEvent event);
    
}
