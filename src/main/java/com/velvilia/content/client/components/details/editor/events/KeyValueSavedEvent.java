/*
 * A GWT event carrying a list of key-value entries, the editor operation and an event identifier.
 * Handlers register on an event bus under the static TYPE, which getAssociatedType returns so the
 * bus can route the event. dispatch then delivers the event to each KeyValueSavedHandler through
 * onKeyValueSavedEvent. Like the cord and price events, its constructor takes the operation before
 * the identifier.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.shared.keyvalues.KeyValue;

import java.util.List;

public class KeyValueSavedEvent extends GwtEvent<KeyValueSavedHandler> {

    /**
     * Single key shared by every registration and firing of this event type.
     */
    public static final Type<KeyValueSavedHandler> TYPE = new Type<KeyValueSavedHandler>();

    private List<KeyValue> keyValues;
    private EntityEditorWindow.EntityEditorOperation operation;
    private String eventIdentifier;

    /**
     * Keeps the given list reference; getKeyValues hands back that same list.
     */
    public KeyValueSavedEvent(List<KeyValue> keyValues, EntityEditorWindow.EntityEditorOperation operation, String eventIdentifier) {
        this.keyValues = keyValues;
        this.operation = operation;
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<KeyValueSavedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(KeyValueSavedHandler handler) {
        handler.onKeyValueSavedEvent(this);
    }

    public List<KeyValue> getKeyValues() {
        return keyValues;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public EntityEditorWindow.EntityEditorOperation getOperation() {
        return operation;
    }
}
