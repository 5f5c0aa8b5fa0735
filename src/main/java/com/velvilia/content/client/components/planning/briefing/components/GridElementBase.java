/*
 * Base vertical stack for a briefing grid cell. It copies the given coordinates into its own
 * Coordinates object and positions and sizes itself from them, rounded to whole pixels. It paints
 * its background from the palette entry at templateBgColorIndex and keeps the resulting HTML color
 * for its getters.
 */
package com.velvilia.content.client.components.planning.briefing.components;

import com.velvilia.content.client.utils.ArrayOfColors;
import com.velvilia.content.client.utils.ColorUtils;
import com.velvilia.content.client.utils.ImagesUtils;
import com.smartgwt.client.widgets.layout.VStack;

public class GridElementBase extends VStack {
    private int templateBgColorIndex;
    private ImagesUtils.Coordinates coordinates = new ImagesUtils.Coordinates();
    private String eventIdentifier;
    private String htmlColor = "";

    public GridElementBase(String eventIdentifier, ImagesUtils.Coordinates coordinates, int templateBgColorIndex) {
        // Values are copied into this element's own instance, so the caller's Coordinates object
        // is not shared.
        this.coordinates.setHeight(coordinates.getHeight());
        this.coordinates.setWidth(coordinates.getWidth());
        this.coordinates.setLeft(coordinates.getLeft());
        this.coordinates.setTop(coordinates.getTop());
        this.eventIdentifier = eventIdentifier;
        this.templateBgColorIndex = templateBgColorIndex;

        setProperties();
    }

    private void setProperties() {
        // Math.round rounds half up before the int cast, so 10.5 becomes 11 and 10.49 becomes 10.
        setTop((int)Math.round(coordinates.getTop()));
        setLeft((int)Math.round(coordinates.getLeft()));
        setSize((int)Math.round(coordinates.getWidth()), (int)Math.round(coordinates.getHeight()));
        setColor();
    }

    /**
     * Called from the constructor through setProperties. When the palette has no color for the
     * index, the background is not set and htmlColor stays the empty string.
     */
    protected void setColor() {
        final ArrayOfColors.Color color = ArrayOfColors.getColor(templateBgColorIndex);
        if(color != null) {
            htmlColor = ColorUtils.toHtmlNotation(color.getColorHex());
            setBackgroundColor(htmlColor);
        }
    }

    private void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public int getTemplateBgColorIndex() {
        return templateBgColorIndex;
    }

    public ImagesUtils.Coordinates getCoordinates() {
        return coordinates;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public String getHtmlColor() {
        return htmlColor;
    }
}
