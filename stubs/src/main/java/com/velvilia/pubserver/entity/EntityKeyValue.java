/* Stand-in (not the product's code): a keyvalue entity. */
package com.velvilia.pubserver.entity;

public class EntityKeyValue extends Entity {

    private static final long serialVersionUID = 1L;
}
