/*
 * Shows the files and folders under one server path in a grid and replaces its rows whenever a new
 * path is loaded. The constructor sets the columns from ServerFilesGridFields first, so the
 * attribute keys each ServerFilesModel writes line up with a column. It then sizes the grid and
 * starts the first load. loadData asks the service asynchronously; on success each returned
 * ServerFile becomes one ServerFilesModel row.
 */
package com.velvilia.content.client.components.details.editor.serverfile;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ListGridUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.velvilia.content.shared.serverfiles.ServerFile;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.tree.TreeGridField;

import java.util.List;

public class ServerFileGrid extends ListGrid {

	private FieldsController fieldsController = new ServerFilesGridFields();

	public ServerFileGrid(String path) {
		createFields();
		setProperties();
		loadData(path);
	}

	public void loadData(String path) {
		// A null, empty or blank path such as "  " sends no request and leaves the current rows as
		// they are.
		if (path != null && !path.trim().isEmpty()) {
			Services.SERVICE.getServerFiles(ConstantsLib.SESSION_ID, path, new AsyncCallback<List<ServerFile>>() {

				@Override
				public void onSuccess(List<ServerFile> result) {
					setData(result);
				}

				@Override
				public void onFailure(Throwable caught) {
					ErrorWindow.showErrorWindow(caught);
					// On failure every mask is hidden as well as showing the error window; the
					// grid keeps its previous rows.
					Mask.hideAllMask();
				}
			});
		}
	}

	/**
	 * This overloads ListGrid's setData; the final call passes a RecordList, so it reaches the
	 * inherited method and not this one.
	 */
	protected void setData(List<ServerFile> serverFiles) {
		// Rows are cleared first so the contents of a newly opened folder never mix with the old
		// folder's.
		ListGridUtils.clearGridData(this);
		RecordList records = serverFileToRecords(serverFiles);
		setData(records);
	}

	private RecordList serverFileToRecords(List<ServerFile> serverFiles) {
		RecordList result = new RecordList();
		for (ServerFile serverFile : serverFiles) {
			ServerFilesModel model = new ServerFilesModel(serverFile);
			result.add(model);
		}
		return result;
	}

	private void createFields() {
		TreeGridField[] fields = fieldsController.createFields();
		setFields(fields);
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
		setMargin(5);
	}

}
