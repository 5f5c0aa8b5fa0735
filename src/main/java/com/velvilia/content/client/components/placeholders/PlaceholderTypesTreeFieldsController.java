/*
 * Supplies the tree's single column, which shows each node's label attribute as the tree column
 * under a translated title, with sorting turned off.
 */
package com.velvilia.content.client.components.placeholders;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.tree.TreeGridField;

/*
 * used to create the tree's columns and their behavior
 */
public class PlaceholderTypesTreeFieldsController implements FieldsController {

	@Override
	public TreeGridField[] createFields() {
		TreeGridField[] result = new TreeGridField[1];
		TreeGridField labelField = createField("label", Services.getTranslations().label(), "*");
		result[0] = labelField;
		return result;
	}

	private TreeGridField createField(String fieldName, String title, String size){
		final TreeGridField field = new TreeGridField(fieldName, title);
		// Marking it as the tree field makes this column draw the open and close controls and the
		// indentation.
		field.setTreeField(true);
		field.setCanSort(false);
		return field;
	}
}
