/*
 * Callbacks for a record-selection window: the selected grid records change, or the window closes
 * with the button pressed.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.smartgwt.client.widgets.grid.ListGridRecord;

public interface DynamicSelectionListener {
	public static enum ButtonStatus {
		CHOOSE_CLICKED, NO_RECORDS_CLICKED, CANCEL_CLICKED
	};

	public void onSelectionChanged(ListGridRecord[] records);
	
	public void onWindowClose(ButtonStatus status);
}
