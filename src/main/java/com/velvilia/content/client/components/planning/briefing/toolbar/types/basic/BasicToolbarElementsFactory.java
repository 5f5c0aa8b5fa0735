/*
 * Builds the fixed basic toolbar, a list of six SmartGWT canvases taken from each element's
 * getInstance() component: refresh, save, save-all, zoom, page template and popup menu. The
 * constructor is private, so create is the only way in; it fills the list and stores the event
 * identifier beside it. Equality and hash code combine the canvas list with that identifier, and
 * the label comes from the translations service.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types.basic;

import com.velvilia.content.client.components.planning.briefing.toolbar.elements.PageTemplate;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.PopupMenu;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.Refresh;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.Save;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.SaveAll;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.Zoom;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarElements;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BasicToolbarElementsFactory implements ToolbarElements {
    private final List<Canvas> canvases;
    /**
     * Not read when the canvases are built; only equals and hashCode use it.
     */
    private final String eventIdentifier;

    private BasicToolbarElementsFactory(List<Canvas> canvases, String eventIdentifier) {
        this.canvases = canvases;
        this.eventIdentifier = eventIdentifier;
    }

    public static BasicToolbarElementsFactory create(String eventIdentifier) {
        List<Canvas> canvases = new ArrayList<>();

        // The order here is the order getCanvases returns, with Refresh first and PopupMenu last.
        canvases.addAll(Arrays.asList(
                Refresh.getInstance().getComponent(),
                Save.getInstance().getComponent(),
                SaveAll.getInstance().getComponent(),
                Zoom.getInstance().getComponent(),
                PageTemplate.getInstance().getComponent(),
                PopupMenu.getInstance().getComponent()
        ));

        return new BasicToolbarElementsFactory(canvases, eventIdentifier);
    }

    @Override
    public String getLabel() {
        return Services.getTranslations().basic();
    }

    @Override
    public List<Canvas> getCanvases() {
        // Returns the held list itself, not a copy, so a caller that changes it also changes what
        // equals and hashCode see.
        return this.canvases;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof BasicToolbarElementsFactory))
            return false;

        BasicToolbarElementsFactory castOther = (BasicToolbarElementsFactory) other;

        // Two instances are equal when their canvas lists match element by element in the same
        // order and their identifiers match; Objects.equals counts two null identifiers as equal.
        return Objects.equals(this.canvases, castOther.canvases)
                && Objects.equals(this.eventIdentifier, castOther.eventIdentifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(canvases, eventIdentifier);
    }
}
