/* Stand-in (not the product's code): the pages tab: visible ("true"/"false"), default tab, result width. */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class PagesTab {

    private String visible;
    private boolean defaultTab;
    private int resultWidthPercent;

    public PagesTab() {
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
}
