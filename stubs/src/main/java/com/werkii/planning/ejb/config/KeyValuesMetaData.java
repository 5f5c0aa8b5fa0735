/* Stand-in (not the product's code): settings of the key values metadata dialog of a complex wizard. */
package com.werkii.planning.ejb.config;

public class KeyValuesMetaData {

    private String width;
    private String height;
    private String metaDataListConfig;
    private String keyValuesListConfig;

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

    public String getMetaDataListConfig() {
        return metaDataListConfig;
    }

    public void setMetaDataListConfig(String metaDataListConfig) {
        this.metaDataListConfig = metaDataListConfig;
    }

    public String getKeyValuesListConfig() {
        return keyValuesListConfig;
    }

    public void setKeyValuesListConfig(String keyValuesListConfig) {
        this.keyValuesListConfig = keyValuesListConfig;
    }
}
