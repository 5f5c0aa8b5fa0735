package com.velvilia.content.client.components.planning.briefing.gallery;

import com.smartgwt.client.widgets.Canvas;

/**
 * Selection rectangle for briefing item
 */
public class BriefingPreviewItemSelectionRectangle extends Canvas {

    /**
     * Fill colour of the rectangle, which sits behind the image's other children.
     */
    private final static String SELECTED_COLOR = "silver";

    /**
     * Constructor set properties for rectangle
     */
    public BriefingPreviewItemSelectionRectangle() {
        setProperties();
    }

    /**
     * set properties of canvas
     */
    private void setProperties() {
        setBackgroundColor(SELECTED_COLOR);
    }

    /**
     * set size
     *
     * @param width  width of rectangle
     * @param height height of rectangle
     */
    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * set margin
     *
     * @param leftMargin margin from left
     */
    public void setLeftMargin(int leftMargin) {
        // Sets the left position inside the parent image, not a CSS margin.
        setLeft(leftMargin);
    }
}
