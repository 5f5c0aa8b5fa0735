/* Stand-in (not the product's code): common part of the grid settings (buckets tree, content detail tab). */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class GridBasedConfig {

    private List<Column> columnsConfigs = new ArrayList<>();
    private Filter filter;
    private Grouping grouping;
    private PopupMenu popupMenu;
    private PopupButton popupButton;
    private Editing editing;
    private ContentMetaDataMenu contentMetaDataMenu;

    public List<Column> getColumnsConfigs() {
        return columnsConfigs;
    }

    public void setColumnsConfigs(List<Column> columnsConfigs) {
        this.columnsConfigs = columnsConfigs;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public Grouping getGrouping() {
        return grouping;
    }

    public void setGrouping(Grouping grouping) {
        this.grouping = grouping;
    }

    public PopupMenu getPopupMenu() {
        return popupMenu;
    }

    public void setPopupMenu(PopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public PopupButton getPopupButton() {
        return popupButton;
    }

    public void setPopupButton(PopupButton popupButton) {
        this.popupButton = popupButton;
    }

    public Editing getEditing() {
        return editing;
    }

    public void setEditing(Editing editing) {
        this.editing = editing;
    }

    public ContentMetaDataMenu getContentMetaDataMenu() {
        return contentMetaDataMenu;
    }

    public void setContentMetaDataMenu(ContentMetaDataMenu contentMetaDataMenu) {
        this.contentMetaDataMenu = contentMetaDataMenu;
    }
}
