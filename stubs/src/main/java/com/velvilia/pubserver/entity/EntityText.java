/* Stand-in (not the product's code): a text entity. */
package com.velvilia.pubserver.entity;

public class EntityText extends Entity {

    private static final long serialVersionUID = 1L;
}
