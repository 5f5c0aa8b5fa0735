package com.velvilia.content.client.components.planning.details.texts;

import com.velvilia.content.client.components.details.texts.TextGridFields;
import com.smartgwt.client.widgets.tree.TreeGridField;

/**
 * Implements TreeGridFields for the text grid in the planning view
 * All fields of this grid are read-only
 *
 */
public class TextFields extends TextGridFields {

	/**
	 * Reuses the shared text columns and switches off editing on every one, so this grid stays
	 * read-only.
	 */
	public TreeGridField[] createTextFields() {
		TreeGridField[] result = super.createFields();
		
		for(TreeGridField field : result) {
			field.setCanEdit(false);
		}
		
		return result;
	}
	
}
