package com.velvilia.content.client.components.planning.briefing.enums;

/**
 * Selects which grippers the briefing view displays.
 */
public enum BriefingPerspectiveEnum {


	/**
	 * Basic mode: only a KnobGripper is displayed.
	 * */
	BASIC,


	/**
	 * Print-Preview mode: Every PanGripper is displayed in order to simulate the print environment.
	 * */
	PRINT_PREVIEW,

}
