/* Stand-in (not the product's code): a data provider: which entity data it delivers and in which format. */
package com.velvilia.pubserver.dataprovider;

import java.io.Serializable;

public class DataProvider implements Serializable {

    private static final long serialVersionUID = 1L;

    private String identifier;
    private String label;
    private String entityClass;
    private DataProviderGetter dataProviderGetter;

    public DataProvider() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(String entityClass) {
        this.entityClass = entityClass;
    }

    public DataProviderGetter getDataProviderGetter() {
        return dataProviderGetter;
    }

    public void setDataProviderGetter(DataProviderGetter dataProviderGetter) {
        this.dataProviderGetter = dataProviderGetter;
    }
}
