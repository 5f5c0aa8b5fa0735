/*
 * Concrete planning-tab type that adds nothing to PlanningTabConfig except its own serial id.
 */
package com.velvilia.content.shared.config;

public class PlanningTab extends PlanningTabConfig {
	private static final long serialVersionUID = 8122642478181266727L;

	public PlanningTab() {
		super();
	}

}
