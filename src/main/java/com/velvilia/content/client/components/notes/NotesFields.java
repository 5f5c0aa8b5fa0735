/*
 * Builds the column definitions for a notes grid: one leading icon column followed by data columns
 * whose field names are the keys the grid reads from each record. Every column is made through
 * createField, so width and visibility follow one rule. Only the icon column gets a cell
 * formatter, which reads the row as a NotesModel and turns its type and changed state into an
 * image tag. Of all the columns, only the icon column and the title column start visible.
 */
package com.velvilia.content.client.components.notes;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

public class NotesFields {

	public NotesFields() {
	};

	public ListGridField[] createFields() {
		// Create columns
		ListGridField changedOn = createField("CHANGED_ON", Services.getTranslations().noteChangedOn(), 100, false);
		ListGridField changedRole = createField("CHANGED_ROLE", Services.getTranslations().noteChangedRole(), 80, false);
		ListGridField changedState = createField("CHANGED_STATE", Services.getTranslations().status(), 50, false);
		ListGridField changedUser = createField("CHANGED_USER", Services.getTranslations().noteChangerUser(), 80, false);
		ListGridField commentsShowTitle = createField("COMMENTS_SHOW_TITLES", Services.getTranslations().noteCommentsShorTitle(), 110, false);
		ListGridField createdOn = createField("createdOn", Services.getTranslations().noteCreatedOn(), 100, false);
		ListGridField createdRole = createField("CREATED_ROLE", Services.getTranslations().noteCreatedRole(), 80, false);
		ListGridField createdUser = createField("CREATED_USER", Services.getTranslations().noteCreatedUser(), 80, false);
		ListGridField customerData1 = createField("CUSTOMER_DATA1", Services.getTranslations().noteCustomerData1(), 90, false);
		ListGridField customerData2 = createField("CUSTOMER_DATA2", Services.getTranslations().noteCustomerData2(), 90, false);
		ListGridField customerID = createField("CUSTOMER_ID", Services.getTranslations().noteCustomerID(), 80, false);
		ListGridField customerID2 = createField("CUSTOMER_ID2", Services.getTranslations().noteCustomerID2(), 80, false);
		ListGridField customerID3 = createField("CUSTOMER_ID3", Services.getTranslations().noteCustomerID3(), 80, false);
		ListGridField customerStringID = createField("CUSTOMER_STRING_ID", Services.getTranslations().noteCustomerStringID(), 100, false);
		// A width of -1 makes createField use the constructor without a width, so the grid decides
		// how wide this column is.
		ListGridField descriptionField = createField("description", Services.getTranslations().noteDescription(), -1, false);
		ListGridField lastLogNew = createField("LAST_LOG_NEW", Services.getTranslations().noteLastLogNew(), 80, false);
		ListGridField lastLogOld = createField("LAST_LOG_OLD", Services.getTranslations().noteLastLogOld(), 80, false);
		ListGridField noteId = createField("NOTE_ID", Services.getTranslations().noteId(), 60, false);
		ListGridField parentX = createField("PARENT_X", Services.getTranslations().noteParentX(), 60, false);
		ListGridField parentY = createField("PARENT_Y", Services.getTranslations().noteParentY(), 60, false);
		ListGridField responsibleOn = createField("RESPONSIBLE_ON", Services.getTranslations().noteResponsibleOn(), 100, false);
		ListGridField responsibleRole = createField("RESPONSIBLE_ROLE", Services.getTranslations().noteResponsibleRole(), 100, false);
		ListGridField responsibleUser = createField("RESPONSIBLE_USER", Services.getTranslations().noteResponsibleUser(), 100, false);
		ListGridField title = createField("TITLE", Services.getTranslations().noteTitle(), -1, true);
		ListGridField type = createField("TYPE", Services.getTranslations().noteType(), 50, false);

		// The header is a single space, so the column header stays blank above the icons. Passing
		// true keeps this column visible.
		ListGridField statusAndType = createField("STATUS_AND_TYPE", " ", 30, true);
		// This must run on the field before it is placed in the returned array, because the array
		// holds the field objects themselves.
		addStatusAndTypeFormatter(statusAndType);

		// The array order is the display order: the icon first, then id, status and title,
		// followed by the hidden columns.
		return new ListGridField[] { statusAndType, noteId, changedState,
				title, descriptionField, changedOn, changedRole, changedUser,
				commentsShowTitle, createdOn, createdRole, createdUser, customerData1, customerData2, customerID,
				customerID2, customerID3, customerStringID, lastLogNew, lastLogOld, parentX, parentY,
				 responsibleOn, responsibleRole, responsibleUser,
				type };
	}

	private void addStatusAndTypeFormatter(ListGridField field) {
		field.setAlign(Alignment.CENTER);
		field.setType(ListGridFieldType.IMAGE);
		field.setCellFormatter(new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// The value argument is ignored and the image comes from the record, which is cast
				// to NotesModel. A grid record of any other class would throw a ClassCastException
				// here.
				return getImgageForStatusAndType((NotesModel) record);
			}
		});
	}

	private String getImgageForStatusAndType(NotesModel record) {
		String icoName = "";
		if (record.getType().equals("hint"))
			icoName = "info.png";
			else if (record.getChangedState().equals("todo"))
			icoName = "noteTODO.png";
			else if (record.getChangedState().equals("request"))
			icoName = "noteREQUEST.png";
			else if (record.getChangedState().equals("okay"))
			icoName = "noteOK.png";

		String path = ConstantsLib.GLOBALS_SERVLET_URL + "images/" + icoName;
		return "<img src=\"" + path + "\" width=\"16\" height=\"16\" /> ";
	}

	private ListGridField createField(String fieldName, String columnTitle, int width, boolean visible) {
		ListGridField result;
		// Any width of zero or below falls through to the two-argument constructor.
		if (width > 0) {
			result = new ListGridField(fieldName, columnTitle, width);
		} else {
			result = new ListGridField(fieldName, columnTitle);
		}
		// Visible columns are left unchanged here, so they keep the grid's default visibility.
		if (!visible)
			result.setHidden(true);
		return result;
	}
}
