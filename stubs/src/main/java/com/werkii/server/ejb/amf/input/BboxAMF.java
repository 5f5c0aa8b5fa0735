/*
 * Stand-in (not the product's code): the bounding box of a page template element (points, as text).
 */
package com.werkii.server.ejb.amf.input;

import java.io.Serializable;

public class BboxAMF implements Serializable {

    private static final long serialVersionUID = 1L;

    private String left;
    private String top;
    private String right;
    private String bottom;

    public BboxAMF() {
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }
}
