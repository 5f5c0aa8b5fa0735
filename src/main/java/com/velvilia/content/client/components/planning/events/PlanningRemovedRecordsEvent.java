/*
 * Carries a list of planning tree nodes and an identifier string to each registered
 * PlanningRemovedRecordsHandler. A GWT event bus finds handlers by TYPE, the key that
 * getAssociatedType returns. It then calls dispatch once per handler, and dispatch forwards the
 * event to onPlanningRemovedRecordsEvent.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;

import java.util.List;

public class PlanningRemovedRecordsEvent extends GwtEvent<PlanningRemovedRecordsHandler> {
	
	/** This events type. */
	public static final  Type<PlanningRemovedRecordsHandler> TYPE = new Type<PlanningRemovedRecordsHandler>();
	
	/**
	 * The constructor keeps the caller's list reference itself and makes no copy, so later changes
	 * to that list show through getRemovedRecords.
	 */
	private List<PlanningTreeNode> removedRecords;
	
	private String eventIdentifier;
	
	public PlanningRemovedRecordsEvent(List<PlanningTreeNode> removedRecords, String eventIdentifier) {
		this.removedRecords = removedRecords;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<PlanningRemovedRecordsHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PlanningRemovedRecordsHandler handler) {
		handler.onPlanningRemovedRecordsEvent(this);
	}

	public List<PlanningTreeNode> getRemovedRecords() {
		return removedRecords;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
