/*
 * Ties the BASIC briefing perspective to the basic toolbar elements built for a given event
 * identifier. The constructor is private, so create is the way to get one, and it passes the
 * identifier straight on to BasicToolbarElementsFactory.create. The display label comes from the
 * translations service through toString, and getLabel reuses it.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types.basic;

import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarElements;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarForPerspective;
import com.velvilia.content.client.services.Services;

import java.util.Objects;

public class BasicToolbarPerspective implements ToolbarForPerspective {
    public final BriefingPerspectiveEnum perspective;
    public final ToolbarElements toolbar;

    private BasicToolbarPerspective(BriefingPerspectiveEnum perspective,
            ToolbarElements toolbar) {
        this.perspective = perspective;
        this.toolbar = toolbar;
    }

    public static BasicToolbarPerspective create(String eventIdentifier) {
        return new BasicToolbarPerspective(
                BriefingPerspectiveEnum.BASIC,
                BasicToolbarElementsFactory.create(eventIdentifier));
    }

    @Override
    public String toString() {
        return Services.getTranslations().basic();
    }

    @Override
    public ToolbarElements getToolbar() {
        return this.toolbar;
    }

    @Override
    public BriefingPerspectiveEnum getType() {
        return this.perspective;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof BasicToolbarPerspective))
            return false;

        BasicToolbarPerspective castOther = (BasicToolbarPerspective) other;

        // Both the perspective and the toolbar must be equal. Two perspectives built with
        // different event identifiers therefore differ, because their toolbars differ.
        return Objects.equals(this.perspective, castOther.perspective)
                && Objects.equals(this.toolbar, castOther.toolbar);
    }

    @Override
    public int hashCode() {
        return Objects.hash(perspective, toolbar);
    }

    @Override
    public String getLabel() {
        return this.toString();
    }
}
