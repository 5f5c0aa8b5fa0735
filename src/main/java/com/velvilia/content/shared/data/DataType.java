/*
 * Enumerates nine kinds of content data, from buckets to content metadata.
 */
package com.velvilia.content.shared.data;

public enum DataType {
	BUCKET, 
	TEXT, 
	PRICE, 
	MEDIAASSET, 
	KEYVALUE, 
	CORD, 
	TABLEDATA, 
	PLANNING, 
	CONTENTMETADATA
}
