/* Stand-in (not the product's code): a planning's reference to a KeyValue record. */
package com.velvilia.pubserver.plugin.entitydata;

public class KeyValuePlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = 1L;

    public KeyValuePlanningReference() {
        super("CON_KEY_VALUE");
    }
}
