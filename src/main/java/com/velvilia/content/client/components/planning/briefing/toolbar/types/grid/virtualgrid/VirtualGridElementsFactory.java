/*
 * Builds the virtual-grid toolbar, which holds a single plus button made for the given event
 * identifier and grid. The constructor is private, so create is the entry point, and it stores the
 * one-element list together with the identifier. Equality and hash code combine the list and the
 * identifier, and the label comes from the translations service.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types.grid.virtualgrid;

import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.PlusButtonFactory;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarElements;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VirtualGridElementsFactory implements ToolbarElements {
    private final List<Canvas> canvases;
    /**
     * Only equals and hashCode read this field; the button gets the identifier directly in create.
     */
    private final String eventIdentifier;

    private VirtualGridElementsFactory(List<Canvas> canvases, String eventIdentifier) {
        this.canvases = canvases;
        this.eventIdentifier = eventIdentifier;
    }

    public static VirtualGridElementsFactory create(String eventIdentifier, VirtualGridElement virtualGrid) {
        List<Canvas> canvases = new ArrayList<>();
        canvases.add(
                PlusButtonFactory.create(eventIdentifier, virtualGrid));

        return new VirtualGridElementsFactory(canvases, eventIdentifier);
    }

    @Override
    public String getLabel() {
        return Services.getTranslations().virtualGridElementsFactory();
    }

    @Override
    public List<Canvas> getCanvases() {
        // Returns the held one-element list itself, not a copy, so a caller that adds to it
        // changes equals and hashCode too.
        return this.canvases;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof VirtualGridElementsFactory))
            return false;

        VirtualGridElementsFactory castOther = (VirtualGridElementsFactory) other;

        return Objects.equals(this.canvases, castOther.canvases)
                && Objects.equals(this.eventIdentifier, castOther.eventIdentifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(canvases, eventIdentifier);
    }
}
