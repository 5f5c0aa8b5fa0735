/*
 * Builds the toolbar contents for the print view: a fixed, ordered list of seven canvases, each
 * obtained through `getInstance().getComponent()` on a toolbar element class, together with the
 * event identifier passed in. `create` is the only way to build one, since the constructor is
 * private. Instances compare equal when both the canvas lists (element by element, in order) and
 * the identifiers are equal.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types.print;

import com.velvilia.content.client.components.planning.briefing.toolbar.elements.PageTemplate;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.PopupMenu;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.Refresh;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.RenderAll;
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

public class PrintToolbarElementsFactory implements ToolbarElements {
    private final List<Canvas> canvases;

    private final String eventIdentifier;

    /**
     * Private, so `create` decides the canvas list and its order.
     */
    private PrintToolbarElementsFactory(List<Canvas> canvases, String eventIdentifier) {
        this.canvases = canvases;
        this.eventIdentifier = eventIdentifier;
    }

    /**
     * Canvas order is Refresh, Save, SaveAll, RenderAll, Zoom, PageTemplate, PopupMenu, and it is
     * the same on every call; only the identifier varies.
     */
    public static PrintToolbarElementsFactory create(String eventIdentifier) {
        List<Canvas> canvases = new ArrayList<Canvas>();
        // The `Arrays.asList` view has a fixed size, so copying it into an `ArrayList` gives a
        // list that can grow or shrink.
        canvases.addAll(Arrays.asList(Refresh.getInstance().getComponent(), Save.getInstance().getComponent(),
                SaveAll.getInstance().getComponent(), RenderAll.getInstance().getComponent(), Zoom.getInstance()
                        .getComponent(), PageTemplate.getInstance().getComponent(), PopupMenu.getInstance()
                        .getComponent()));

        return new PrintToolbarElementsFactory(canvases, eventIdentifier);
    }

    @Override
    public String getLabel() {
        // The translation is looked up on each call rather than stored.
        return Services.getTranslations().print();
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    @Override
    public List<Canvas> getCanvases() {
        // Returns the internal list itself, so changes made by a caller alter this object's
        // equality and hash code.
        return canvases;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrintToolbarElementsFactory)) {
            return false;
        }
        PrintToolbarElementsFactory castOther = (PrintToolbarElementsFactory) other;
        return Objects.equals(canvases, castOther.canvases) && Objects.equals(eventIdentifier, castOther.eventIdentifier);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as `equals`, keeping equal objects on equal hashes; the list's
        // hash depends on element order.
        return Objects.hash(canvases, eventIdentifier);
    }

}
