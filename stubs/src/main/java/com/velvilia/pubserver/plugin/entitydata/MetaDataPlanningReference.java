/* Stand-in (not the product's code): a planning's reference to a MetaData record. */
package com.velvilia.pubserver.plugin.entitydata;

public class MetaDataPlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = 1L;

    public MetaDataPlanningReference() {
        super("CON_META_DATA");
    }
}
