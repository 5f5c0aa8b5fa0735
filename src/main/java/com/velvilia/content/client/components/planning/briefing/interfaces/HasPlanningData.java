/*
 * Gives access to the planning behind an element.
 */
package com.velvilia.content.client.components.planning.briefing.interfaces;

import com.velvilia.content.shared.planning.Planning;

public interface HasPlanningData {

    Planning getPlanning();
}
