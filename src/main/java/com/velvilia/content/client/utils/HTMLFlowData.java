/*
 * Holds the settings for a horizontal-rule spacer built by HTMLUtils.createLineSpacer. Each setter
 * returns this, so the settings can be chained.
 */
package com.velvilia.content.client.utils;

public class HTMLFlowData {
	/**
	 * Passed as is to the HTMLFlow width, so it may be a pixel or percent string.
	 */
	private String flowWidth;
	private String flowHeight;
	/**
	 * Used only when it holds at least one non-whitespace character.
	 */
	private String color;
	private String background;
	/**
	 * Defaults to false, which makes the rule render with the noshade attribute.
	 */
	private boolean withShade;
	/**
	 * Emitted as the rule's class attribute when not blank.
	 */
	private String styleName;
		
	public String getColor() {
		return color;
	}

	public HTMLFlowData setColor(String color) {
		this.color = color;
		return this;
	}

	public String getBackground() {
		return background;
	}

	public HTMLFlowData setBackground(String background) {
		this.background = background;
		return this;
	}

	public boolean isWithShade() {
		return withShade;
	}

	public HTMLFlowData setWithShade(boolean withShade) {
		this.withShade = withShade;
		return this;
	}

	public String getStyleName() {
		return styleName;
	}

	public HTMLFlowData setStyleName(String styleName) {
		this.styleName = styleName;
		return this;
	}

	/**
	 * @return the flowWidth
	 */
	public String getFlowWidth() {
		return flowWidth;
	}

	/**
	 * @param flowWidth the flowWidth to set
	 */
	public HTMLFlowData setFlowWidth(String flowWidth) {
		this.flowWidth = flowWidth;
		
		return this;
	}

	/**
	 * @return the flowHeight
	 */
	public String getFlowHeight() {
		return flowHeight;
	}

	/**
	 * @param flowHeight the flowHeight to set
	 */
	public HTMLFlowData setFlowHeight(String flowHeight) {
		this.flowHeight = flowHeight;
		
		return this;
	}
	
}
