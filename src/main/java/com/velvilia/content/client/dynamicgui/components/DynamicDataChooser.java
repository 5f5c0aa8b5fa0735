/*
 * Opens a modal, draggable and resizable window with an empty title and no close or minimize
 * button, and fills it with a DynamicDataChooserCanvas built from the template, selection
 * listener, filter and details flag. The canvas also receives the window itself as an argument.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.components.datachooser.DynamicDataChooserCanvas;
import com.smartgwt.client.widgets.Window;

import java.util.List;

public class DynamicDataChooser extends Window {

    public DynamicDataChooser(String template, DynamicSelectionListener selChooser, List<String> filter,boolean getFromDetails) {
        DynamicDataChooserCanvas canvas = new DynamicDataChooserCanvas(template,selChooser,filter,this,getFromDetails);
        setProperties(700, 800, 700, 800);
        addChild(canvas);
    }

    /**
     * Arguments are width, minimum width, height and minimum height, in that order.
     */
    private void setProperties(int width, int minWidth, int hegiht, int minHeight) {
        setWidth(width);
        setMinWidth(minWidth);
        setHeight(hegiht);
        setMinHeight(minHeight);
        setTitle("");
        setIsModal(true);
        centerInPage();
        setCanDragReposition(true);
        setShowMinimizeButton(false);
        setShowCloseButton(false);
        setCanDragResize(true);
    }
}
