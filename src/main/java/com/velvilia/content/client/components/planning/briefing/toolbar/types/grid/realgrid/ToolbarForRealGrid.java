/*
 * Wraps the real-grid toolbar elements as a perspective toolbar. It is labelled from the
 * translations service through toString, which the base class's getLabel calls.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types.grid.realgrid;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElementInputData;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarElements;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.grid.BaseToolbarForPerspective;
import com.velvilia.content.client.services.Services;

import java.util.Objects;

public class ToolbarForRealGrid extends BaseToolbarForPerspective {
    private ToolbarForRealGrid(BriefingPerspectiveEnum perspective,
            ToolbarElements toolbar) {
        super(perspective, toolbar);
    }

    /**
     * Passes both arguments on to RealGridToolbarElementsFactory.create and tags the result BASIC.
     * As a result getType returns the same value as it does for the basic perspective.
     */
    public static ToolbarForRealGrid create(String eventIdentifier, RealGridElementInputData realGridInputData) {
        return new ToolbarForRealGrid(
                BriefingPerspectiveEnum.BASIC,
                RealGridToolbarElementsFactory.create(eventIdentifier, realGridInputData));
    }

    @Override
    public String toString() {
        return Services.getTranslations().realGridToolbarElementsFactory();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ToolbarForRealGrid))
            return false;

        ToolbarForRealGrid castOther = (ToolbarForRealGrid) other;

        // Compares the inherited perspective and toolbar. Toolbar equality is decided by
        // RealGridToolbarElementsFactory.equals, which checks its buttons and its event
        // identifier.
        return Objects.equals(this.perspective, castOther.perspective)
                && Objects.equals(this.toolbar, castOther.toolbar);
    }

    @Override
    public int hashCode() {
        return Objects.hash(perspective, toolbar);
    }
}
