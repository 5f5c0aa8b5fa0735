/*
 * Declares one operation that builds an array of tree grid fields.
 */
package com.velvilia.content.shared.fieldscontroller;

import com.smartgwt.client.widgets.tree.TreeGridField;

public interface FieldsController {

	TreeGridField[] createFields();

}
