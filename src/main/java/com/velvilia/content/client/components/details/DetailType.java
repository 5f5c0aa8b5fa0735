/*
 * Lists six kinds of detail content as constants with no fields.
 */
package com.velvilia.content.client.components.details;

public enum DetailType {
	BUCKETS,
	TEXTS,
	PRICES,
	MEDIAASSETS, 
	KEYVALUES, 
	CORDS
}
