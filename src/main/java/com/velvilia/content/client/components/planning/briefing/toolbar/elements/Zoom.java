/*
 * Keeps one static Zoom that wraps a ZoomButtonFactory and its event identifier. createInstance
 * overwrites it, and getInstance returns null before the first call.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements;

import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.ZoomButtonFactory;
import com.smartgwt.client.widgets.layout.HLayout;

public class Zoom
{
    private static Zoom           instance = null;

    private final ZoomButtonFactory zoomComponent;
    private final String            eventIdentifier;

    /**
     * The constructor is public, so a Zoom can also be built directly without touching the static
     * instance.
     */
    public Zoom(final String eventIdentifier, final ZoomButtonFactory element)
    {
        this.eventIdentifier      = eventIdentifier;
        this.zoomComponent = element;
    }

    public static Zoom getInstance() {
        return instance;
    }

    public static void createInstance(final String eventIdentifier) {
        instance = new Zoom(eventIdentifier,
                            ZoomButtonFactory.create(eventIdentifier));
    }

    /**
     * Calls get on the factory at each request instead of storing the layout.
     */
    public HLayout getComponent() {
        return zoomComponent.get();
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }
}
