/* Stand-in (not the product's code): the fields an entity dialog shows. */
package com.werkii.planning.ejb.entity.dialog.config;

import java.util.ArrayList;
import java.util.List;

public class EntityDialogConfig {

    private List<EntityDialogField> fields = new ArrayList<>();

    public List<EntityDialogField> getFields() {
        return fields;
    }

    public void setFields(List<EntityDialogField> fields) {
        this.fields = fields;
    }
}
