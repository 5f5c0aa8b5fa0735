/*
 * Holds one static Save that pairs the canvas built by SaveButtonFactory with its event
 * identifier. createInstance replaces it, and getInstance returns null before then.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements;

import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.SaveButtonFactory;
import com.smartgwt.client.widgets.Canvas;

public class Save
{
    /**
     * Overwritten on each createInstance call; a reference obtained earlier keeps the previous
     * button.
     */
    private static Save instance = null;

    private final String                  eventIdentifier;
    private final Canvas                  button;

    private Save(final String eventIdentifier, final Canvas element)
    {
        this.eventIdentifier = eventIdentifier;
        this.button          = element;
    }

    public static Save getInstance() {
        return instance;
    }

    public static void createInstance(final String eventIdentifier) {
        instance = new Save(eventIdentifier,
                            SaveButtonFactory.create(eventIdentifier));
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public Canvas getComponent() {
        return button;
    }
}
