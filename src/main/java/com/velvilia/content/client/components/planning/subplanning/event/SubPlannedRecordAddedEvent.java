/*
 * Announces that sub plannings were added to a planning, carrying an identifier string plus the
 * new and the previous Planning of the affected tree node. SubPlanningHelper fires it after
 * replacing the node's planning and rebuilding its children, so handlers see the tree already
 * updated. Dispatch forwards to onSubPlannedRecordAddedEvent for handlers registered under TYPE.
 */
package com.velvilia.content.client.components.planning.subplanning.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.planning.Planning;

/**
 * Class for sending event which describes that Sub planned record added
 */
public class SubPlannedRecordAddedEvent extends GwtEvent<SubPlannedRecordAddedHandler> {
    public static final Type<SubPlannedRecordAddedHandler> TYPE = new Type<SubPlannedRecordAddedHandler>();

    private String eventIdentifier;
    private Planning changedPlanning;
    private Planning sourcePlanning;

    public SubPlannedRecordAddedEvent(final String eventIdentifier, Planning changedPlanning, Planning sourcePlanning) {
        this.eventIdentifier = eventIdentifier;
        this.changedPlanning = changedPlanning;
        this.sourcePlanning = sourcePlanning;
    }

    @Override
    public Type<SubPlannedRecordAddedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(SubPlannedRecordAddedHandler handler) {
        handler.onSubPlannedRecordAddedEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public Planning getChangedPlanning() {
        return changedPlanning;
    }

    public Planning getSourcePlanning() {
        return sourcePlanning;
    }
}
