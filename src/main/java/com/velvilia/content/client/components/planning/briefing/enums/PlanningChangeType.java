package com.velvilia.content.client.components.planning.briefing.enums;

/**
 * Enum which determine which action was performed by the user
 *
 */
public enum PlanningChangeType {
	
	/**
	 * BriefingPlanningChangeEvent carries this value as its change type.
	 */
	ADD, REMOVE, EDIT
}
