/*
 * A GWT event that carries only an eventIdentifier, so a handler can tell which view's modal
 * dialog it concerns. Handlers registered under TYPE receive it through
 * onModalDialogBeforeCloseEvent.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class ModalDialogBeforeCloseEvent extends GwtEvent<ModalDialogBeforeCloseHandler> {

    public static final Type<ModalDialogBeforeCloseHandler> TYPE = new Type<ModalDialogBeforeCloseHandler>();

    private String eventIdentifier;

    public ModalDialogBeforeCloseEvent(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<ModalDialogBeforeCloseHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(final ModalDialogBeforeCloseHandler handler) {
        handler.onModalDialogBeforeCloseEvent(this);
    }

    /**
     * @return String
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }

}
