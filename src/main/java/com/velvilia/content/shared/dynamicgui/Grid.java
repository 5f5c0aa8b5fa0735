/*
 * Describes a grid by its selection type and field list, and maps those fields onto config Column
 * objects.
 */
package com.velvilia.content.shared.dynamicgui;

import com.velvilia.content.shared.config.Column;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Grid implements Serializable {

	private static final long serialVersionUID = 7780600282917608991L;

	private String selectionType;

	private List<Field> fields;

	public List<Field> getFields() {
		return fields;
	}

	public void setFields(final List<Field> fields) {
		this.fields = fields;
	}

	public String getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(final String selectionType) {
		this.selectionType = selectionType;
	}

	/**
	 * Builds a new list on each call, one column per field in field order; a null field list gives
	 * an empty list.
	 */
	public List<Column> fieldsToColumns() {
		final List<Column> result = new ArrayList<>();
		if (fields != null) {
			for (final Field field : fields) {
				final Column column = new Column();
				column.setField(field.getField());
				column.setSort(field.getSort());
				// The field's label becomes the column's translation text, and every column
				// produced here is marked as not calculated.
				column.setTranslation(field.getLabel());
				column.setEditable(field.isEditable());
				column.setIsCalculatedColumn(false);
				column.setVisible(field.isVisible());
				column.setWidth(field.getWidth());

				result.add(column);
			}
		}
		return result;
	}

}
