/*
 * GWT event that carries a list of real grid elements and an identifier string; dispatch hands the
 * event to onPasteRealGridsElementsChanged on each handler registered under TYPE.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;

import java.util.List;

public class PasteRealGridsElementsEvent extends GwtEvent<PasteRealGridsElementsHandler> {

    public static final Type<PasteRealGridsElementsHandler> TYPE = new Type<>();

    /**
     * Stored and returned as the same list reference, so additions or removals made by the sender,
     * or by one handler, show up for later handlers of the same dispatch.
     */
    private List<RealGridElement> realGridElements;
    private String eventIdentifier;

    public PasteRealGridsElementsEvent(final List<RealGridElement> realGridElements, final String eventIdentifier) {

    	this.realGridElements = realGridElements;
    	this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<PasteRealGridsElementsHandler> getAssociatedType() {

    	return TYPE;
    }

    public String getEventIdentifier() {

    	return eventIdentifier;
    }

    public List<RealGridElement> getRealGridElements() {

    	return realGridElements;
    }

    @Override
    protected void dispatch(final PasteRealGridsElementsHandler handler) {

    	handler.onPasteRealGridsElementsChanged(this);
    }

}
