/*
 * Lists six entity kinds: bucket, text, media asset, price, key-value, cord.
 */
package com.velvilia.content.shared.entities;

public enum EntitiesTypes {

    ENTITY_BUCKET,
    ENTITY_TEXT, ENTITY_MEDIAASSET, ENTITY_PRICE, ENTITY_KEYVALUE, ENTITY_CORD;
}
