/* Stand-in (not the product's code): the search part of a panel. */
package com.werkii.planning.ejb.gui;

import java.util.ArrayList;
import java.util.List;

public class Search {

    private String translation;
    private boolean visible = true;
    private String width;
    private String defaultId;
    private String minimized;
    private boolean autoSearch;
    private List<SearchEntry> searchEntries = new ArrayList<>();

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    public String getMinimized() {
        return minimized;
    }

    public void setMinimized(String minimized) {
        this.minimized = minimized;
    }

    public boolean isAutoSearch() {
        return autoSearch;
    }

    public void setAutoSearch(boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public List<SearchEntry> getSearchEntries() {
        return searchEntries;
    }

    public void setSearchEntries(List<SearchEntry> searchEntries) {
        this.searchEntries = searchEntries;
    }
}
