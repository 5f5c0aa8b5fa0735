/*
 * Keeps one static RenderAll pairing the canvas from RenderAllFactory with the event identifier it
 * was made for. getInstance yields null before createInstance has run.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements;

import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.RenderAllFactory;
import com.smartgwt.client.widgets.Canvas;

public class RenderAll
{
    /**
     * Every createInstance call replaces this field, so a reference taken earlier still points at
     * the old canvas and identifier.
     */
    private static RenderAll instance = null;

    private final String                  eventIdentifier;
    private final Canvas                  element;

    private RenderAll(final String eventIdentifier, final Canvas element)
    {
        this.eventIdentifier = eventIdentifier;
        this.element         = element;
    }

    public static RenderAll getInstance() {
        return instance;
    }

    public static void createInstance(final String eventIdentifier) {
        instance = new RenderAll(eventIdentifier,
                                 RenderAllFactory.create(eventIdentifier));
    }

    public Canvas getComponent() {
        return element;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }
}
