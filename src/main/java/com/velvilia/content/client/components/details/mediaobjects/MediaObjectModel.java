/*
 * Wraps one MediaObject as a SmartGWT grid record by copying its properties into named record
 * attributes in the constructor, so grid columns keyed by the same names can show them. The
 * attribute names must match the field names a grid declares; the file name and type go under the
 * upper-case keys "FILE_NAME" and "TYPE", unlike the other camel-case keys.
 */
package com.velvilia.content.client.components.details.mediaobjects;

import com.velvilia.content.shared.mediaasset.MediaObject;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;

public class MediaObjectModel extends ListGridRecord {

	/**
	 * The media object must be non-null. Each value is read once here, so the record does not
	 * follow later changes to the MediaObject.
	 */
	public MediaObjectModel(MediaObject media) {

		setIdentifier(media.getIdentifier());
		setMedia(media.getMedia());
		setType(media.getType());
		setPath(media.getPath());
		setFileName(media.getFilename());
		setCreatedBy(media.getCreatedBy());
		setCreatedOn(media.getCreatedOn());
		setUpdatedBy(media.getUpdatedBy());
		setUpdatedOn(media.getUpdatedOn());
		setGroupIdentifier(media.getGroupIdentifier());
	}

	private void setIdentifier(String identifier) {
		setAttribute("identifier", identifier);
	}

	private void setCreatedBy(String createdBy) {
		setAttribute("createdBy", createdBy);
	}

	private void setCreatedOn(Date createdOn) {
		setAttribute("createdOn", createdOn);
	}

	private void setUpdatedBy(String updatedBy) {
		setAttribute("updatedBy", updatedBy);
	}

	private void setUpdatedOn(Date updatedOn) {
		setAttribute("updatedOn", updatedOn);
	}

	private void setGroupIdentifier(String groupIdentifier) {
		setAttribute("groupIdentifier", groupIdentifier);
	}

	private void setFileName(String fileName) {
		setAttribute("FILE_NAME", fileName);
	}

	private void setPath(String path) {
		setAttribute("path", path);
	}

	private void setType(String type) {
		setAttribute("TYPE", type);
	}

	private void setMedia(String media) {
		setAttribute("media", media);
	}
}
