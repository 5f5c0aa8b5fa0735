/* Stand-in (not the product's code): the grouping of a grid. */
package com.werkii.planning.ejb.config;

public class Grouping {

    private String groupBy;

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }
}
