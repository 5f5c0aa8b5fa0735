/*
 * Announces that a list of Bucket objects has been loaded, carrying the list and an identifier;
 * dispatch passes the event to onPlanningSubBucketsLoaded of each
 * PlanningsSubBucketsLoadedHandler.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

public class PlanningSubBucketsLoadedEvent extends GwtEvent<PlanningsSubBucketsLoadedHandler> {

	public static final Type<PlanningsSubBucketsLoadedHandler> TYPE = new Type<PlanningsSubBucketsLoadedHandler>();

	private List<Bucket> loadedBuckets;

	private String eventIdentifier;

	/**
	 * Takes the identifier first and the list second, the reverse of the
	 * PlanningRemovedRecordsEvent constructor. The list reference is stored without copying.
	 */
	public PlanningSubBucketsLoadedEvent(String eventIdentifier, List<Bucket> loadedBuckets) {
		this.eventIdentifier = eventIdentifier;
		this.loadedBuckets = loadedBuckets;
	}

	@Override
	public Type<PlanningsSubBucketsLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PlanningsSubBucketsLoadedHandler subBucketsLoadedHandler) {
		subBucketsLoadedHandler.onPlanningSubBucketsLoaded(this);
	}

	public List<Bucket> getLoadedBuckets() {
		return loadedBuckets;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
