/*
 * A GWT event carrying an identifier string, an integer zoom value and a map of ISelectable
 * elements keyed by string; handlers registered under TYPE receive it through dispatch calling
 * onZoomEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;

import java.util.Map;

public class ZoomEvent extends GwtEvent<ZoomHandler> {

    public static final GwtEvent.Type<ZoomHandler> TYPE = new GwtEvent.Type<>();
    private final String eventIdentifier;
    private final int zoomValue;
    /**
     * Holds the sender's map object itself, not a copy, so handlers reading or changing it share
     * the sender's view.
     */
    private Map<String, ISelectable> oldSelection;

    public ZoomEvent(String eventIdentifier, int zoomValue, Map<String, ISelectable> oldSelection) {
        this.eventIdentifier = eventIdentifier;
        this.zoomValue = zoomValue;
        this.oldSelection = oldSelection;
    }

    public Type<ZoomHandler> getAssociatedType() {
        return TYPE;
    }

    protected void dispatch(ZoomHandler handler) {
        handler.onZoomEvent(this);
    }
    
    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public int getZoomValue() {
        return zoomValue;
    }

    public Map<String, ISelectable> getOldSelection() {
        return oldSelection;
    }
}
