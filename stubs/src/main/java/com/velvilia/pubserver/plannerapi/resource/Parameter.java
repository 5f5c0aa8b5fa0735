/* Stand-in (not the product's code): a parameter value of an object (e.g. a publication). */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

public class Parameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private String identifier;
    private String objectType;
    private String objectIdentifier;
    private String value;

    public Parameter() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectIdentifier() {
        return objectIdentifier;
    }

    public void setObjectIdentifier(String objectIdentifier) {
        this.objectIdentifier = objectIdentifier;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
