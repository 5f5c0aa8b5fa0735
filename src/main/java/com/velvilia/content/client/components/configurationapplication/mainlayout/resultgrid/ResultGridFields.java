/*
 * Builds the seven columns of the result grid. Each field name is the attribute key that
 * ResultGridNode writes, so renaming only one side empties that column. Titles come from the
 * translation service, and only the icon column has a formatter, which turns the status into an
 * image tag.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

public class ResultGridFields {

	public ListGridField[] createFields() {
		ListGridField statusIcon = createStatusIcon();

		ListGridField objectType = createObjectType();
		ListGridField object = createObjectIdentifier();

		ListGridField ruleName = createRuleName();

		ListGridField status = createStatus();
		ListGridField path = createPath();
		ListGridField description = createDescription();

		// The array order is the left-to-right column order.
		ListGridField result[] = { statusIcon, objectType, object, ruleName, status, path, description };
		return result;
	}

	private ListGridField createStatusIcon() {
		// Reads the same status attribute as a status column but shows only a 16-pixel icon. It is
		// locked against editing, sorting, filtering, resizing, reordering, hiding and printing,
		// and its title is hidden.
		ListGridField field = new ListGridField("status", " ");

		field.setShouldPrint(false);
		field.setCanEdit(false);
		field.setCanFilter(false);
		field.setCanGroupBy(false);
		field.setCanSort(false);
		field.setWidth(20);
		field.setCanDragResize(false);
		field.setCanReorder(false);
		field.setAttribute("showTitle", false);
		field.setCanHide(false);
		field.setType(ListGridFieldType.IMAGE);

		field.setCellFormatter(new CellFormatter() {
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				String iconName = getStatusIcon((String) value);
				return "<img src=\"" + iconName + "\" width=\"16\" height=\"16\" /> ";
			}
		});
		field.setAttribute("ignoreKeyboardClicks", true);

		return field;

	}

	private String getStatusIcon(String value) {

		// All four paths sit under images/ on the globals servlet URL.
		String imgPathUnknown = ConstantsLib.GLOBALS_SERVLET_URL + "images/checkStatusUnknown.gif";
		String imgPathError = ConstantsLib.GLOBALS_SERVLET_URL + "images/checkStatusError.gif";
		String imgPathWarning = ConstantsLib.GLOBALS_SERVLET_URL + "images/checkStatusWarning.gif";
		String imgPathOk = ConstantsLib.GLOBALS_SERVLET_URL + "images/checkStatusOK.gif";

		String result = imgPathUnknown;

		// Matching is exact and case-sensitive: Error, Warning and Ok pick their icons, and any
		// other value, null included, keeps the unknown icon.
		if("Error".equals(value))
			result = imgPathError;
		else if("Warning".equals(value))
			result = imgPathWarning;
		else if ("Ok".equals(value))
			result = imgPathOk;

		return result;
	}

	private ListGridField createStatus() {

		// Shows STATUS_STRING, a second copy of the status kept apart from the one the icon column
		// reads.
		ListGridField field = new ListGridField("STATUS_STRING", Services.getTranslations().status(), 80);

		return field;

	}

	private ListGridField createRuleName() {

		ListGridField field = new ListGridField("RULE_NAME", Services.getTranslations().validation(), 220);

		return field;

	}

	private ListGridField createObjectIdentifier() {

		ListGridField field = new ListGridField("identifier", Services.getTranslations().identifier(), 170);

		return field;

	}

	private ListGridField createObjectType() {

		ListGridField field = new ListGridField("OBJECT_TYPE", Services.getTranslations().objectType(), 110);

		return field;
	}


	private ListGridField createDescription() {
		ListGridField field = new ListGridField("description", Services.getTranslations().description());
		return field;
	}

	private ListGridField createPath() {
		ListGridField field = new ListGridField("path", Services.getTranslations().path(), 200);
		return field;
	}


}
