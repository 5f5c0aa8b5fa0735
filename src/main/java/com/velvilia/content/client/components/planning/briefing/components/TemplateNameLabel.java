/*
 * Fixed-height, full-width label that shows a template name centred and HTML-escaped. Its
 * background is the configured template background color with the hue changed by hueColor, and its
 * text is black or white for contrast. A mouse-over starts a GWT Timer using the label's hover
 * delay, and when it fires a native SmartClient hover is shown with a custom action; mouse-out
 * cancels the pending timer and hides any hover. redraw matches the width to the parent element
 * before drawing.
 */
package com.velvilia.content.client.components.planning.briefing.components;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.utils.ColorUtils;
import com.smartgwt.client.types.DragAppearance;
import com.smartgwt.client.widgets.Hover;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.MouseOutEvent;
import com.smartgwt.client.widgets.events.MouseOutHandler;
import com.smartgwt.client.widgets.events.MouseOverEvent;
import com.smartgwt.client.widgets.events.MouseOverHandler;

public class TemplateNameLabel extends Label {

    public static final int HEIGHT = 20;

    /**
     * Hover canvas height in pixels, passed to the native hover code.
     */
    private static final int TOOLTIP_HEIGHT = 200;
    private int hueColor = 0;
    private Timer timer;
    private String templateName;

    public TemplateNameLabel(int hueColor) {
        this.hueColor = hueColor;
        setProperties();
        addHandlers();
    }

    private void addHandlers() {
        this.addMouseOverHandler(new MouseOverHandler() {
            @Override
            public void onMouseOver(MouseOverEvent event) {
                // Each mouse-over stores a new timer in the field; only mouse-out cancels it.
                timer = new Timer() {
                    public void run() {
                        // A null name is passed as null instead of being escaped; any other name
                        // is escaped because the hover renders HTML.
                        showHover(templateName == null ? null : SafeHtmlUtils.htmlEscape(templateName), getHoverStyle(), TOOLTIP_HEIGHT);
                        // Clearing the reference after the timer fires lets cancelPreviousHover
                        // skip an already finished timer.
                        timer = null;
                    }
                };
                timer.schedule(getHoverDelay());
            }
        });

        addMouseOutHandler(new MouseOutHandler() {
            @Override
            public void onMouseOut(MouseOutEvent event) {
                cancelPreviousHover();
            }
        });
    }

    /**
     * Hides the hover even when no timer is pending, so a hover that is already showing is also
     * closed.
     */
    protected void cancelPreviousHover() {
        if (timer != null) {
            timer.cancel();
        }
        Hover.hide();
    }

    /**
     * Installs a hover action that sets the width to 150 and writes a fixed HTML string as the
     * canvas text. It sets the given height with scrolling overflow and returns true, then shows
     * the hover with the name and style.
     */
    private static native void showHover(String templateName, String hoverStyle, int height) /*-{
        $wnd.isc.Hover.setAction(function () {
            var html = '<table cellpadding="5" style="font-size: small;">' +
                            '<tr>' +
                                '<td>' +
                                'The following Pages will be found';

            $wnd.isc.Hover.setWidth(150);

            var hoverCanvas = $wnd.isc.Hover.getHoverCanvas();
            hoverCanvas.setText(html);

            hoverCanvas.setHeight(height);
            hoverCanvas.setOverflow(@com.smartgwt.client.types.Overflow::SCROLL);

            return true;
        });

        $wnd.isc.Hover.show(templateName, hoverStyle);
    }-*/;

    private void setProperties() {
        setWidth100();
        setHeight(HEIGHT);
        setDragAppearance(DragAppearance.NONE);
        setBackgroundColor(ColorUtils.changeHueColor(BriefingController.getConfig().getTemplateBackgroundColor(), hueColor));
    }

    /**
     * The cached name feeds the hover; String.valueOf turns a null name into the literal text null
     * in the label.
     */
    public void changeTemplateName(String templateName) {
        this.templateName = templateName;

        setContents("<center><font color='" + ColorUtils.invertColorToBlackOrWhite(
                ColorUtils.changeHueColor(BriefingController.getConfig().getTemplateBackgroundColor(), hueColor))
                + "'>" + SafeHtmlUtils.htmlEscape(String.valueOf(templateName)) + "</font></center>");
    }

    @Override
    public void redraw() {
        // Requires a parent element at redraw time, since its width is read before the label
        // redraws.
        setWidth(getParentElement().getWidth());
        super.redraw();
    }



}
