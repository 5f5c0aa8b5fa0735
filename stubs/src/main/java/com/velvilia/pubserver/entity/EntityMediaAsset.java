/* Stand-in (not the product's code): a mediaasset entity. */
package com.velvilia.pubserver.entity;

public class EntityMediaAsset extends Entity {

    private static final long serialVersionUID = 1L;
}
