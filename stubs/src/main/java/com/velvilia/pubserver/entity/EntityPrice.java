/* Stand-in (not the product's code): a price entity. */
package com.velvilia.pubserver.entity;

public class EntityPrice extends Entity {

    private static final long serialVersionUID = 1L;
}
