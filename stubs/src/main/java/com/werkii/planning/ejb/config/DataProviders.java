/* Stand-in (not the product's code): the data providers a content detail tab offers. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class DataProviders {

    private String comboboxTitle;
    private String defaultItemTranslation;
    private List<DataProvider> dataProvider = new ArrayList<>();

    public String getComboboxTitle() {
        return comboboxTitle;
    }

    public void setComboboxTitle(String comboboxTitle) {
        this.comboboxTitle = comboboxTitle;
    }

    public String getDefaultItemTranslation() {
        return defaultItemTranslation;
    }

    public void setDefaultItemTranslation(String defaultItemTranslation) {
        this.defaultItemTranslation = defaultItemTranslation;
    }

    public List<DataProvider> getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(List<DataProvider> dataProvider) {
        this.dataProvider = dataProvider;
    }
}
