/*
 * Callback for ResultDataChangedEvent, invoked from the event's dispatch with the event itself.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid.event;

import com.google.gwt.event.shared.EventHandler;

public interface ResultDataChangedHandler extends EventHandler {
   
   void onResultDataChangedEvent(ResultDataChangedEvent event); 

}
