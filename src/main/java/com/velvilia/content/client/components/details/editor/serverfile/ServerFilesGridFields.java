/*
 * Builds the four grid columns for the server file browser, keyed "directory", "name", "date" and
 * "path" to match the attributes ServerFilesModel sets on each record. Only the icon column has
 * custom rendering. The others show the stored strings, and the path column is defined but hidden.
 */
package com.velvilia.content.client.components.details.editor.serverfile;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class ServerFilesGridFields implements FieldsController {

	@Override
	public TreeGridField[] createFields() {
		TreeGridField imgField = createImgField();
		TreeGridField name = createFileNameField();
		TreeGridField date = createFileDateField();
		TreeGridField path = createFilePathField();

		TreeGridField[] result = new TreeGridField[] {imgField, name, date, path};
		return result;
	}

	private TreeGridField createImgField() {
		// The title is a single space so the narrow icon column shows no header text.
		TreeGridField result = new TreeGridField("directory", " ");
		result.setWidth(22);
		result.setCellFormatter(new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// The cell stays empty when no record is given, so it renders blank.
				String result = "";
				ServerFilesModel model = (ServerFilesModel)record;
				if (model != null) {
					String url = ConstantsLib.GLOBALS_SERVLET_URL + "images/";

					// The icon follows the record's directory flag: folders get folder.png and
					// everything else gets file.png, both under the globals servlet images path.
					// Each is drawn at 18 by 18 inside the 22-wide column.
					url = url +(model.isFolder() ? "folder.png" : "file.png");
					result = "<img src=" +url +" width=\"18\" height=\"18\" />";
				}

				return result;
			}
		});
		return result;
	}

	private TreeGridField createFileNameField() {
		TreeGridField result = new TreeGridField("name", Services.getTranslations().documentName());
		return result;
	}

	private TreeGridField createFileDateField() {
		TreeGridField result = new TreeGridField("date", Services.getTranslations().date(), 110);
		return result;
	}

	private TreeGridField createFilePathField() {
		TreeGridField result = new TreeGridField("path", Services.getTranslations().path(), 110);
		// The column is hidden from view; chooseFile reads the path from the record attribute, not
		// from this column.
		result.setHidden(true);
		return result;
	}

}
