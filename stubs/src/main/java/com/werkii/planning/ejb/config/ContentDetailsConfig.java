/* Stand-in (not the product's code): settings of the content details, e.g. components/PlanningContentDetail.xml. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailsConfig {

    private List<TabConfig> listOfTabConfigs = new ArrayList<>();

    public List<TabConfig> getListOfTabConfigs() {
        return listOfTabConfigs;
    }

    public void setListOfTabConfigs(List<TabConfig> listOfTabConfigs) {
        this.listOfTabConfigs = listOfTabConfigs;
    }
}
