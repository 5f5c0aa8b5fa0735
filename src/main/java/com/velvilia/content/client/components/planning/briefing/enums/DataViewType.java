package com.velvilia.content.client.components.planning.briefing.enums;

/**
 * DataViewChangedEvent carries this value to say which data view is active.
 */
public enum DataViewType {


	/**
	 * Label Data View Type
	 */
	LABEL,

	/**
	 * Image Data View Type
	 */
	IMAGE,

	/**
	 * Preview Data View Type
	 */
	PREVIEW

}
