/*
 * Stands in for a selection when nothing is selected. Its lists are always empty, its content type
 * is DUMMY, and its click and double-click handlers only write a debug log. Asking it for a
 * menu-item condition throws, so callers must not request one from it.
 */
package com.velvilia.content.client.components.menu;

import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.MenuItem;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;

import java.util.ArrayList;
import java.util.List;

public class EmptySelectedObject implements SelectedObjects{
	
	private EmptySelectedObject() {
	}

	public static EmptySelectedObject newInstance() {
		return new EmptySelectedObject();
	}

	@Override
	public List<? extends ListGridRecord> getSelectedListGridRecords() {
		// A new empty list is returned on each call, so a caller that adds to it affects no one
		// else.
		return new ArrayList<ListGridRecord>();
	}

	@Override
	public List<? extends EntityClass> getSelectedObjects() {
		return new ArrayList<EntityClass>();
	}
	
	@Override
	public String getEventIdentifier() {
		return "";
	}

	@Override
	public void onMenuClick(MenuItem menuItem) {
		ClientUtils.debugLog("menu click");
	}

	@Override
	public MenuItemIfFunction getMenuItemIfFuncion() {
		// Always throws UnsupportedOperationException; code that may receive this object must not
		// ask it for a menu-item condition.
		throw new UnsupportedOperationException("Dummy object implementation");
	}

	@Override
	public void onDoubleClicked(RecordDoubleClickEvent event) {
		ClientUtils.debugLog("double click");
	}

	@Override
	public ConstantsLib.ContentType getContentType() {
		// DUMMY lets callers tell this placeholder apart from a real selection.
		return ConstantsLib.ContentType.DUMMY;
	}

}
