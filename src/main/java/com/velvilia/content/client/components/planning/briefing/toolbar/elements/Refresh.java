/*
 * Holds, in one static field, the refresh canvas made by RefreshButtonFactory together with its
 * event identifier. createInstance overwrites the field, and getInstance returns null until it has
 * run.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements;

import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.RefreshButtonFactory;
import com.smartgwt.client.widgets.Canvas;

public class Refresh
{
    /**
     * Each createInstance call replaces this, so a reference taken earlier still points at the
     * previous holder.
     */
    private static Refresh instance = null;

    private final String          eventIdentifier;
    private final Canvas          button;

    private Refresh(final String eventIdentifier, final Canvas element)
    {
        this.eventIdentifier    = eventIdentifier;
        this.button             = element;
    }

    public static Refresh getInstance() {
        return instance;
    }

    public static void createInstance(final String eventIdentifier) {
        instance = new Refresh(eventIdentifier,
                               RefreshButtonFactory.create(eventIdentifier));
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public Canvas getComponent() {
        return button;
    }
}
