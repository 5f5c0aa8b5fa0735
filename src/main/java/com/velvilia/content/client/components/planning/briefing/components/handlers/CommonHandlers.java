/*
 * Toggles a canvas's scrollbars during drag and drop. One handler sets overflow to AUTO while a
 * drag is over the canvas, and the other sets it to HIDDEN when the drag leaves. The canvas is
 * captured by each handler, and every call registers a new handler.
 */
package com.velvilia.content.client.components.planning.briefing.components.handlers;

import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.DropOutEvent;
import com.smartgwt.client.widgets.events.DropOutHandler;
import com.smartgwt.client.widgets.events.DropOverEvent;
import com.smartgwt.client.widgets.events.DropOverHandler;

/**
 * Class prepares the common drop handlers that toggle the scrollbar of a canvas.
 */
public class CommonHandlers {
    
    private CommonHandlers() {
    }

    /**
     * Without the matching drop-out handler, the canvas keeps overflow AUTO after the first drag
     * passes over it.
     */
    public static void addDropOverHandler(final Canvas canvas) {
        canvas.addDropOverHandler(new DropOverHandler() {
            public void onDropOver(DropOverEvent event) {
                CommonHandlers.setScrollbarVisible(canvas);
            }
        });
    }

    public static void addDropOutHandler(final Canvas canvas) {
        canvas.addDropOutHandler(new DropOutHandler() {
            public void onDropOut(DropOutEvent event) {
                CommonHandlers.setScrollbarHidden(canvas);
            }
        });
    }

    private static void setScrollbarVisible(Canvas canvas) {
        canvas.setOverflow(Overflow.AUTO);
    }

    /**
     * HIDDEN clips content that extends beyond the canvas, rather than only removing the
     * scrollbars.
     */
    private static void setScrollbarHidden(Canvas canvas) {
        canvas.setOverflow(Overflow.HIDDEN);
    }
}
