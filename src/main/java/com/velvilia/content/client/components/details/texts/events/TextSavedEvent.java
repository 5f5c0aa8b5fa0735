/*
 * GWT event that carries a saved text, the operation that produced it, and an event identifier.
 * Handlers register under the shared static TYPE, and the event bus calls dispatch, which passes
 * the event to onTextSavedEvent.
 */
package com.velvilia.content.client.components.details.texts.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.text.Text;

public class TextSavedEvent extends GwtEvent<TextSavedHandler> {

    /**
     * One Type instance serves every event of this class; handlers must be registered with it to
     * receive them.
     */
    public static final Type<TextSavedHandler> TYPE = new Type<TextSavedHandler>();

    private Text text;

    private ConstantsLib.Operation operation;

    private String eventIdentifier;

    public TextSavedEvent(Text text, ConstantsLib.Operation operation, String eventIdentifier) {
        this.text = text;
        this.operation = operation;
        this.eventIdentifier = eventIdentifier;
    }

    public Text getText() {
        return text;
    }

    public ConstantsLib.Operation getOperation() {
        return operation;
    }

    @Override
    public Type<TextSavedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(TextSavedHandler handler) {
        handler.onTextSavedEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }
}
