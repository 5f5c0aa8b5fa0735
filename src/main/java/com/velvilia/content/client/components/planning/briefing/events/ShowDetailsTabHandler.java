/*
 * Callback contract invoked through onShowDetailsEvent when a ShowDetailsTabEvent is dispatched.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

public interface ShowDetailsTabHandler extends EventHandler {
    
    void onShowDetailsEvent(ShowDetailsTabEvent event);
    
}
