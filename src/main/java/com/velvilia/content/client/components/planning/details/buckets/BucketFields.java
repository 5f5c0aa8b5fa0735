/*
 * Builds the bucket tree grid's columns from the inherited field set and turns editing off on each
 * of them; the two static helpers do the same for any array of tree grid or list grid fields.
 */
package com.velvilia.content.client.components.planning.details.buckets;

import com.velvilia.content.client.components.details.buckets.BucketGridFields;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.tree.TreeGridField;

/**
 * Define fields for the buckets TreeGrid
 * 
 *
 */
public class BucketFields extends BucketGridFields {

	public TreeGridField[] createBucketFields() {
		TreeGridField[] result = super.createFields();
		setFieldsReadOnly(result);
		return result;
	}
	
	public static void setFieldsReadOnly(TreeGridField[] result) {
		for (TreeGridField field : result) {
			field.setCanEdit(false);
		}
	}
	
	public static void setFieldsReadOnly(ListGridField[] result) {
		for (ListGridField field : result) {
			field.setCanEdit(false);
		}
	}
}
