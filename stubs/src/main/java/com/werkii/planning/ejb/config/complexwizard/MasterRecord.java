/* Stand-in (not the product's code): a master record of a complex wizard entry. */
package com.werkii.planning.ejb.config.complexwizard;

import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;

public class MasterRecord {

    private EntityDataReference entityDataReference;
    private boolean selected;

    public EntityDataReference getEntityDataReference() {
        return entityDataReference;
    }

    public void setEntityDataReference(EntityDataReference entityDataReference) {
        this.entityDataReference = entityDataReference;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
