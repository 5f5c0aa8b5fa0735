/*
 * Shared base for grid toolbars that holds a perspective type and a set of toolbar elements and
 * returns both unchanged.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types.grid;

import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarElements;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarForPerspective;

public class BaseToolbarForPerspective implements ToolbarForPerspective {
    public final BriefingPerspectiveEnum perspective;
    public final ToolbarElements toolbar;

    public BaseToolbarForPerspective(BriefingPerspectiveEnum perspective,
            ToolbarElements toolbar) {
        this.perspective = perspective;
        this.toolbar = toolbar;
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
    public String getLabel() {
        // The label comes from toString. A subclass that does not override toString gets Object's
        // default class-and-hash text here.
        return this.toString();
    }
}
