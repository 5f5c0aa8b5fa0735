/*
 * Announces a change of selection in the planning tree, carrying the focused node, the selected
 * grid records, an identifier and a calling place. The three-argument constructor leaves the
 * calling place at PLANNING, and the four-argument one overwrites it. dispatch forwards the event
 * to onSelectionChanged of each PlanningSelectionChangedHandler.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeEvent;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class PlanningSelectionChangedEvent extends GwtEvent<PlanningSelectionChangedHandler> {
	
	/** This events type. */
	public static final  Type<PlanningSelectionChangedHandler> TYPE = new Type<PlanningSelectionChangedHandler>();
	
	private PlanningTreeNode node;
	private List<ListGridRecord> selectedRecords;
	private String eventIdentifier;
	/**
	 * This default survives only when the three-argument constructor runs, because the field
	 * initializer executes before either constructor body.
	 */
	private BriefingPlanningChangeEvent.CallingPlaceType callingPlace = BriefingPlanningChangeEvent.CallingPlaceType.PLANNING; 
	
	public PlanningSelectionChangedEvent(PlanningTreeNode node, List<ListGridRecord> selectedRecords, String eventIdentifier,
			BriefingPlanningChangeEvent.CallingPlaceType callingPlaceType) {
		this.node = node;
		this.selectedRecords = selectedRecords;
		this.eventIdentifier = eventIdentifier;
		// Overwrites the default unconditionally, so passing null here makes getCallingPlaceType
		// return null rather than PLANNING.
		callingPlace = callingPlaceType;
	}
	
	/**
	 * Same result as calling the four-argument constructor with PLANNING.
	 */
	public PlanningSelectionChangedEvent(PlanningTreeNode node, List<ListGridRecord> selectedRecords, String eventIdentifier) {
		this.node = node;
		this.selectedRecords = selectedRecords;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<PlanningSelectionChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PlanningSelectionChangedHandler handler) {
		handler.onSelectionChanged(this);
	}

	public PlanningTreeNode getNode() {
		return node;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	public List<ListGridRecord> getSelectedRecords() {
		return selectedRecords;
	}

	public BriefingPlanningChangeEvent.CallingPlaceType getCallingPlaceType() {
		return callingPlace;
	}
}
