/*
 * Pages-tab variant of PlanningTabConfig that adds no members of its own beyond a serialization
 * version id.
 */
package com.velvilia.content.shared.config;

public class PagesTab extends PlanningTabConfig {

	private static final long serialVersionUID = 2003481204340011871L;
	
}
