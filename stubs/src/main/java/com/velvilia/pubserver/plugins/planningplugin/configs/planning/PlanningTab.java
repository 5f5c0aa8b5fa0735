/* Stand-in (not the product's code): the planning tab: visible ("true"/"false"), default tab, result width, its configuration file and default filter. */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class PlanningTab {

    private String visible;
    private boolean defaultTab;
    private int resultWidthPercent;
    private String configFile;
    private String defaultFilterValue;

    public PlanningTab() {
    }

    public String getVisible() {
        return visible;
    }

    public boolean isDefaultTab() {
        return defaultTab;
    }

    public int getResultWidthPercent() {
        return resultWidthPercent;
    }

    public String getConfigFile() {
        return configFile;
    }

    public String getDefaultFilterValue() {
        return defaultFilterValue;
    }
}
