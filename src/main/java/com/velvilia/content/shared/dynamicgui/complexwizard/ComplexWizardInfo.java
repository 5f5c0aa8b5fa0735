/*
 * Serializable container bundling four kinds of data a complex wizard can carry: linked buckets,
 * linked key values, metadata, and key value sort info. Each part is null until its setter is
 * called.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import java.io.Serializable;

public class ComplexWizardInfo implements Serializable {

	private static final long serialVersionUID = 7980181321644751979L;

	private LinkedBucketInfo linkedBucketInfo;
	private LinkedKeyValueInfo linkedKeyValueInfo;
	private MetaDataInfo metaDataInfo;
	/**
	 * Kept as its own field even though KeyValueSortInfo is a LinkedKeyValueInfo subtype, so sort
	 * info and link info are held apart.
	 */
	private KeyValueSortInfo keyValueSortInfo;

	public KeyValueSortInfo getKeyValueSortInfo() {
		return keyValueSortInfo;
	}

	public void setKeyValueSortInfo(final KeyValueSortInfo keyValueSortInfo) {
		this.keyValueSortInfo = keyValueSortInfo;
	}

	public LinkedBucketInfo getLinkedBucketInfo() {
		return linkedBucketInfo;
	}

	public void setLinkedBucketInfo(final LinkedBucketInfo linkedBucketInfo) {
		this.linkedBucketInfo = linkedBucketInfo;
	}

	public LinkedKeyValueInfo getLinkedKeyValueInfo() {
		return linkedKeyValueInfo;
	}

	public void setLinkedKeyValueInfo(final LinkedKeyValueInfo linkedKeyValueInfo) {
		this.linkedKeyValueInfo = linkedKeyValueInfo;
	}

	public MetaDataInfo getMetaDataInfo() {
		return metaDataInfo;
	}

	public void setMetaDataInfo(final MetaDataInfo metaDataInfo) {
		this.metaDataInfo = metaDataInfo;
	}

}
