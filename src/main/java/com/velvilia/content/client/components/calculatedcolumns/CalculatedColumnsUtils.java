/*
 * Bridges calculated column values into Smart GWT list grids. setCalculatedColumnInfo puts a
 * display attribute on each record, plus the raw value under the column name with "_object"
 * appended. createRecordComponent and the editor customizer that prepareEditorsCustomizer installs
 * read that raw value back. Checkbox metadata is shown as a disabled checkbox in the cell and
 * given a hidden editor, combobox metadata gets a select list, and other values get a text item.
 */
package com.velvilia.content.client.components.calculatedcolumns;

import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Value;
import com.velvilia.content.shared.editors.Editor;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.HiddenItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridEditorContext;
import com.smartgwt.client.widgets.grid.ListGridEditorCustomizer;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.EditorExitEvent;
import com.smartgwt.client.widgets.grid.events.EditorExitHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Encapsulates common functionalities which can be used by components to consume calculated columns - so render the calculated information in the
 * GUI in a common way.
 * 
  */
public class CalculatedColumnsUtils {

	private CalculatedColumnsUtils() {
	}

	/**
	 * Returns a component only for metadata values whose editor is a checkbox; for any other value
	 * it returns null, leaving the cell without a component.
	 */
	public static Canvas createRecordComponent(ListGridField field, ListGridRecord record) {

		// Reads the raw value that setCalcInfo stored under the column name plus "_object"; this
		// is null when the record was never filled for this column.
		CalculatedColumnValue cvalue = (CalculatedColumnValue) record.getAttributeAsObject(field.getName() + "_" + "object");

		// use cvalue.isChanged() to indicate that data was modified

		if (cvalue != null && cvalue.getType() == CalculatedColumnValue.ValueType.CONTENT_METADATA && cvalue.getMetaData() != null) {

			// The editor is looked up in application-wide data by the metadata key and its entity
			// content metadata id.
			Editor editor = ConstantsLib.getApplicationData().getEditor(cvalue.getMetaData().getKey(), cvalue.getMetaData().getEntityContentMetaDataId());

			if (editor != null && editor.getType() == Editor.EditorType.CHECKBOX) {
				CheckboxItem checkbox = DynamicFormsUtils.createCheckbox("", 20);
				checkbox.setShowLabel(false);
				boolean checked;
				// A changed value shows the pending new value instead of the stored one. For
				// example, a new value of "TRUE" gives a ticked box, while anything other than
				// "true" in any letter case, null included, leaves it unticked.
				if (cvalue.isChanged()) {
					// Value was changed
					checked = "true".equalsIgnoreCase(cvalue.getNewValue());
				} else {
					// Value was original one
					checked = "true".equalsIgnoreCase(cvalue.getMetaData().getValue());
				}
				checkbox.setValue(checked);
				// Disabled because the cell only displays the value; for this case the editor
				// customizer returns a hidden item instead of a real editor.
				checkbox.setDisabled(true);
				return getCanvasWithCheck(checkbox);
			}

		}

		return null;
	}

	public static Canvas getCanvasWithCheck(CheckboxItem checkbox) {
		// The layout is stretched to full height so the checkbox form fills the cell vertically.
		HLayout recordCanvas = new HLayout(1);
		recordCanvas.setHeight100();
		DynamicForm form = DynamicFormsUtils.createForm("20", "20", 1, new String[] { "*" });
		form.setItems(checkbox);
		recordCanvas.addMember(form);
		return recordCanvas;
	}

	public static Canvas getCanvasWithReadOnlyCheckbox(boolean checked) {
		CheckboxItem checkbox = DynamicFormsUtils.createCheckbox("", 20);
		checkbox.setShowLabel(false);
		checkbox.setDisabled(true);
		checkbox.setValue(checked);
		return getCanvasWithCheck(checkbox);
	}

	/**
	 * A null or empty map leaves the record untouched, and entries with a null value are skipped.
	 */
	public static void setCalculatedColumnInfo(ListGridRecord record, Map<String, CalculatedColumnValue> calculatedColumns) {
		if (calculatedColumns != null && !calculatedColumns.isEmpty()) {
			for (Entry<String, CalculatedColumnValue> value : calculatedColumns.entrySet()) {
				if (valueNotNull(value)) {
					setCalcInfo(record, value);
				}
			}
		}
	}

