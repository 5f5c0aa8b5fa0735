/*
 * Maps the deleted flag to integer codes: 0 for not deleted, 1 for deleted.
 */
package com.velvilia.content.client.components.planning.briefing.enums;

public enum DeletedEnum {

	NOT_DELETED(0),

	IS_DELETED(1),

	;
	
	private final int value;

	DeletedEnum(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
