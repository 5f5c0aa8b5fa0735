/*
 * Orders canvases in reverse reading order. Tiles whose vertical offsets differ by less than 100
 * pixels count as one row and sort right to left, and rows sort bottom to top.
 */
package com.velvilia.content.client.components.details.mediaassets;

import com.smartgwt.client.widgets.Canvas;

import java.util.Comparator;

/**
 * Is needed to sort the children of a bucket tile layout.
 * 
 */
public class TileLayoutComparator implements Comparator<Canvas> {

    @Override
    public int compare(Canvas o1, Canvas o2) {

        int result;

        // For example, tops at 10 and 60 differ by 50, so the x offsets decide.
        if (Math.abs(o1.getOffsetY() - o2.getOffsetY()) < 100) {

            if (o1.getOffsetX() < o2.getOffsetX()) {
                result = 1;
            }
            else if (o1.getOffsetX() > o2.getOffsetX()) {
                result = -1;
            }

            else {
                result = 0;
            }
        }

        else {

            if (o1.getOffsetY() < o2.getOffsetY()) {
                result = 1;
            }
            else {
                result = -1;
            }

        }

        return result;
    }

}
