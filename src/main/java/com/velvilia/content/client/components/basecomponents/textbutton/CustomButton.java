/*
 * Smart GWT Button whose every constructor applies the "customTextButton" base style; the boolean
 * variants chain to the plain ones first and then set whether focus is shown.
 */
package com.velvilia.content.client.components.basecomponents.textbutton;

import com.smartgwt.client.widgets.Button;

public class CustomButton extends Button {

	public CustomButton() {
		super();
		setBaseStyle("customTextButton");
	}

	public CustomButton(String textLabel) {
		super(textLabel);
		setBaseStyle("customTextButton");
	}

	public CustomButton(boolean showFocused) {
		this();
		setShowFocused(showFocused);
	}

	public CustomButton(String textLabel, boolean showFocused) {
		this(textLabel);
		setShowFocused(showFocused);
	}
}
