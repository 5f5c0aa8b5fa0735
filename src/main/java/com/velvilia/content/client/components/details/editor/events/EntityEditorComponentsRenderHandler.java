package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * This handler will get called when all components are rendered.
 */
public interface EntityEditorComponentsRenderHandler extends EventHandler {

    /**
     * The event's identifier tells which editor finished rendering.
     */
    void onEntityEditorRender(EntityEditorComponentsRenderEvent event);
}
