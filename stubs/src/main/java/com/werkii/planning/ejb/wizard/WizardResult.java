/* Stand-in (not the product's code): what a wizard's save method returns. */
package com.werkii.planning.ejb.wizard;

import com.velvilia.pubserver.plugin.entitydata.EntityData;

import java.util.ArrayList;
import java.util.List;

public class WizardResult implements java.io.Serializable { // handed back through callPluginMethodWithResult (Serializable)

    private List<EntityData> data = new ArrayList<>();

    public List<EntityData> getData() {
        return data;
    }

    public void setData(List<EntityData> data) {
        this.data = data;
    }
}
