/* Stand-in (not the product's code): a group of document parameters. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class ParametersGroup {

    private String name;
    private String translation;
    private List<ParameterConfig> configs = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public List<ParameterConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<ParameterConfig> configs) {
        this.configs = configs;
    }
}
