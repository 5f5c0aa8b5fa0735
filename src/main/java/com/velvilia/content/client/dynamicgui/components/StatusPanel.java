/*
 * Plain Canvas that fills its parent's width at a fixed height of 25, set once in the constructor.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.smartgwt.client.widgets.Canvas;

public class StatusPanel extends Canvas {
    private static final int PANEL_HEIGHT = 25;

    public StatusPanel() {
        setProperties();
    }

    private void setProperties() {
        setWidth100();
        setHeight(PANEL_HEIGHT);
    }

}
