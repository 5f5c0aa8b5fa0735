/*
 * Smart GWT ButtonItem for forms whose two constructors apply the "customTextButton" base style,
 * with or without a label.
 */
package com.velvilia.content.client.components.basecomponents.textbutton;

import com.smartgwt.client.widgets.form.fields.ButtonItem;

public class CustomButtonItem extends ButtonItem {

    public CustomButtonItem() {
        super();
        setBaseStyle("customTextButton");
    }

    public CustomButtonItem(String textLabel) {
        super(textLabel);
        setBaseStyle("customTextButton");
    }


}
