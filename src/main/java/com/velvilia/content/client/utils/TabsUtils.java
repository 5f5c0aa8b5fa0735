/*
 * Creates a titled tab with an optional pane and margin.
 */
package com.velvilia.content.client.utils;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.tab.Tab;

public class TabsUtils {

	// Prevent instantiation - utility class.
	private TabsUtils() {
	}

	public static Tab createTab(String title, Canvas pane, int paneMargin) {
		Tab result = new Tab(title);
		
		if (pane != null) {
			result.setPane(pane);
		}
		
		// The margin is stored as the raw "paneMargin" attribute.
		result.setAttribute("paneMargin", paneMargin);
		return result;
	}
}
