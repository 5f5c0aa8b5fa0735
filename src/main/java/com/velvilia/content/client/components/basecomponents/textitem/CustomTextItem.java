/*
 * Static factories build text items, and each attaches its own click handler that moves keyboard
 * focus into that item. Each overload mirrors a TextItem constructor, and one builds the
 * padlock-capable TextItemCustom instead.
 */
package com.velvilia.content.client.components.basecomponents.textitem;

import com.google.gwt.core.client.JavaScriptObject;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

/**
 * Utility class for creating an instance of {@link TextItem} with registered click handler for focusing on a text item at click on any place of a text item.
 */
public class CustomTextItem {

    private CustomTextItem() {
    }

    public static TextItem createTextItem() {
        final TextItem item = new TextItem();
        item.addClickHandler(createClickHandler(item));
        return item;
    }

    public static TextItem createTextItem(String name, String title) {
        final TextItem item = new TextItem(name, title);
        item.addClickHandler(createClickHandler(item));
        return item;
    }

    public static TextItemCustom createTextItemCustom(String name, String title) {
        final TextItemCustom item = new TextItemCustom(name, title);
        // Starts the item enabled; turning on the padlock through setCanEditPadlockVisibility
        // disables it again until the icon is clicked.
        item.setDisabled(false);
        item.addClickHandler(createClickHandler(item));
        return item;
    }

    public static TextItem createTextItem(String name) {
        final TextItem item = new TextItem(name);
        item.addClickHandler(createClickHandler(item));
        return item;
    }

    public static TextItem createTextItem(JavaScriptObject js) {
        final TextItem item = new TextItem(js);
        item.addClickHandler(createClickHandler(item));
        return item;
    }

    /**
     * The handler captures the item it is attached to, so focusInItem targets that item wherever
     * inside it the click landed.
     */
    private static ClickHandler createClickHandler(final TextItem item) {
        return new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                item.focusInItem();
            }
        };
    }

}
