/*
 * A GWT event that carries an eventIdentifier, used to select the target view, and a
 * menuItemIdentifier. Handlers registered under TYPE receive it through
 * onCheckPlannedBucketHandler.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class CheckPlannedBucketEvent extends GwtEvent<CheckPlannedBucketHandler> {

    public static final Type<CheckPlannedBucketHandler> TYPE = new Type<CheckPlannedBucketHandler>();

    private String eventIdentifier;

    private String menuItemIdentifier;

    /**
     * Both arguments are Strings, so swapping them compiles but sends the wrong identifier to
     * handlers.
     */
    public CheckPlannedBucketEvent(final String eventIdentifier, final String menuItemIdentifier) {
        this.eventIdentifier = eventIdentifier;
        this.menuItemIdentifier = menuItemIdentifier;
    }

    public Type<CheckPlannedBucketHandler> getAssociatedType() {
        return TYPE;
    }

    protected void dispatch(final CheckPlannedBucketHandler handler) {
        handler.onCheckPlannedBucketHandler(this);
    }

    /**
     * @return String
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public String getMenuItemIdentifier() {
        return menuItemIdentifier;
    }

}
