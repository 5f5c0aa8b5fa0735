/* Stand-in (not the product's code): a planning's reference to a Text record. */
package com.velvilia.pubserver.plugin.entitydata;

public class TextPlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = 1L;

    public TextPlanningReference() {
        super("CON_TEXT");
    }
}
