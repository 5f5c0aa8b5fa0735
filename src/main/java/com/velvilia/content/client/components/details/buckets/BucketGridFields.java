/*
 * Supplies the bucket grid's column definitions. createFields returns a fixed array of tree-grid
 * fields, from label through entity label, built entirely by getters inherited from DetailsFields.
 */
package com.velvilia.content.client.components.details.buckets;

import com.velvilia.content.client.components.detailsgrid.DetailsFields;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class BucketGridFields extends DetailsFields implements FieldsController{
	
	public BucketGridFields(){
	}
	
	@Override
	public TreeGridField[] createFields(){
		// The fields are returned in array order, so moving an entry here changes where it sits in
		// the returned set.
		TreeGridField result[] = {
			getLabelField(),
			getIdentifierField(),
			getTemplateField(),
			getSequenceField(),
			getEntityIdentifierField(),
			getWellNameField(),
			getAssortmentField(),
			getLanguageField(),
			getCountryField(),
			getCreatedByField(),
			getCreatedOnField(),
			getUpdatedByField(),
			getUpdatedOnField(),
			getEntityLabelField()
		};
		return result;
	}

}
