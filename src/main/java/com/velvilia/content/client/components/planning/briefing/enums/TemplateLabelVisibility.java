/*
 * Two-state choice of whether template labels are shown or hidden.
 */
package com.velvilia.content.client.components.planning.briefing.enums;

public enum TemplateLabelVisibility {

	SHOW,
	HIDE

}