	/**
	 * The display attribute is set only for metadata that has a metadata object or for a non-null
	 * string, but every value still gets the raw "_object" attribute, which the record component
	 * and the editor customizer depend on.
	 */
	private static void setCalcInfo(ListGridRecord record, Entry<String, CalculatedColumnValue> value) {
		if (value.getValue().getType() == CalculatedColumnValue.ValueType.CONTENT_METADATA && value.getValue().getMetaData() != null) {
			record.setAttribute(value.getKey(), value.getValue().getMetaData().getValue());
		} else if (value.getValue().getType() == CalculatedColumnValue.ValueType.STRING && value.getValue().getSimpleValue() != null) {
			record.setAttribute(value.getKey(), value.getValue().getSimpleValue());
		}
		// Binary type, null values except of checking are not handled
		record.setAttribute(value.getKey() + "_" + "object", value.getValue());
	}

	private static boolean valueNotNull(Entry<String, CalculatedColumnValue> value) {
		return value != null && value.getValue() != null;
	}

	/**
	 * Expects records filled by setCalculatedColumnInfo and calculated fields flagged with the
	 * boolean attribute "calculated".
	 */
	public static void prepareEditorsCustomizer(final ListGrid grid) {
		// If the editor for the calculated column is a checkbox then it can be blocked
		// since it has separate handling.
		grid.addEditorExitHandler(new EditorExitHandler() {
			public void onEditorExit(EditorExitEvent event) {
				// Redraws the grid after each editor exit so its cells are drawn again from the
				// current record data.
				grid.redraw();
			}
		});
		grid.setShowRecordComponents(true);
		// Per-cell record components let createRecordComponent place a component in one column's
		// cell rather than across the whole row.
		grid.setShowRecordComponentsByCell(true);
		grid.setEditorCustomizer(new ListGridEditorCustomizer() {
			// Create the correct editor with correct values
			@Override
			public FormItem getEditor(ListGridEditorContext context) {

				ListGridField field = context.getEditField();
				// Fields that are not calculated fall through to the grid's default editor
				// properties.
				if (field.getAttributeAsBoolean("calculated")) {
					ListGridRecord record = context.getEditedRecord();
					CalculatedColumnValue value = (CalculatedColumnValue) record.getAttributeAsObject(field.getName() + "_" + "object");

					if (value == null) {
						// With no raw value there is nothing to edit, so a hidden item is returned
						// instead of a visible editor.
						return new HiddenItem();
					}
					if (value.getType() == CalculatedColumnValue.ValueType.CONTENT_METADATA && value.getMetaData() != null) {
						return prepareEditorForMetaData(value, field, grid);
					}
					return createTextEditor();
				}
				return context.getDefaultProperties();
			}
		});
	}

	/**
	 * Checkbox metadata gets a hidden item because its cell already shows a disabled checkbox
	 * component; when no editor is found, or the type is neither checkbox nor combobox, a text
	 * item is used.
	 */
	private static FormItem prepareEditorForMetaData(CalculatedColumnValue value, ListGridField field, ListGrid grid) {

		Editor editor = ConstantsLib.getApplicationData().getEditor(value.getMetaData().getKey(), value.getMetaData().getEntityContentMetaDataId());
		if (editor != null) {
			switch (editor.getType()) {
			case CHECKBOX:
				return new HiddenItem();
			case COMBOBOX:
				return createComboBoxEditor(editor);
			default:
				return createTextEditor();
			}
		}
		return createTextEditor();
	}

	/**
	 * Without editor values the select list is returned with no value map.
	 */
	private static FormItem createComboBoxEditor(Editor editor) {
		SelectItem result = new SelectItem();
		result.setShowTitle(false);
		if (editor.getValues() != null && editor.getValues().getValues() != null) {
			Map<String, String> valuesMap = new LinkedHashMap<String, String>();
			for (Value value : editor.getValues().getValues()) {
				// Keys are the stored values and labels are their translations. The LinkedHashMap
				// keeps the editor's order, and a repeated value keeps its first position but
				// takes the last translation.
				valuesMap.put(value.getValue(), value.getTranslation());
			}
			result.setValueMap((LinkedHashMap<String, String>) valuesMap);
		}
		return result;
	}

	/**
	 * Text editors come from CustomTextItem, so clicking anywhere in the item focuses it.
	 */
	private static FormItem createTextEditor() {
		return CustomTextItem.createTextItem();
	}

	/**
	 * Utility method for creating canvas containing the loading ico
	 * 
	 * @return canvas containing the loading ico
	 */
	public static Canvas getCanvasWithLoadingIco() {

		// A fixed 16 by 16 canvas holds the loading image at the same size.
		Canvas canvasItem = new Canvas();
		canvasItem.setWidth(16);
		canvasItem.setHeight(16);
		Img image = new Img(ConstantsLib.GLOBALS_SERVLET_URL + "images/trees/loading.gif", 16, 16);
		canvasItem.addChild(image);
		return canvasItem;
	}

}
