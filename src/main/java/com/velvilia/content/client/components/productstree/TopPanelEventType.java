/*
 * The top panel actions a TopPanelEvent can carry: search clicked or reload clicked.
 */
package com.velvilia.content.client.components.productstree;

public enum TopPanelEventType {
	SEARCH_CLICKED,
	RELOAD_CLICKED
}
