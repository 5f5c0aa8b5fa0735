/* Stand-in (not the product's code): settings of one content detail tab. */
package com.werkii.planning.ejb.config;

import com.werkii.planning.ejb.gui.Property;

import java.util.ArrayList;
import java.util.List;

public class TabConfig extends GridBasedConfig {

    private String tabType;
    private String translation;
    private int sort;
    private boolean visible = true;
    private DataProviders dataProviders;
    private List<Property> properties = new ArrayList<>();

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public DataProviders getDataProviders() {
        return dataProviders;
    }

    public void setDataProviders(DataProviders dataProviders) {
        this.dataProviders = dataProviders;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }
}
