/* Stand-in (not the product's code): settings of the content metadata dialog. */
package com.werkii.planning.ejb.config;

public class ContentMetaDataDialogConfig {

    private String width;
    private String height;
    private String metaDataColumSize;
    private int treeNodesLevel;
    private Editing editing;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getMetaDataColumSize() {
        return metaDataColumSize;
    }

    public void setMetaDataColumSize(String metaDataColumSize) {
        this.metaDataColumSize = metaDataColumSize;
    }

    public int getTreeNodesLevel() {
        return treeNodesLevel;
    }

    public void setTreeNodesLevel(int treeNodesLevel) {
        this.treeNodesLevel = treeNodesLevel;
    }

    public Editing getEditing() {
        return editing;
    }

    public void setEditing(Editing editing) {
        this.editing = editing;
    }
}
