/* Stand-in (not the product's code): a metadata entity/key pair. */
package com.werkii.planning.ejb.config;

public class MetaDataEntity {

    private String entity;
    private String key;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
