package com.velvilia.content.client.components.details;

import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.MenuItem;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;

import java.util.List;

/**
 * Provides the selection, menu and double-click access of a detail grid.
 */
public interface SelectedObjects {

	/**
	 * @return All selected listgridrecords of the selective grid
	 */
	public List<? extends ListGridRecord> getSelectedListGridRecords();

	/**
	 * @return Get the selected objects.
	 */
	public List<? extends EntityClass> getSelectedObjects();

	/**
	 * @return EventIdentifier for which the detail-panel is designed.
	 */
	public String getEventIdentifier();

	/**
	 * Callback which is called if a menuitem is clicked.
	 * @param menuItem the clicked menuitem.
	 */
	public void onMenuClick(MenuItem menuItem);

	/**
	 * If-function used for the detail-menu buttons.
	 * Returns a boolean if the menu item should be shown or not.
	 * If no if-function is needed null can be returned.
	 * @return null  Or new MenuItemIfFunction() { ... }
	 */
	public MenuItemIfFunction getMenuItemIfFuncion();

	/**
	 * Is triggered on doubleclick of the grid.
	 * @param event Event information used for doubleclick
	 */
	public void onDoubleClicked(RecordDoubleClickEvent event);

	/**
	 * Get content type of detail entry
	 * @return Content type of current entry
	 */
	public ConstantsLib.ContentType getContentType();

}
