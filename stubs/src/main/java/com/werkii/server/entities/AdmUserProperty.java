/*
 * Stand-in (not the product's code): a stored user property (key and value).
 */
package com.werkii.server.entities;

import java.io.Serializable;

public class AdmUserProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public AdmUserProperty() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
