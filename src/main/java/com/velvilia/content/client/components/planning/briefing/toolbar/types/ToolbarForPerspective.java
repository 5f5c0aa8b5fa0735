/*
 * Pairs a toolbar's elements with a display label and a briefing perspective type.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types;

import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;

public interface ToolbarForPerspective {
    ToolbarElements getToolbar();

    String getLabel();

    BriefingPerspectiveEnum getType();
}
