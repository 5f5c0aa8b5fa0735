/*
 * Receives each CloseRenderingWindowAfterDiscardEvent dispatched to handlers registered under that
 * event's TYPE.
 */
package com.velvilia.content.client.components.planning.rendering.events;

import com.google.gwt.event.shared.EventHandler;

public interface CloseRenderingWindowAfterDiscardHandler extends EventHandler {
    void onCloseRenderingWindowAfterDiscardEvent(CloseRenderingWindowAfterDiscardEvent event);
}
