/*
 * A GWT event that carries only an eventIdentifier, so that only the matching planning view reacts
 * to it. Handlers registered under TYPE get it through onHidePlanningLoadingMaskEvent.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class HidePlanningLoadingMaskEvent extends GwtEvent<HidePlanningLoadingMaskHandler> {

    public static final Type<HidePlanningLoadingMaskHandler> TYPE = new Type<HidePlanningLoadingMaskHandler>();

    private String eventIdentifier;

    public HidePlanningLoadingMaskEvent(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<HidePlanningLoadingMaskHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(final HidePlanningLoadingMaskHandler handler) {
        handler.onHidePlanningLoadingMaskEvent(this);
    }

    /**
     * @return String
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }
    
}
