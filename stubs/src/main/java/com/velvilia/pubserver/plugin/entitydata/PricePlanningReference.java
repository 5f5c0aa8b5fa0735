/* Stand-in (not the product's code): a planning's reference to a Price record. */
package com.velvilia.pubserver.plugin.entitydata;

public class PricePlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = 1L;

    public PricePlanningReference() {
        super("CON_PRICE");
    }
}
