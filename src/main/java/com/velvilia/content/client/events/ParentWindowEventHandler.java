/*
 * The bus calls this with each ParentWindowEvent that is fired.
 */
package com.velvilia.content.client.events;

import com.google.gwt.event.shared.EventHandler;

public interface ParentWindowEventHandler extends EventHandler {
	
	public void onParentWindowEvent(final ParentWindowEvent event);

}
