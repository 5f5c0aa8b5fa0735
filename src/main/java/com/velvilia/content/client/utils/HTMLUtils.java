/*
 * Builds SmartGWT HTML widgets: a configured HTMLPane, and an HTMLFlow that holds one horizontal
 * rule shaped by HTMLFlowData.
 */
package com.velvilia.content.client.utils;

import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.HTMLFlow;
import com.smartgwt.client.widgets.HTMLPane;

public class HTMLUtils {

	// Prevent instantiation - utility class.
	private HTMLUtils() {
	}

	/**
	 * leftMargin sets the pane's left position; opacity is passed straight to setOpacity.
	 */
	public static HTMLPane createHTMLPane(int width, int height, int leftMargin,
			boolean showEdges, String contents, Overflow overflow, int opacity) {
		HTMLPane resutl = new HTMLPane();
		
		resutl.setWidth(width);
		resutl.setLeft(leftMargin);
		resutl.setHeight(height);
		resutl.setShowEdges(showEdges);
		resutl.setContents(contents);
		resutl.setOverflow(overflow);
		resutl.setOpacity(opacity);
		
		return resutl;
	}
	
	public static HTMLFlow createLineSpacer(HTMLFlowData data) {
		HTMLFlow htmlSpacer = new HTMLFlow();
		
		htmlSpacer.setWidth(data.getFlowWidth());
		htmlSpacer.setHeight(data.getFlowHeight());
		htmlSpacer.setBackgroundColor(data.getBackground());
		// Writes the attributes into the tag as plain text. For withShade false, color "#ccc" and
		// style "sep" the result is <hr noshade color="#ccc"  class="sep" >.
		String contents = "<hr ";
		if (! data.isWithShade()) {
			contents += "noshade ";
		}
		// A blank color or style name leaves that attribute out.
		if (data.getColor() != null && ! data.getColor().trim().isEmpty()) {
			contents += "color=\"" + data.getColor() + "\" ";
		}
		if (data.getStyleName() != null && ! data.getStyleName().trim().isEmpty()) {
			contents += " class=\"" + data.getStyleName() + "\" ";
		}
		
		contents += ">";
		htmlSpacer.setContents(contents);
		
		return htmlSpacer;
	}
}
