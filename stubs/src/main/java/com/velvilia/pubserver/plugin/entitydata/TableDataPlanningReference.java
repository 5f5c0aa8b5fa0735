/* Stand-in (not the product's code): a planning's reference to a TableData record. */
package com.velvilia.pubserver.plugin.entitydata;

public class TableDataPlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = 1L;

    public TableDataPlanningReference() {
        super("CON_TABLE_DATA");
    }
}
