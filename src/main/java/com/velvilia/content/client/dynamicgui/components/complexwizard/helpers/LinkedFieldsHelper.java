/*
 * Builds the grid columns for linked records, with a "used" checkbox column first, and turns a
 * checkbox change into flag updates on the record.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.helpers;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.events.CellSavedHandler;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class LinkedFieldsHelper {

	public ListGridField[] createLinkedFields(FieldsController fieldsController, CellSavedHandler cellSavedHandler) {
		ListGridField[] linkedFields = fieldsController.createFields();
		
		TreeGridField usedField = TreeGridUtils.createFieldWithCheck("used", 
				Services.getTranslations().used(), cellSavedHandler);
		
		// Index 0 puts the checkbox column before every column the fields controller created.
		return ClientUtils.arrayAddAt(0, usedField, linkedFields);
	}

	public static void onCheckboxChanged(ComplexWizardHelpers record, Object newValue) {
		
		Boolean used = (Boolean) newValue;
		// The cast needs a Boolean, and a null value fails when it is unboxed for setUsed.
		record.setUsed(used);
		
		// DB-linked field
		if (!record.isNew()) {
			if (!used) {
				record.setIsDeleted(true);
				record.setSaved(false);
			}
			else {
				record.setIsDeleted(false);
				record.setSaved(true);
			}
		}
		// memory-linked field
		else {
			// A record held only in memory is marked saved only when unchecked, so checking it
			// gives saved false.
			record.setSaved(!used);
		}
	}
	
}
