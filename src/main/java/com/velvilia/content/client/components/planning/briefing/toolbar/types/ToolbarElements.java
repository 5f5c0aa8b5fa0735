/*
 * Contract for a labelled list of SmartGWT canvases that form one toolbar.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.types;

import com.smartgwt.client.widgets.Canvas;

import java.util.List;

public interface ToolbarElements {
    List<Canvas> getCanvases();

    String getLabel();
}
