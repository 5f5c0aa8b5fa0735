/* Stand-in (not the product's code): the editors settings, e.g. DefaultEditorsConfig.xml. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class EditorsConfig {

    private List<Editor> editors = new ArrayList<>();

    public List<Editor> getEditors() {
        return editors;
    }

    public void setEditors(List<Editor> editors) {
        this.editors = editors;
    }
}
