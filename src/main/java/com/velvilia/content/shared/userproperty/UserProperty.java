/*
 * Holds one user's display settings for the briefing view as a serializable bean: a perspective, a
 * zoom percentage, a data view type, a page view type and template label visibility. Each field
 * starts with a default, so a freshly constructed instance is usable before any setter runs.
 */
package com.velvilia.content.shared.userproperty;

import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.enums.DataViewType;
import com.velvilia.content.client.components.planning.briefing.enums.TemplateLabelVisibility;

import java.io.Serializable;

public class UserProperty implements Serializable {

	private static final long serialVersionUID = 8898454779410901450L;

	private BriefingPerspectiveEnum briefingPerspective = BriefingPerspectiveEnum.BASIC;
	/**
	 * Whole-number percentage starting at 100; setBriefingZoomPercent stores any int without a
	 * range check.
	 */
	private int briefingZoomPercent = 100;
	private DataViewType dataViewType = DataViewType.LABEL;
	private BriefingGalleryViewType pageViewType = BriefingGalleryViewType.PAGE;
	private TemplateLabelVisibility templateLabelVisibility = TemplateLabelVisibility.SHOW;

	public UserProperty() {
	}

	public BriefingPerspectiveEnum getBriefingPerspective() {
		return briefingPerspective;
	}

	/**
	 * Setters store the given value as is, so an enum field can become null and its getter then
	 * returns null instead of the default.
	 */
	public void setBriefingPerspective(BriefingPerspectiveEnum briefingPerspective) {
		this.briefingPerspective = briefingPerspective;
	}

	public int getBriefingZoomPercent() {
		return briefingZoomPercent;
	}

	public void setBriefingZoomPercent(int briefingZoomPercent) {
		this.briefingZoomPercent = briefingZoomPercent;
	}

	public DataViewType getDataViewType() {
		return dataViewType;
	}

	public void setDataViewType(DataViewType dataViewType) {
		this.dataViewType = dataViewType;
	}

	public BriefingGalleryViewType getPageViewType() {
		return pageViewType;
	}

	public void setPageViewType(BriefingGalleryViewType pageViewType) {
		this.pageViewType = pageViewType;
	}

	public TemplateLabelVisibility getTemplateLabelVisibility() {
		return templateLabelVisibility;
	}

	public void setTemplateLabelVisibility(TemplateLabelVisibility templateLabelVisibility) {
		this.templateLabelVisibility = templateLabelVisibility;
	}

}
