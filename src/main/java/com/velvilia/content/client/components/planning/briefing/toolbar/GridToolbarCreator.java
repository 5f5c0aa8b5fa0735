/*
 * Abstract base for grid toolbars that holds an event identifier and a horizontal layout. It also
 * styles the layout as a centered strip 29 pixels high, snapped to the bottom, with 5 pixels
 * between members.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.layout.HLayout;

public abstract class GridToolbarCreator {

    protected final String eventIdentifier;
    protected final HLayout hLayout;

    public GridToolbarCreator(HLayout hLayout, String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        this.hLayout = hLayout;
    }

    protected void setProperties(final HLayout layout) {
        layout.setAlign(Alignment.CENTER);
        layout.setSnapTo("B");
        layout.setWidth100();
        layout.setHeight(29);
        layout.setPadding(0);
        layout.setTop(0);
        layout.setMembersMargin(5);
    }

    protected String getEventIdentifier() {
        return eventIdentifier;
    }

}
