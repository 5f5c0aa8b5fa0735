/*
 * Wraps one ServerFile as a grid record. It copies the name, path, date and directory flag into
 * attributes that the grid columns read. It also keeps the ServerFile itself under "object", so
 * the dialog can return that object when a file is chosen. Every setter is private, so the values
 * are fixed once the constructor finishes.
 */
package com.velvilia.content.client.components.details.editor.serverfile;

import com.velvilia.content.shared.serverfiles.ServerFile;
import com.smartgwt.client.widgets.grid.ListGridRecord;

public class ServerFilesModel extends ListGridRecord {

	public ServerFilesModel(ServerFile serverFile) {
		setFileName(serverFile.getFileName());
		setFilePath(serverFile.getFilePath());
		setDate(serverFile.getDate());
		setServerFile(serverFile);
		setIsFolder(serverFile.isDirectory());
	}

	private void setIsFolder(boolean directory) {
		setAttribute("directory", directory);
	}

	public boolean isFolder() {
		// Reads back the "directory" flag written in the constructor; it decides both the icon and
		// whether choosing a row opens a folder.
		boolean result = getAttributeAsBoolean("directory");
		return result;
	}

	private void setServerFile(ServerFile serverFile) {
		setAttribute("object", serverFile);
	}

	public ServerFile getServerFile() {
		ServerFile result = (ServerFile)getAttributeAsObject("object");
		return result;
	}

	private void setFileName(String fileName) {
		setAttribute("name", fileName);
	}

	public String getFileName() {
		String result = getAttribute("name");
		return result;
	}

	private void setFilePath(String filePath) {
		setAttribute("path", filePath);
	}

	public String getFilePath() {
		String result = getAttribute("path");
		return result;
	}

	private void setDate(String date) {
		setAttribute("date", date);
	}

}
