/* Stand-in (not the product's code): a planning's reference to a Cord record. */
package com.velvilia.pubserver.plugin.entitydata;

public class CordPlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = 1L;

    public CordPlanningReference() {
        super("CON_CORD");
    }
}
