/* Stand-in (not the product's code): a key values selectors component. */
package com.werkii.planning.ejb.config;

import com.werkii.planning.ejb.gui.Component;

import java.util.ArrayList;
import java.util.List;

public class KeyValuesSelectors extends Component {

    private String countryParameterName;
    private String languageParameterName;
    private String assortmentParameterName;
    private String wellParameterName;
    private boolean saveMissing;
    private List<KeyValueSelector> selectors = new ArrayList<>();

    public String getCountryParameterName() {
        return countryParameterName;
    }

    public void setCountryParameterName(String countryParameterName) {
        this.countryParameterName = countryParameterName;
    }

    public String getLanguageParameterName() {
        return languageParameterName;
    }

    public void setLanguageParameterName(String languageParameterName) {
        this.languageParameterName = languageParameterName;
    }

    public String getAssortmentParameterName() {
        return assortmentParameterName;
    }

    public void setAssortmentParameterName(String assortmentParameterName) {
        this.assortmentParameterName = assortmentParameterName;
    }

    public String getWellParameterName() {
        return wellParameterName;
    }

    public void setWellParameterName(String wellParameterName) {
        this.wellParameterName = wellParameterName;
    }

    public boolean isSaveMissing() {
        return saveMissing;
    }

    public void setSaveMissing(boolean saveMissing) {
        this.saveMissing = saveMissing;
    }

    public List<KeyValueSelector> getSelectors() {
        return selectors;
    }

    public void setSelectors(List<KeyValueSelector> selectors) {
        this.selectors = selectors;
    }
}
