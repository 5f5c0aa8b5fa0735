/*
 * Entity kinds, each holding the name that toString returns; callers pass that name, not the
 * constant name, to the server and to cache lookups.
 */
package com.velvilia.content.client.components.entitycombobox;

public enum EntityType {

	BUCKET("Bucket"), CORD("Cord"), KEY_VALUE("KeyValue"), MEDIA_ASSET(
			"MediaAsset"), PRICE("Price"), TEXT("Text"), ALL("all");

	private String typeName;

	private EntityType(String typeName) {
		this.typeName = typeName;
	}

	@Override
	public String toString() {
		return typeName;
	}
}
