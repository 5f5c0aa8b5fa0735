/*
 * Asks, through the GWT event bus, for a sub planning to be created, carrying only an identifier
 * string fixed in the constructor. Handlers registered under the static TYPE receive it when
 * dispatch calls onCreateSubPlanningEvent.
 */
package com.velvilia.content.client.components.planning.subplanning.event;

import com.google.gwt.event.shared.GwtEvent;

public class CreateSubPlanningEvent extends GwtEvent<CreateSubPlanningEventHandler> {
    public static final Type<CreateSubPlanningEventHandler> TYPE = new Type<CreateSubPlanningEventHandler>();

    private String eventIdentifier;

    public CreateSubPlanningEvent(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<CreateSubPlanningEventHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(CreateSubPlanningEventHandler handler) {
        handler.onCreateSubPlanningEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }


}
