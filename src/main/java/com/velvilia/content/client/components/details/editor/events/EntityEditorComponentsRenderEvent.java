/*
 * A GWT event whose only payload is an event identifier. PriceEditorPanelHelper fires it after
 * placing the price form in the panel and filling its edit values. The event bus delivers it to
 * handlers registered under TYPE through onEntityEditorRender, and handlers can compare the
 * identifier to pick out their own editor.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.GwtEvent;

public class EntityEditorComponentsRenderEvent extends GwtEvent<EntityEditorComponentsRenderHandler> {

    /**
     * Shared static key used both to register handlers and to route fired events.
     */
    public static final Type<EntityEditorComponentsRenderHandler> TYPE = new Type<EntityEditorComponentsRenderHandler>();

    private String eventIdentifier;

    public EntityEditorComponentsRenderEvent(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<EntityEditorComponentsRenderHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(EntityEditorComponentsRenderHandler handler) {
        handler.onEntityEditorRender(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }
}
