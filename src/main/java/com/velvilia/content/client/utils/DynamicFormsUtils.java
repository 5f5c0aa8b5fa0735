/*
 * Factory methods that create SmartGWT forms, buttons, combos, text, checkbox, select and file
 * items with common sizing and title settings. setItemProperties applies the same title,
 * orientation and width rules to several item types.
 */
package com.velvilia.content.client.utils;

import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.entitycombobox.EntityComboBox;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ButtonItem;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FileItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;

public class DynamicFormsUtils {
	
	/**
	 * A colsNum of zero or less keeps the form's default column count. When no widths are passed,
	 * the varargs array is empty rather than null, so setColWidths still runs with an empty array.
	 */
	public static DynamicForm createForm(String width, String height, int colsNum, Object... colWidths) { 
		DynamicForm result = new DynamicForm();
		result.setWidth(width);
		result.setHeight(height);
		if (colsNum > 0) {
			result.setNumCols(colsNum);
		}
		if (colWidths != null) {
			result.setColWidths(colWidths);
		}
		return result;
	}
	
	/**
	 * Makes a 20x20 icon button that has no icon padding and stays on the same row as its
	 * neighbours. The base style joins debugIdentifier with the class "toolbarButton2".
	 */
	public static ButtonItem createButtonItem(String imgPath, String debugIdentifier) {
		ButtonItem result = new ButtonItem();
		
		result.setWidth(20);
		result.setHeight(20);
		result.setIcon(imgPath);
		result.setValueIconLeftPadding(0);
		result.setValueIconRightPadding(0);
		result.setAlign(Alignment.CENTER);
		result.setStartRow(false);
		result.setEndRow(false);
		// debugIdentifier ends up as a CSS class name, so it must not contain stray spaces.
		result.setBaseStyle(debugIdentifier + " toolbarButton2");
		
		return result;
	}
	
	/**
	 * All combo behaviour comes from EntityComboBox; only the width is set here.
	 */
	public static SelectItem createEntityCombo(EntityType entityType, String model, boolean addEmptyValue,
			EntityTypeCheckboxChangedEvent.EntityEventType onChangeEventType, String emptyRecordValue, String eventIdentifier, String width) {
		SelectItem result = new EntityComboBox(entityType, model, addEmptyValue, onChangeEventType, emptyRecordValue, eventIdentifier);
										
		result.setWidth(width);
		
		return result;
	}
	
	/**
	 * Title orientation and text are applied only when showTitle is true.
	 */
	public static TextAreaItem createTextArea(String value, boolean showTitle, TitleOrientation titleOrientation,
			String title, String width, String height) {
		TextAreaItem result = new TextAreaItem();
		result.setValue(value);
		result.setShowTitle(showTitle);
		if (showTitle) {
			result.setTitleOrientation(titleOrientation);
			result.setTitle(title);
		}
		result.setWidth(width);
		result.setHeight(height);
		
		return result;
	}
	
	public static TextItem createTextItem(String value, boolean showTitle, TitleOrientation titleOrientation,
			String title, String width) {
		// Uses the CustomTextItem factory rather than a plain TextItem.
		TextItem result = CustomTextItem.createTextItem();
		
		result.setValue(value);
		setItemProperties(showTitle, titleOrientation, title, width, result);
		
		return result;
	}

	/**
	 * With showTitle false, the orientation and title arguments are ignored and only the width is
	 * applied.
	 */
	private static void setItemProperties(boolean showTitle, TitleOrientation titleOrientation, String title, String width, FormItem item) {
		item.setShowTitle(showTitle);
		if (showTitle) {
			item.setTitleOrientation(titleOrientation);
			item.setTitle(title);
		}
		item.setWidth(width);
	}
	
	public static CheckboxItem createCheckbox(String title, int height) {
		CheckboxItem result = new CheckboxItem();
		result.setTitle(title);
		result.setHeight(height);

		return result;
	}
	
	public static SelectItem createSelectItem(boolean showTitle, TitleOrientation titleOrientation,
			String title, String width) {
		SelectItem result = new SelectItem();
		
		result.setShowTitle(showTitle);
		setItemProperties(showTitle, titleOrientation, title, width, result);
		
		return result;
	}
	
	public static FileItem createFileItem(boolean showTitle, TitleOrientation titleOrientation,
			String title, String width) {
		FileItem result = new FileItem();
		
		result.setShowTitle(showTitle);
		setItemProperties(showTitle, titleOrientation, title, width, result);
		
		return result;
	}
	
	/**
	 * Looks the item up by name on the given form.
	 */
	public static FormItem getFormItem(DynamicForm form, String identifier) {
		return form.getItem(identifier);
	}
}
