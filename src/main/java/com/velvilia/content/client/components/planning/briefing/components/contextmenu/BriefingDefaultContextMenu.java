package com.velvilia.content.client.components.planning.briefing.components.contextmenu;

import com.smartgwt.client.widgets.Canvas;

/**
 * SmartGWT 2.5: addShowContextMenuHandler replaces the canvas's showContextMenu, so the menu set with setContextMenu is
 * no longer shown (the right click bubbles to the gallery's menu). A handler calls this to show it as SmartClient's
 * Canvas.showContextMenu does.
 */
public final class BriefingDefaultContextMenu {

    private BriefingDefaultContextMenu() {
    }

    /** Shows the canvas's context menu; true if it has none (the event may go on to the parent). */
    public static native boolean show(Canvas canvas) /*-{
        var obj = canvas.@com.smartgwt.client.widgets.BaseWidget::getOrCreateJsObj()();
        return $wnd.isc.Canvas.getPrototype().showContextMenu.call(obj);
    }-*/;
}
