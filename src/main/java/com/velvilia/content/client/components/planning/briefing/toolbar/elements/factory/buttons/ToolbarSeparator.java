/*
 * Makes a fixed-size vertical divider for the toolbar by placing the separator image inside an
 * otherwise empty canvas.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;

public class ToolbarSeparator extends Canvas {

    private ToolbarSeparator() {

    }
    
    /**
     * Image and canvas share the 3 by 25 size, so the image fills the divider exactly.
     */
    public static ToolbarSeparator createVerticalSeparator() {
        Img img = new Img(ConstantsLib.GLOBALS_SERVLET_URL+"images/toolbars/separator.png");
        ToolbarSeparator mySeparator = new ToolbarSeparator();
        img.setWidth(3);
        img.setHeight(25);
        mySeparator.setWidth(3);
        mySeparator.setHeight(25);
        mySeparator.addChild(img);
        return mySeparator;
    }

}
