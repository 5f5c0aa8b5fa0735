/*
 * Serializable bean that pairs a Bucket, and the cord entity id that links it, with a list of
 * master records, plus the flags selected, new and deleted. The copy constructor gives a second
 * instance whose flags can change without touching the first. Both instances still point to the
 * same Bucket and the same list.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.masterrecord.MasterRecord;

import java.io.Serializable;
import java.util.List;

/**
 * A bucket linked (through a cord) to the master records of a complex wizard, with its selection state.
 */
public class LinkedBucketInfo implements Serializable {

	private static final long serialVersionUID = 7376250829307167313L;

	private Bucket bucket;
	private String cordEntityId;
	private List<MasterRecord> masterRecords;
	private boolean selected;
	/**
	 * Named isNew, so the getter reads isNew() and the setter setNew(...), following the boolean
	 * bean pattern.
	 */
	private boolean isNew;
	private boolean deleted;

	public LinkedBucketInfo() {
	}

	/**
	 * Creates a copy of the given info (the bucket and master records are shared, not copied).
	 */
	public LinkedBucketInfo(LinkedBucketInfo info) {
		// A null argument leaves every field at its default, which is the same state the
		// no-argument constructor gives.
		if (info != null) {
			this.bucket = info.bucket;
			this.cordEntityId = info.cordEntityId;
			// Only the reference is copied, so adding to or removing from either info's master
			// record list changes both.
			this.masterRecords = info.masterRecords;
			this.selected = info.selected;
			this.isNew = info.isNew;
			this.deleted = info.deleted;
		}
	}

	public Bucket getBucket() {
		return bucket;
	}

	public void setBucket(Bucket bucket) {
		this.bucket = bucket;
	}

	public String getCordEntityId() {
		return cordEntityId;
	}

	public void setCordEntityId(String cordEntityId) {
		this.cordEntityId = cordEntityId;
	}

	public List<MasterRecord> getMasterRecords() {
		return masterRecords;
	}

	public void setMasterRecords(List<MasterRecord> masterRecords) {
		this.masterRecords = masterRecords;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
