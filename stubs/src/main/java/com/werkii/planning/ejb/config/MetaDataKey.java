/* Stand-in (not the product's code): a metadata key that is copied. */
package com.werkii.planning.ejb.config;

public class MetaDataKey {

    private String metaDataEntityId;
    private String value;

    public String getMetaDataEntityId() {
        return metaDataEntityId;
    }

    public void setMetaDataEntityId(String metaDataEntityId) {
        this.metaDataEntityId = metaDataEntityId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
