/*
 * Signals through the GWT event bus that a CScript job finished, carrying the same three values as
 * the executed event: an identifier string, a document id and the Action, fixed at construction
 * with getters only. The shared static TYPE is the key handlers register under; the bus then calls
 * dispatch, which forwards to onCScriptJobFinishedEvent.
 */
package com.velvilia.content.client.components.planning.rendering.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.actions.Action;

/**
 * Event describes CScript Job execution finished
 */
public class CScriptJobFinishedEvent extends GwtEvent<CScriptJobFinishedHandler> {
    public static final Type<CScriptJobFinishedHandler> TYPE = new Type<CScriptJobFinishedHandler>();

    private String eventIdentifier;
    private String documentId;
    private Action action;

    public CScriptJobFinishedEvent(final String eventIdentifier, String documentId, Action action) {
        this.eventIdentifier = eventIdentifier;
        this.documentId = documentId;
        this.action = action;
    }

    @Override
    public Type<CScriptJobFinishedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(CScriptJobFinishedHandler handler) {
        handler.onCScriptJobFinishedEvent(this);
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
