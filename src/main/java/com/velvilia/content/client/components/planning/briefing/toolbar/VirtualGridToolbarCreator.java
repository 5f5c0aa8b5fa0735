/*
 * Builds the horizontal toolbar for a virtual grid by the same steps as the real-grid creator.
 * With a usable event identifier it creates an HLayout, applies the superclass properties and adds
 * every canvas from ToolbarForVirtualGrid in order. Otherwise it shows a translated error and
 * returns a creator with a bare layout and an empty identifier. State lives in the inherited
 * hLayout and eventIdentifier fields, which getToolbar, equals and hashCode read.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar;

import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarForPerspective;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.grid.virtualgrid.ToolbarForVirtualGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.List;
import java.util.Objects;

public class VirtualGridToolbarCreator extends GridToolbarCreator
{
    private VirtualGridToolbarCreator(final HLayout hLayout, final String eventIdentifier) {
        super (hLayout, eventIdentifier);
    }

    /**
     * Callers always receive an instance, even on the error path, so the result can be added to a
     * layout without a null check.
     */
    public static VirtualGridToolbarCreator createToolbar(final String eventIdentifier, final VirtualGridElement virtualGridElement) {
        if (!Optional.isNullOrEmpty(eventIdentifier)) {
            return create(eventIdentifier, virtualGridElement);
        } else {
            ErrorWindow.showErrorWindowForMessage(Services.getTranslations().couldNotCreateVirtualGridToolbar());
            return createEmpty("");
        }
    }

    /**
     * No properties or members are set here, unlike create.
     */
    private static VirtualGridToolbarCreator createEmpty(final String eventIdentifier) {
        final HLayout layout = new HLayout();
        return new VirtualGridToolbarCreator(layout, eventIdentifier);
    }
    private static VirtualGridToolbarCreator create(final String                  eventIdentifier,
                                                    final VirtualGridElement      virtualGrid)
    {
        final HLayout                   layout                  = new HLayout();
        final VirtualGridToolbarCreator virtualGridToolbar      = new VirtualGridToolbarCreator(layout, eventIdentifier);

        // Properties go on the layout before its members are added; only this path gets them.
        virtualGridToolbar.setProperties(layout);

        final ToolbarForPerspective     toolbarForVirtualGrid   = ToolbarForVirtualGrid.create(eventIdentifier, virtualGrid);

        final List<Canvas> canvases = toolbarForVirtualGrid.getToolbar().getCanvases();
        final int size = canvases.size();
        final Canvas[] toolbarElements = new Canvas[size];

        // toArray writes into the exactly sized array. The loop keeps the order of getCanvases, so
        // the first canvas ends up leftmost.
        for (Canvas member : canvases.toArray(toolbarElements)) {
            layout.addMember(member);
        }

        return virtualGridToolbar;
    }

    public HLayout getToolbar() {
        return hLayout;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VirtualGridToolbarCreator)) {
            return false;
        }
        final VirtualGridToolbarCreator castOther = (VirtualGridToolbarCreator)other;
        return Objects.equals(eventIdentifier, castOther.eventIdentifier)
                && Objects.equals(hLayout, castOther.hLayout);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventIdentifier, hLayout);
    }
}
