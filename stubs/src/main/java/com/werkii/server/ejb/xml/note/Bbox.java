/*
 * Stand-in (not the product's code): the bounding box of a note's reference.
 */
package com.werkii.server.ejb.xml.note;

import com.werkii.server.ejb.xml.base.Fill;
import java.io.Serializable;

public class Bbox implements Serializable {

    private static final long serialVersionUID = 1L;

    private float x;
    private float y;
    private float width;
    private float height;
    private int fillIndex;
    private Fill fill;

    public Bbox() {
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getFillIndex() {
        return fillIndex;
    }

    public void setFillIndex(int fillIndex) {
        this.fillIndex = fillIndex;
    }

    public Fill getFill() {
        return fill;
    }

    public void setFill(Fill fill) {
        this.fill = fill;
    }
}
