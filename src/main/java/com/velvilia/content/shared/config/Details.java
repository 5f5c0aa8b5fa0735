/*
 * Serializable settings for the detail area, made of an overall visible flag and four Detail
 * sections. PlanningConfig reads and overwrites them from task parameters after loading.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;

public class Details implements Serializable {

	private static final long serialVersionUID = -2374697597529176648L;
	
	private boolean visible;
	/**
	 * All four Detail fields stay null until set. PlanningConfig calls isVisible and setVisible on
	 * each of them when task parameters exist.
	 */
	private Detail notesgrid;
	private Detail template;
	private Detail contentTab;
	private Detail detailTab;
	
	public Details() {
		// The detail area is shown by default, unlike most flags in this package, which default to
		// false.
		visible = true;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Detail getNotesgrid() {
		return notesgrid;
	}

	public void setNotesgrid(Detail notesgrid) {
		this.notesgrid = notesgrid;
	}
	
	public Detail getTemplate() {
		return template;
	}

	public void setTemplate(Detail template) {
		this.template = template;
	}

	public Detail getContentTab() {
		return contentTab;
	}

	public void setContentTab(Detail contentTab) {
		this.contentTab = contentTab;
	}

	public Detail getDetailTab() {
		return detailTab;
	}

	public void setDetailTab(Detail detailTab) {
		this.detailTab = detailTab;
	}
	
	
}
