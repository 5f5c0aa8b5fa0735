/*
 * Serializable carrier for the list of ContentMetaData entries to save, held by reference and null
 * until set.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import com.velvilia.content.shared.contentmetadata.ContentMetaData;

import java.io.Serializable;
import java.util.List;

public class MetaDataInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ContentMetaData> metaDataToSave;

	public List<ContentMetaData> getMetaDataToSave() {
		return metaDataToSave;
	}

	public void setMetaDataToSave(final List<ContentMetaData> metaDataToSave) {
		this.metaDataToSave = metaDataToSave;
	}

}
