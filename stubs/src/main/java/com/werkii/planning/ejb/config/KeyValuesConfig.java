/* Stand-in (not the product's code): the key values settings of a model. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class KeyValuesConfig {

    private List<KeyValue> keyValues = new ArrayList<>();

    public List<KeyValue> getKeyValues() {
        return keyValues;
    }

    public void setKeyValues(List<KeyValue> keyValues) {
        this.keyValues = keyValues;
    }
}
