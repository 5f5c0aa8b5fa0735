/* Stand-in (not the product's code): a planning's reference to a Bucket record. */
package com.velvilia.pubserver.plugin.entitydata;

public class BucketPlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = 1L;

    public BucketPlanningReference() {
        super("CON_BUCKET");
    }
}
