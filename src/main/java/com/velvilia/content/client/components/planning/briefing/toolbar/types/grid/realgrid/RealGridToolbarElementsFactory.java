/*
 * Builds the real-grid toolbar, an edit button and a delete button, both created from the same
 * event identifier and grid input data. The constructor is private, so create is the only entry.
 * Equality and hash code combine the canvas list with the event identifier, and the label comes
 * from the translations service.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types.grid.realgrid;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElementInputData;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.DeleteButtonFactory;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.EditButtonFactory;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarElements;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealGridToolbarElementsFactory implements ToolbarElements {
    private final List<Canvas> canvases;
    /**
     * Only equals and hashCode read this field; the buttons get the identifier directly in create.
     */
    private final String eventIdentifier;

    private RealGridToolbarElementsFactory(List<Canvas> canvases, String eventIdentifier) {
        this.canvases = canvases;
        this.eventIdentifier = eventIdentifier;
    }

    public static RealGridToolbarElementsFactory create(String eventIdentifier,
            RealGridElementInputData realGridInputData) {
        List<Canvas> canvases = new ArrayList<>();
        // The buttons are gathered in their own list first and then copied into canvases. The
        // result holds two entries, edit before delete.
        List<Canvas> buttons = new ArrayList<>();

        buttons.add(
                EditButtonFactory.create(eventIdentifier, realGridInputData));
        buttons.add(
                DeleteButtonFactory.create(eventIdentifier, realGridInputData));

        canvases.addAll(
                buttons);

        return new RealGridToolbarElementsFactory(canvases, eventIdentifier);
    }

    @Override
    public String getLabel() {
        return Services.getTranslations().realGridToolbarElementsFactory();
    }

    @Override
    public List<Canvas> getCanvases() {
        // Returns the held list itself, so a caller's changes reach equals and hashCode.
        return this.canvases;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof RealGridToolbarElementsFactory))
            return false;

        RealGridToolbarElementsFactory castOther = (RealGridToolbarElementsFactory) other;

        return Objects.equals(this.canvases, castOther.canvases)
                && Objects.equals(this.eventIdentifier, castOther.eventIdentifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(canvases, eventIdentifier);
    }
}
