package com.velvilia.content.client.components.planning.briefing.enums;

/**
 * View type of {@link BriefingGallery}
 */
public enum BriefingGalleryViewType {

	/** Single Page View **/
	PAGE,
	/** Double page view (Spread view) **/
	SPREAD

}
