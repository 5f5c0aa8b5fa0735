/*
 * Kinds of test-data preview event: three change kinds and a ready preview.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview.event;

public enum TestDataPreviewEventType {
	METHOD_CHANGED,
	TYPE_CHANGED,
	DATA_CHANGED,
	PREVIEW_READY
}
