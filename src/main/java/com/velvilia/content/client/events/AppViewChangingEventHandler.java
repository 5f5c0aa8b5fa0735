/*
 * The bus calls this once for each AppViewChangingEvent that is fired.
 */
package com.velvilia.content.client.events;

import com.google.gwt.event.shared.EventHandler;

public interface AppViewChangingEventHandler extends EventHandler
{
    public void onAppViewChangingEvent(final AppViewChangingEvent event);
}
