/*
 * Carries the notice that a CScript job was executed for a document through the GWT event bus,
 * holding an identifier string, a document id and the Action, all set once in the constructor and
 * only read afterwards. Handlers register under TYPE, and the bus calls dispatch for each one,
 * which forwards the event to onCScriptJobExecutedEvent.
 */
package com.velvilia.content.client.components.planning.rendering.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.actions.Action;

/**
 * Event describes CScript Job executed for a document
 */
public class CScriptJobExecutedEvent extends GwtEvent<CScriptJobExecutedHandler> {
    public static final Type<CScriptJobExecutedHandler> TYPE = new Type<CScriptJobExecutedHandler>();

    private String eventIdentifier;
    private String documentId;
    private Action action;

    public CScriptJobExecutedEvent(final String eventIdentifier, String documentId, Action action) {
        this.eventIdentifier = eventIdentifier;
        this.documentId = documentId;
        this.action = action;
    }

    @Override
    public Type<CScriptJobExecutedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(CScriptJobExecutedHandler handler) {
        handler.onCScriptJobExecutedEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public String getDocumentId() {
        return documentId;
    }

    public Action getAction() {
        return action;
    }

}
