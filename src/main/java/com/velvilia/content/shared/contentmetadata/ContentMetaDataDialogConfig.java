/*
 * Holds the settings for the content metadata dialog: editing rules, width and height strings, the
 * metadata column size, and how many tree levels to show.
 */
package com.velvilia.content.shared.contentmetadata;

import com.velvilia.content.shared.config.Editing;

import java.io.Serializable;

public class ContentMetaDataDialogConfig implements Serializable{

	private static final long serialVersionUID = 1L;

	private Editing editing;
	private String width;
	private String height;;
	private String metaDataColumSize;
	/**
	 * Defaults to 0 until set, which is also the value kept when ContentMetaDataUtils receives a
	 * null server config.
	 */
	private int treeNodesLevel;

	
	public Editing getEditing() {
		return editing;
	}

	public void setEditing(Editing editing) {
		this.editing = editing;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getMetaDataColumSize() {
		return metaDataColumSize;
	}

	public void setMetaDataColumSize(String metaDataColumSize) {
		this.metaDataColumSize = metaDataColumSize;
	}

	public int getTreeNodesLevel() {
		return treeNodesLevel;
	}

	public void setTreeNodesLevel(int treeNodesLevel) {
		this.treeNodesLevel = treeNodesLevel;
	}

}
