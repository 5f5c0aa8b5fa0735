/*
 * A GWT event that carries only an eventIdentifier, naming the planning view whose delete button
 * was clicked. Handlers registered under TYPE get it via onDeletePlanningButtonClickEvent.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class DeletePlanningButtonClickEvent extends GwtEvent<DeletePlanningButtonClickHandler> {

    public static final Type<DeletePlanningButtonClickHandler> TYPE = new Type<DeletePlanningButtonClickHandler>();

    private String eventIdentifier;

    public DeletePlanningButtonClickEvent(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<DeletePlanningButtonClickHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(final DeletePlanningButtonClickHandler handler) {
        handler.onDeletePlanningButtonClickEvent(this);
    }

    /**
     * @return String
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }

}
