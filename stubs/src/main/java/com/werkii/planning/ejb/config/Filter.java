/* Stand-in (not the product's code): the filter of a grid. */
package com.werkii.planning.ejb.config;

public class Filter {

    private String active;
    private String filterField;
    private String filterValue;

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getFilterField() {
        return filterField;
    }

    public void setFilterField(String filterField) {
        this.filterField = filterField;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }
}
