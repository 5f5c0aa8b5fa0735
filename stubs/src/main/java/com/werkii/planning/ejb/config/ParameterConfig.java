/* Stand-in (not the product's code): one document parameter of a group. */
package com.werkii.planning.ejb.config;

public class ParameterConfig {

    private String name;
    private int sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
