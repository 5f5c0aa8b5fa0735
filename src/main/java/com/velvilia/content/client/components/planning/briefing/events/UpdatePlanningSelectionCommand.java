/*
 * A GWT event, named as a command, carrying an identifier string and a list of ISelectable
 * elements; handlers registered under TYPE receive it through dispatch calling
 * onUpdatePlanningSelectionCommand.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;

import java.util.List;

public class UpdatePlanningSelectionCommand extends GwtEvent<UpdatePlanningSelectionCommandHandler> {

    public static final GwtEvent.Type<UpdatePlanningSelectionCommandHandler> TYPE = new GwtEvent.Type<>();
    private String eventIdentifier;
    private List<ISelectable> selectedElements;

    public UpdatePlanningSelectionCommand(String eventIdentifier, List<ISelectable> selectedElements) {
        this.eventIdentifier = eventIdentifier;
        this.selectedElements = selectedElements;
    }

    public Type<UpdatePlanningSelectionCommandHandler> getAssociatedType() {
        return TYPE;
    }

    protected void dispatch(UpdatePlanningSelectionCommandHandler handler) {
        handler.onUpdatePlanningSelectionCommand(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    /**
     * Returns the same list object the sender passed, not a copy, so changes made by one handler
     * are visible to the sender and to later handlers.
     */
    public List<ISelectable> getSelectedElements() {
        return selectedElements;
    }
    
    
}
