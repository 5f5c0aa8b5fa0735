/*
 * Callback contract that receives each dispatched RealGridsElementsSelectedEvent through
 * onRealGridsElementsSelectedChanged.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface RealGridsElementsSelectedHandler extends EventHandler {
    
    void onRealGridsElementsSelectedChanged(RealGridsElementsSelectedEvent event);
    
}
