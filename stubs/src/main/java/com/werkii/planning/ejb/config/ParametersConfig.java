/* Stand-in (not the product's code): settings of the document parameters dialog. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class ParametersConfig {

    private List<ParametersGroup> groups = new ArrayList<>();

    public List<ParametersGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<ParametersGroup> groups) {
        this.groups = groups;
    }
}
