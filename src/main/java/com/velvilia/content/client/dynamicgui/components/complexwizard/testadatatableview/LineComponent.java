/*
 * Draws a horizontal line followed by a label that reads a difference in mm, in one row of fixed
 * height. The constructor sets only layout properties. The line and label are built on each call
 * to setLayoutInfo, which first removes the previous pair and then rebuilds it from the given
 * colour and the formatted numbers.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview;

import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.HTMLFlowData;
import com.velvilia.content.client.utils.HTMLUtils;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLFlow;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;

/**
 * Creates line component that shows difference between table width and layout
 * width.
 * 
 */
public class LineComponent extends HLayout {
	/**
	 * Component height
	 */
	private static final int COMPONENT_HEIGHT = 25;
	/**
	 * Line
	 */
	private HTMLFlow line;
	/**
	 * Label with difference.
	 */
	private Label label;

	/**
	 * Constructor
	 */
	public LineComponent() {
		setProperties();
	}

	/**
	 * Set all members.
	 */
	private void setProperties() {
		setWidth100();
		setHeight(COMPONENT_HEIGHT);
		setMembersMargin(10);
		setDefaultLayoutAlign(VerticalAlignment.CENTER);
	}

	/**
	 * @param color
	 * @param diff
	 * @param width
	 */
	private void createComponents(String color, String diff, String width) {
		// The flow width is the tableWidth passed to setLayoutInfo, formatted to two fraction
		// digits. The line is 2 high on a white background.
		line = HTMLUtils.createLineSpacer(new HTMLFlowData()
				.setBackground("white")
				.setColor(color).setFlowHeight("2").setFlowWidth(width)
				.setWithShade(true));
		label = new Label();
		label.setPadding(0);
		label.setAlign(Alignment.CENTER);
		label.setValign(VerticalAlignment.CENTER);
		label.setWrap(false);
		label.setShowEdges(false);
		label.setHeight(COMPONENT_HEIGHT);
		label.setContents("<h3>" + diff + " mm</h3>");
		this.setMembers(new Canvas[] {line, label});
	}

	/**
	 * @param color
	 * @param diff
	 * @param tableWidth
	 */
	public void setLayoutInfo(String color, Float diff, Float tableWidth) {
		// On later calls this drops the previous line and label, so each call leaves exactly one
		// pair in the row instead of stacking more.
		removeMember(line);
		removeMember(label);
		createComponents(color, ClientUtils.formatNumber2FracDigits(diff),
				ClientUtils.formatNumber2FracDigits(tableWidth));
	}
}
