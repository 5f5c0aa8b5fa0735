/*
 * Serializable bean describing one media object: its identifier and group identifier, media and
 * type strings, path, filename and URL, and who created it and last updated it, and when.
 * getTimestamp turns the update time into a string of epoch milliseconds, so a caller can append
 * it to a URL and get a different string after each update.
 */
package com.velvilia.content.shared.mediaasset;

import java.io.Serializable;
import java.util.Date;

public class MediaObject implements Serializable {

	private static final long serialVersionUID = 3084448279333637799L;

	private String identifier;
	private String groupIdentifier;
	private String media;
	private String type;
	private String path;
	private String filename;
	private String url;
	private String createdBy;
	/**
	 * The Date objects are stored as passed, so changing one later through another reference also
	 * changes this object's timestamps, including the result of getTimestamp.
	 */
	private Date createdOn;
	private String updatedBy;
	private Date updatedOn;

	public MediaObject() {
		super();
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	public void setGroupIdentifier(String groupIdentifier) {
		this.groupIdentifier = groupIdentifier;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	/**
	 * Time stamp of the last change, used to keep the browser from showing a cached preview after the file was replaced.
	 *
	 * @return the last update time in milliseconds, or null if the media object was never updated
	 */
	public String getTimestamp() {
		// Date.getTime gives milliseconds since the epoch, so an update 1000 ms after it yields
		// "1000". A null updatedOn returns null rather than a string, so callers must handle
		// objects that were never updated.
		return updatedOn != null ? Long.toString(updatedOn.getTime()) : null;
	}
}
