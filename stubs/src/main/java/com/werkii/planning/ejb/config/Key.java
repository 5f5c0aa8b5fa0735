/* Stand-in (not the product's code): one key of a key value entity. */
package com.werkii.planning.ejb.config;

public class Key {

    private String keyName;
    private String translation;

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
