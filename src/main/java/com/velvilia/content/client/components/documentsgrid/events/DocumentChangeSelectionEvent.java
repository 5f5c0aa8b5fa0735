/*
 * GWT event that carries a list of documents and an identifier string, both passed through
 * unchanged. Handlers registered under TYPE receive it through dispatch, which calls
 * onChangeAppDocument.
 */
package com.velvilia.content.client.components.documentsgrid.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;

import java.util.List;

public class DocumentChangeSelectionEvent extends GwtEvent<DocumentChangeSelectionHandler>
{
    /**
     * A single Type instance is shared by the whole class, and handlers must register with this
     * exact object to receive the event.
     */
    public static final Type<DocumentChangeSelectionHandler> TYPE = new Type<DocumentChangeSelectionHandler>();
    private List<DocumentsModel> documents;
    private String eventIdentifier;

    public DocumentChangeSelectionEvent(final List<DocumentsModel> documents, final String eventIdentifier)
    {
        // The list is stored by reference, not copied, so later changes to it are seen by the
        // handlers.
        this.documents = documents;
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<DocumentChangeSelectionHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(final DocumentChangeSelectionHandler handler)
    {
        handler.onChangeAppDocument(this);
    }

    public List<DocumentsModel> getDocuments()
    {
        return documents;
    }

    public String getEventIdentifier() {

        return eventIdentifier;
    }
}
