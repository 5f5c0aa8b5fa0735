/*
 * Callback contract invoked with each dispatched RemoveRealGridsElementsEvent via
 * onRemoveRealGridsElementsChanged.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface RemoveRealGridsElementsHandler extends EventHandler {
    
    void onRemoveRealGridsElementsChanged(RemoveRealGridsElementsEvent event);
    
}
