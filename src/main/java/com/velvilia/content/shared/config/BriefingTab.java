/*
 * Briefing-tab variant of PlanningTabConfig that adds no members of its own beyond a serialization
 * version id.
 */
package com.velvilia.content.shared.config;

public class BriefingTab extends PlanningTabConfig {

	private static final long serialVersionUID = 8820297962225044842L;

}
