/*
 * IButton variant of the plain custom button: each constructor sets the "customTextButton" base
 * style, and the boolean overloads chain to the label-only or no-argument constructor before
 * setting focus display.
 */
package com.velvilia.content.client.components.basecomponents.textbutton;

import com.smartgwt.client.widgets.IButton;

/**
 * {@link com.smartgwt.client.widgets.IButton} with <code>baseStyle: "customTextButton"</code>
 */
public class ICustomButton extends IButton {

    public ICustomButton() {
        super();
        setBaseStyle("customTextButton");
    }

    public ICustomButton(String textLabel) {
        super(textLabel);
        setBaseStyle("customTextButton");
    }

    public ICustomButton(boolean showFocused) {
        this();
        setShowFocused(showFocused);
    }

    public ICustomButton(String textLabel, boolean showFocused) {
        this(textLabel);
        setShowFocused(showFocused);
    }
}
