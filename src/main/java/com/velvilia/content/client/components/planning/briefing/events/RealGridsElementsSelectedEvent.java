/*
 * A GWT event announcing one selected element, held as an ISelectable, together with an identifier
 * string; handlers registered under TYPE receive it through dispatch calling
 * onRealGridsElementsSelectedChanged.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;

public class RealGridsElementsSelectedEvent extends GwtEvent<RealGridsElementsSelectedHandler> {

    public static final GwtEvent.Type<RealGridsElementsSelectedHandler> TYPE = new GwtEvent.Type<>();
    /**
     * Set only by the constructor, with no setter and no null check, so every handler sees
     * whatever element the sender passed, possibly null.
     */
    private ISelectable realGridElement;
    private String eventIdentifier;

    public RealGridsElementsSelectedEvent(ISelectable realGridElement, String eventIdentifier) {
        this.realGridElement = realGridElement;
        this.eventIdentifier = eventIdentifier;
    }

    public Type<RealGridsElementsSelectedHandler> getAssociatedType() {
        return TYPE;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }
    
    public ISelectable getRealGridElement() {
        return realGridElement;
    }

    protected void dispatch(RealGridsElementsSelectedHandler handler) {
        handler.onRealGridsElementsSelectedChanged(this);
    }
}
