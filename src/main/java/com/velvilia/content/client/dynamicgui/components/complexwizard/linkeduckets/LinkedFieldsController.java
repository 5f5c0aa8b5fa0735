package com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets;

import com.velvilia.content.client.components.gridbasedconfig.GridBasedConfigUtils;
import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.tree.TreeGridField;

import java.util.List;

/**
 * FieldsControllers control fields shown in grids. Usually grid is created
 * from configuration and fieldsController is thus given the columns definition
 * in the constructor (sign "this fields are supposed have that configuration").
 * 
 * <p>
 * LinkedFieldsController control creation of the grids while the cord buckets
 * are displayed.
 * 
 */
public class LinkedFieldsController implements FieldsController {
	/**
	 * List of columns used for creation of the fields.
	 */
	private List<Column> columns;

	/**
	 * Constructor.
	 * 
	 * @param columns
	 *            = Columns used for creating the fields.
	 */
	public LinkedFieldsController(List<Column> columns) {
		this.columns = columns;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TreeGridField[] createFields() {
		// The cast needs the returned array's runtime type to be TreeGridField[]. An array created
		// as a supertype throws ClassCastException here, even when every element is a
		// TreeGridField.
		return (TreeGridField[]) GridBasedConfigUtils.createFields(columns);
	}
}
