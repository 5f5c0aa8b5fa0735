/* Stand-in (not the product's code): the values of a component: a fixed list or a data provider. */
package com.werkii.planning.ejb.gui;

import java.util.ArrayList;
import java.util.List;

public class Values {

    private String value;
    private String defaultId;
    private String dataProvider;
    private List<Value> values = new ArrayList<>();

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    public String getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(String dataProvider) {
        this.dataProvider = dataProvider;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }
}
