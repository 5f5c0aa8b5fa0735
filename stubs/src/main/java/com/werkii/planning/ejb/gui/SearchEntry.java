/* Stand-in (not the product's code): one search of a panel, its GUI named by config. */
package com.werkii.planning.ejb.gui;

public class SearchEntry {

    private String identifier;
    private String translation;
    private String dataprovider;
    private String config;
    private int sort;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getDataprovider() {
        return dataprovider;
    }

    public void setDataprovider(String dataprovider) {
        this.dataprovider = dataprovider;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
