/*
 * Abstract base grid for detail tabs whose columns, grouping and context menu come from a
 * TabConfig. The constructor registers bus handlers for delete requests and view changes, plus
 * grid handlers for right-clicks and double-clicks. A delete request runs the subclass's
 * deleteData only when its event identifier equals this grid's and its content type matches the
 * grid's concrete class. The context menu is rebuilt from the config on every cell right-click.
 * Subclasses implement deleteData and call createFields and setGroupBy while building themselves.
 */
package com.velvilia.content.client.components.details;

import com.velvilia.content.client.components.details.buckets.BucketsGrid;
import com.velvilia.content.client.components.details.cords.CordsGrid;
import com.velvilia.content.client.components.details.events.DeleteContentEvent;
import com.velvilia.content.client.components.details.events.DeleteContentHandler;
import com.velvilia.content.client.components.details.keyvalues.KeyValuesGrid;
import com.velvilia.content.client.components.details.prices.PriceGrid;
import com.velvilia.content.client.components.details.texts.TextGrid;
import com.velvilia.content.client.components.gridbasedconfig.GridBasedConfigUtils;
import com.velvilia.content.client.components.menu.MenuUtils;
import com.velvilia.content.client.components.planning.details.buckets.BucketFields;
import com.velvilia.content.client.events.AppViewChangingEvent;
import com.velvilia.content.client.events.AppViewChangingEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.config.MenuItem;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.CellContextClickEvent;
import com.smartgwt.client.widgets.grid.events.CellContextClickHandler;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickHandler;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ConfigurableDetailGrid extends ListGrid implements SelectedObjects {

	private TabConfig tabConfig;
	private String eventIdentifier;

	public ConfigurableDetailGrid(TabConfig tabConfig, String eventIdentifier) {
		this.tabConfig = tabConfig;
		this.eventIdentifier = eventIdentifier;
		// This protected method runs from the constructor, so an override executes before subclass
		// field initialisers have run.
		setEventListeners();
	}

	protected void setEventListeners() {
		Services.getEventBus().addHandler(DeleteContentEvent.TYPE, new DeleteContentHandler() {

			@Override
			public void onDeleteContentEvent(DeleteContentEvent event) {
				// Every grid on the shared bus receives every delete event, and the identifier
				// check limits deletion to grids in the same context. For example, a CORD event
				// with a matching identifier deletes in either CordsGrid, while a BucketsGrid
				// ignores it.
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					deleteContent(event.getContentType());
				}

			}
		});
		addCellContextClickHandler(new CellContextClickHandler() {

			public void onCellContextClick(CellContextClickEvent event) {
				// The menu is rebuilt on each right-click, so a config replaced through
				// setTabConfig takes effect on the next click.
				updateContextMenu();

			}
		});
		addRecordDoubleClickHandler(new RecordDoubleClickHandler() {

			public void onRecordDoubleClick(RecordDoubleClickEvent event) {
				onDoubleClicked(event);
			}
		});

		Services.getEventBus().addHandler(AppViewChangingEvent.TYPE, new AppViewChangingEventHandler() {

			@Override
			public void onAppViewChangingEvent(AppViewChangingEvent event) {
				onViewIsChanging(event);

			}
		});
	}

	protected void onViewIsChanging(AppViewChangingEvent event) {
		ClientUtils.debugLog("View is changing : " + event.getContentName());
		// Hides any open context menu so that it does not stay on screen after the view changes.
		hideContextMenu();
	}

	protected void updateContextMenu() {
		setPopupMenu(getTabConfig(), this, eventIdentifier);
	}

	protected abstract void deleteData();

	private void deleteContent(ConstantsLib.ContentType contentType) {
		if (canDeleteData(contentType, this)) {
			deleteData();
		}
	}

	/**
	 * Each content type accepts the grid class of the same name from both the details and the
	 * planning packages. Any other type gives false, and a null content type throws
	 * NullPointerException at the switch.
	 */
	private boolean canDeleteData(ConstantsLib.ContentType contentType, ConfigurableDetailGrid grid) {
		boolean result;

		switch (contentType) {
		case BUCKET:
			result = grid instanceof BucketsGrid || grid instanceof com.velvilia.content.client.components.planning.details.buckets.BucketsGrid;
			break;
		case CORD:
			result = grid instanceof CordsGrid || grid instanceof com.velvilia.content.client.components.planning.details.cords.CordsGrid;
			break;
		case KEY_VALUE:
			result = grid instanceof KeyValuesGrid || grid instanceof com.velvilia.content.client.components.planning.details.keyvalues.KeyValuesGrid;
			break;
		case PRICE:
			result = grid instanceof PriceGrid || grid instanceof com.velvilia.content.client.components.planning.details.prices.PriceGrid;
			break;
		case TEXT:
			result = grid instanceof TextGrid || grid instanceof com.velvilia.content.client.components.planning.details.texts.TextGrid;
			break;
		default:
			result = false;
		}
		return result;
	}

	protected ListGridField[] createFields(TabConfig tabConfig, FieldsController fieldsController) {
		ListGridField[] fields;
		// Columns come from the config only when both the config and its column list exist.
		// Otherwise fieldsController builds them, so it must be non-null in that case.
		if (tabConfig != null && tabConfig.getColumnsConfigs() != null) {
			fields = GridBasedConfigUtils.createFields(tabConfig);
		}
		else {
			fields = fieldsController.createFields();
		}

		// Both paths end with all fields marked read-only.
		BucketFields.setFieldsReadOnly(fields);
		return fields;
	}

	protected void setGroupBy(TabConfig config) {
		if (config != null) {
			if (config.getGrouping() != null) {
				// "name,type" gives two group fields, while "," splits to an empty array, which
				// the length check skips. Parts are not trimmed, so "a, b" yields " b".
				if (!config.getGrouping().getGroupBy().isEmpty()) {
					String[] groupByFields = config.getGrouping().getGroupBy().split(",");
					if (groupByFields != null && groupByFields.length > 0) {
						setGroupByField(groupByFields);
					}
				}
			}

		}
	}

	public static void setPopupMenu(TabConfig config, SelectedObjects grid, String eventIdentifier) {
		// SETS MENU
		if (config != null && config.getPopupMenu() != null) {
			if (config.getPopupMenu().getMenus() != null) {
				if (!config.getPopupMenu().getMenus().isEmpty()) {
					// The grid must also be a Canvas, or the cast below throws ClassCastException.
					Menu menu = MenuUtils.createMenus(config.getPopupMenu().getMenus(), grid, eventIdentifier);
					((Canvas) grid).setContextMenu(menu);
				}

			}
		}
	}

	/**
	 * This default ignores menu clicks; subclasses override it to act on them.
	 */
	@Override
	public void onMenuClick(MenuItem menuItem) {

	}

	public TabConfig getTabConfig() {
		return tabConfig;
	}

	public void setTabConfig(TabConfig tabConfig) {
		this.tabConfig = tabConfig;
	}

	@Override
	public List<? extends ListGridRecord> getSelectedListGridRecords() {
		// Returns a new list each call, so callers may change it without affecting the grid's
		// selection.
		return new ArrayList<ListGridRecord>(Arrays.asList(getSelectedRecords()));

	}

	@Override
	public MenuItemIfFunction getMenuItemIfFuncion() {
		// Every menu item is enabled regardless of the target or the selection.
		return new MenuItemIfFunction() {

			public boolean execute(Canvas target, Menu menu, com.smartgwt.client.widgets.menu.MenuItem item) {
				return true;
			}
		};

	}
}
