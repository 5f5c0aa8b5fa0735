/*
 * Redraws an element from a given list of plannings.
 */
package com.velvilia.content.client.components.planning.briefing.interfaces;

import com.velvilia.content.shared.planning.Planning;

import java.util.List;

public interface Refreshable {

    void refreshElement(List<Planning> plannings);
}
