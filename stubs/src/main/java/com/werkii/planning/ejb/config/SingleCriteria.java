/* Stand-in (not the product's code): one context criterion of an entity. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class SingleCriteria {

    private String entityIdentifier;
    private String type;
    private String defaultValue;
    private List<String> listOfValues = new ArrayList<>();

    public String getEntityIdentifier() {
        return entityIdentifier;
    }

    public void setEntityIdentifier(String entityIdentifier) {
        this.entityIdentifier = entityIdentifier;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public List<String> getListOfValues() {
        return listOfValues;
    }

    public void setListOfValues(List<String> listOfValues) {
        this.listOfValues = listOfValues;
    }
}
