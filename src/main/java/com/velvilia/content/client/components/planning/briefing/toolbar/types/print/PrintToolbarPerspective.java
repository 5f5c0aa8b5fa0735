/*
 * Pairs the `PRINT_PREVIEW` perspective with a print toolbar built for a given event identifier.
 * Both `getLabel` and `toString` return the translated "print" text. Two instances are equal when
 * their perspective and toolbar are equal, and the toolbar comparison in turn compares canvas
 * lists and identifiers.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types.print;

import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarElements;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarForPerspective;
import com.velvilia.content.client.services.Services;

import java.util.Objects;

public class PrintToolbarPerspective implements ToolbarForPerspective {

    /**
     * These fields are public and final, so callers can read them directly as well as through
     * `getType` and `getToolbar`.
     */
    public final BriefingPerspectiveEnum perspective;
    public final ToolbarElements toolbar;

    private PrintToolbarPerspective(BriefingPerspectiveEnum perspective, ToolbarElements toolbar) {
        this.perspective = perspective;
        this.toolbar = toolbar;
    }

    @Override
    public ToolbarElements getToolbar() {
        return toolbar;
    }

    @Override
    public String getLabel() {
        // Delegates to `toString`, so the label and the string form are always the same translated
        // text.
        return this.toString();
    }

    /**
     * The perspective is fixed to `PRINT_PREVIEW`; only the event identifier passed to the toolbar
     * varies.
     */
    public static PrintToolbarPerspective create(String eventIdentifier) {
        return new PrintToolbarPerspective(BriefingPerspectiveEnum.PRINT_PREVIEW,
                PrintToolbarElementsFactory.create(eventIdentifier));
    }

    @Override
    public String toString() {
        return Services.getTranslations().print();
    }

    @Override
    public BriefingPerspectiveEnum getType() {
        return perspective;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrintToolbarPerspective)) {
            return false;
        }
        PrintToolbarPerspective castOther = (PrintToolbarPerspective) other;
        // `Objects.equals` tolerates null fields on either side.
        return Objects.equals(perspective, castOther.perspective) && Objects.equals(toolbar, castOther.toolbar);
    }

    @Override
    public int hashCode() {
        return Objects.hash(perspective, toolbar);
    }

}
