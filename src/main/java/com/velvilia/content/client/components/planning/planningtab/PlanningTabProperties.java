package com.velvilia.content.client.components.planning.planningtab;

/**
 * Properties for tabs types.
 * 
 */
public interface PlanningTabProperties {
	
	/**
	 * Minimum required width to display tab
	 * 
	 * @return The minimum width
	 */
	int getMinWidth();	
	
}
