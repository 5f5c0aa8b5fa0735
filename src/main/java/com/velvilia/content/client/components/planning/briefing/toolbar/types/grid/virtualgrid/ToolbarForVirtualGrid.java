/*
 * Wraps the virtual-grid toolbar elements as a perspective toolbar. Through the base class's
 * getLabel and this toString, its label is the same translated text the elements factory uses.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types.grid.virtualgrid;

import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarElements;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.grid.BaseToolbarForPerspective;
import com.velvilia.content.client.services.Services;

import java.util.Objects;

public class ToolbarForVirtualGrid extends BaseToolbarForPerspective {
    private ToolbarForVirtualGrid(BriefingPerspectiveEnum perspective,
            ToolbarElements toolbar) {
        super(perspective, toolbar);
    }

    /**
     * Hands the identifier and grid to VirtualGridElementsFactory.create and tags the result
     * BASIC. So getType alone does not tell it apart from the basic or real-grid toolbars.
     */
    public static ToolbarForVirtualGrid create(String eventIdentifier, VirtualGridElement virtualGrid) {
        return new ToolbarForVirtualGrid(
                BriefingPerspectiveEnum.BASIC,
                VirtualGridElementsFactory.create(eventIdentifier, virtualGrid));
    }

    @Override
    public String toString() {
        return Services.getTranslations().virtualGridElementsFactory();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ToolbarForVirtualGrid))
            return false;

        ToolbarForVirtualGrid castOther = (ToolbarForVirtualGrid) other;

        // Equal only to another ToolbarForVirtualGrid with an equal perspective and an equal
        // toolbar; the toolbars are compared by VirtualGridElementsFactory.equals.
        return Objects.equals(this.perspective, castOther.perspective)
                && Objects.equals(this.toolbar, castOther.toolbar);
    }

    @Override
    public int hashCode() {
        return Objects.hash(perspective, toolbar);
    }
}
