/*
 * Holds one static SaveAll joining the canvas from SaveAllButtonFactory with its event identifier.
 * getInstance returns null until createInstance runs, and each run replaces the instance.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements;

import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.SaveAllButtonFactory;
import com.smartgwt.client.widgets.Canvas;

public class SaveAll
{
    /**
     * Replaced on every createInstance call, so a reference taken earlier still points at the
     * earlier button.
     */
    private static SaveAll instance = null;

    private final String                  eventIdentifier;
    private final Canvas                  button;

    private SaveAll(final String eventIdentifier, final Canvas element)
    {
        this.eventIdentifier = eventIdentifier;
        this.button          = element;
    }

    public static SaveAll getInstance() {
        return instance;
    }

    public static void createInstance(final String eventIdentifier) {
        instance = new SaveAll(eventIdentifier,
                               SaveAllButtonFactory.create(eventIdentifier));
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public Canvas getComponent() {
        return button;
    }
}
