/*
 * Builds the horizontal toolbar for a real grid. createToolbar checks the event identifier, then
 * either fills a new HLayout with the canvases supplied by ToolbarForRealGrid, or shows a
 * translated error window and returns an instance with an empty layout and an empty identifier.
 * The layout and identifier go to the GridToolbarCreator superclass; getToolbar returns its
 * hLayout field, and equals and hashCode compare that field and the identifier.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar;

import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElementInputData;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarForPerspective;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.grid.realgrid.ToolbarForRealGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.List;
import java.util.Objects;

public class RealGridToolbarCreator extends GridToolbarCreator {

    private RealGridToolbarCreator(final HLayout layout, final String eventIdentifier) {
       super (layout, eventIdentifier);
    }

    /**
     * This is the only way in, because the constructor is private. When Optional.isNullOrEmpty
     * flags the identifier, the user sees the error window but the caller still gets a non-null
     * creator; both branches return a new instance.
     */
    public static RealGridToolbarCreator createToolbar(final String eventIdentifier,
                                                       final RealGridElementInputData inputData)
    {
        if (!Optional.isNullOrEmpty(eventIdentifier)) {
            return create(eventIdentifier, inputData);
        } else {
            ErrorWindow.showErrorWindowForMessage(Services.getTranslations().couldNotCreateRealGridToolbar());
            return createEmpty("");
        }
    }

    /**
     * The fallback layout gets no superclass properties and no members, so it shows as an empty
     * toolbar.
     */
    private static RealGridToolbarCreator createEmpty(final String eventIdentifier) {
        final HLayout layout = new HLayout();
        return new RealGridToolbarCreator(layout, eventIdentifier);
    }

    private static RealGridToolbarCreator create(final String                  eventIdentifier,
                                                 final RealGridElementInputData realGridElementInputData)
    {
        final HLayout                layout                  = new HLayout();
        final RealGridToolbarCreator realGridToolbar         = new RealGridToolbarCreator(layout, eventIdentifier);

        // The superclass's setProperties is applied to the layout before any member is added; the
        // empty variant skips this step.
        realGridToolbar.setProperties(layout);

        ToolbarForPerspective toolbarForRealGrid = ToolbarForRealGrid.create(eventIdentifier, realGridElementInputData);

        final List<Canvas> canvases = toolbarForRealGrid.getToolbar().getCanvases();
        final int size = canvases.size();
        final Canvas[] toolbarElements = new Canvas[size];

        // The array is sized exactly to the list, so toArray fills that same array. Members are
        // therefore added in list order, from left to right.
        for (Canvas member : canvases.toArray(toolbarElements)) {
            layout.addMember(member);
        }

        return realGridToolbar;
    }

    public HLayout getToolbar() {
        return hLayout;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RealGridToolbarCreator)) {
            return false;
        }
        final RealGridToolbarCreator castOther = (RealGridToolbarCreator)other;
        return Objects.equals(eventIdentifier, castOther.eventIdentifier)
                && Objects.equals(hLayout, castOther.hLayout);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventIdentifier, hLayout);
    }
}
