/* Stand-in (not the product's code): entity filters of a buckets tree. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class ResultListFilter {

    private List<String> rootFilters = new ArrayList<>();
    private List<String> childFilters = new ArrayList<>();

    public List<String> getRootFilters() {
        return rootFilters;
    }

    public void setRootFilters(List<String> rootFilters) {
        this.rootFilters = rootFilters;
    }

    public List<String> getChildFilters() {
        return childFilters;
    }

    public void setChildFilters(List<String> childFilters) {
        this.childFilters = childFilters;
    }
}
