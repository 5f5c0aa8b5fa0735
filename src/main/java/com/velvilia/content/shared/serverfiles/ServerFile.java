/*
 * Serializable entry describing a file or directory by name and path, with a date kept as text and
 * a directory flag.
 */
package com.velvilia.content.shared.serverfiles;

import java.io.Serializable;

public class ServerFile implements Serializable {

	private static final long serialVersionUID = 6876570577030666260L;

	private String fileName;
	private String filePath;
	/**
	 * Stored as a string, so no date parsing or format is enforced here.
	 */
	private String date;
	private boolean directory;

	public ServerFile() {
		super();
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isDirectory() {
		return directory;
	}

	public void setDirectory(boolean directory) {
		this.directory = directory;
	}
}
