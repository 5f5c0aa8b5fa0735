/* Stand-in (not the product's code): conditions under which a menu entry is shown. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class MenuFilters {

    private String logicalCondition;
    private List<MenuFilter> menuFilters = new ArrayList<>();

    public String getLogicalCondition() {
        return logicalCondition;
    }

    public void setLogicalCondition(String logicalCondition) {
        this.logicalCondition = logicalCondition;
    }

    public List<MenuFilter> getMenuFilters() {
        return menuFilters;
    }

    public void setMenuFilters(List<MenuFilter> menuFilters) {
        this.menuFilters = menuFilters;
    }
}
