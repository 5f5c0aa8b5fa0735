/* Stand-in (not the product's code): the briefing tab: visible ("true"/"false"), default tab, result width, its configuration file. */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class BriefingTab {

    private String visible;
    private boolean defaultTab;
    private int resultWidthPercent;
    private String configFile;

    public BriefingTab() {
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
}
