/*
 * A GWT event for a change in one of the detail grids, tagged with a DetailGridEventType that
 * names the kind of grid. The two constructors fill different fields. The first carries the
 * selected records and the loaded bucket. The second carries one detail identifier, its selected
 * state, the loaded planning and the full record list. Fields the chosen constructor does not set
 * stay null or false, so handlers should read only the getters that match how the event was built.
 */
package com.velvilia.content.client.components.details.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class DetailGridSelectionChangedEvent extends GwtEvent<DetailGridSelectionChangedHandler> {

	public static final Type<DetailGridSelectionChangedHandler> TYPE = new Type<DetailGridSelectionChangedHandler>();
	private List<ListGridRecord> selectedRecords;
	private DetailGridEventType eventType;
	private Bucket loadedBucket;
	private String eventIdentifier;
	private String detailIdentifier;
	private boolean isSelected;
	private Planning loadedPlanning;
	private List<DetailModel> allRecords;

	/**
	 * This constructor leaves detailIdentifier, loadedPlanning and allRecords null, and isSelected
	 * false.
	 */
	public DetailGridSelectionChangedEvent(DetailGridEventType eventType, List<ListGridRecord> selectedRecords,
		Bucket loadedBucket, String eventIdentifier) {
		this.selectedRecords = selectedRecords;
		this.eventType = eventType;
		this.loadedBucket = loadedBucket;
		this.eventIdentifier = eventIdentifier;
	}

	/**
	 * This constructor leaves selectedRecords and loadedBucket null unless setSelectedRecords is
	 * called later.
	 */
	public DetailGridSelectionChangedEvent(DetailGridEventType eventType, String detailIdentifier,
		boolean isSelected, Planning loadedPlanning, List<DetailModel> list, String eventIdentifier) {
		this.detailIdentifier = detailIdentifier;
		this.isSelected = isSelected;
		this.eventType = eventType;
		this.loadedPlanning = loadedPlanning;
		this.allRecords = list;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Type<DetailGridSelectionChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DetailGridSelectionChangedHandler handler) {
		handler.onDetailGridSelectionChangedEvent(this);
	}

	public List<ListGridRecord> getSelectedRecords() {
		return selectedRecords;
	}

	/**
	 * This is the only setter. It replaces the selection list on this instance, so any code
	 * holding the event sees the new list.
	 */
	public void setSelectedRecords(List<ListGridRecord> records) {
		this.selectedRecords = records;
	}

	public Bucket getBucket() {
		return loadedBucket;
	}

	public String getDetailIdentifier() {
		return detailIdentifier;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public DetailGridEventType getEventType() {
		return eventType;
	}

	public Planning getPlanning() {
		return loadedPlanning;
	}

	public List<DetailModel> getAllRecords() {
		return allRecords;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	/**
	 * DetailSequenceChangedEvent also uses this enum to tag which grid its records belong to.
	 */
	public enum DetailGridEventType {
		BUCKETS_SELECTION_CHANGED,
		CORDS_SELECTION_CHANGED,
		KEYVALUES_SELECTION_CHANGED,
		PRICES_SELECTION_CHANGED,
		TEXTS_SELECTION_CHANGED,
		MEDIA_ASSETS_CHANGED
	}
}
