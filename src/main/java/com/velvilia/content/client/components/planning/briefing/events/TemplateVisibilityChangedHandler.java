/*
 * Callback contract whose single method receives each dispatched TemplateVisibilityChangedEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface TemplateVisibilityChangedHandler extends EventHandler {
    
    void onTemplateVisibilityChangedEvent(TemplateVisibilityChangedEvent event);
    
}
