/*
 * Stand-in (not SmartGWT's code): SmartGWT 2.5 has no DropCompleteHandler; called after a drop on a ListGrid
 * has been carried out (see DropCompleteEvent).
 */
package com.smartgwt.client.widgets.events;

import com.google.gwt.event.shared.EventHandler;

public interface DropCompleteHandler extends EventHandler {

    void onDropComplete(DropCompleteEvent event);
}
