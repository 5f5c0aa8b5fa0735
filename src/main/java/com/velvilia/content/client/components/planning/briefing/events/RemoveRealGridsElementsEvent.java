/*
 * A GWT event naming a list of RealGridElement objects and an identifier string; the event bus
 * routes it by TYPE and dispatch forwards it to onRemoveRealGridsElementsChanged on each
 * registered handler.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;

import java.util.List;

public class RemoveRealGridsElementsEvent extends GwtEvent<RemoveRealGridsElementsHandler> {

    public static final GwtEvent.Type<RemoveRealGridsElementsHandler> TYPE = new GwtEvent.Type<>();
    private List<RealGridElement> realGridElements;
    private String eventIdentifier;

    public RemoveRealGridsElementsEvent(List<RealGridElement> realGridElements, String eventIdentifier) {
        this.realGridElements = realGridElements;
        this.eventIdentifier = eventIdentifier;
    }

    public Type<RemoveRealGridsElementsHandler> getAssociatedType() {
        return TYPE;
    }
    
    public String getEventIdentifier() {
        return eventIdentifier;
    }

    /**
     * Returns the list reference passed to the constructor, so a handler that modifies it changes
     * what the sender and later handlers see.
     */
    public List<RealGridElement> getRealGridElements() {
        return realGridElements;
    }

    protected void dispatch(RemoveRealGridsElementsHandler handler) {
        handler.onRemoveRealGridsElementsChanged(this);
    }
}
