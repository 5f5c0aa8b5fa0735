/*
 * Stand-in (not the product's code): where a note sits in the InDesign document (ids or uids of its parents).
 */
package com.werkii.server.ejb.xml.note;

import java.io.Serializable;

public class ParentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String document;
    private String spread;
    private String page;
    private String layer;
    private String layerName;
    private String group;
    private String frame;

    public ParentInfo() {
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }
}
