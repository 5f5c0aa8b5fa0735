package com.velvilia.content.client.components.gridbasedconfig;

import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.texts.TextStripper;
import com.velvilia.content.client.components.menu.MenuUtils;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.bucket.BucketsTreeConfig;
import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.config.GridBasedConfig;
import com.velvilia.content.shared.config.PopupMenu;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.editors.Editor;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.tree.TreeGrid;
import com.smartgwt.client.widgets.tree.TreeGridField;

import java.util.Collections;
import java.util.List;

/**
 * Static helpers that turn a GridBasedConfig or BucketsTreeConfig into SmartGWT grid fields,
 * grouping and a context menu.
 */
public class GridBasedConfigUtils {
	private GridBasedConfigUtils() {
	}
	
	/*
	 * if in GridBasedConfig provided are the column configs they will be created
	 * if missing or null in column configs, the object doesn't exist or
	 * TreeField[0] returned if not data provided is exist then.
	 * 
	 * @GridBasedConfig.columnsConfigs - provided column configs
	 * 
	 * @return will return the columns from the GridBasedConfig if exist, or
	 * TreeField[0] if not data exist
	 */
	public static ListGridField[] createFields(GridBasedConfig config) {
		ListGridField[] result;
		if (config != null && config.getColumnsConfigs() != null) {
			List<Column> columns = config.getColumnsConfigs();
			result = createFields(columns);
		} else {
			result = new TreeGridField[0];
		}
		return result;
	}
	
	/*
	 * creates the fields for the given column configs, sorted by the columns'
	 * natural order; the first one is the tree field.
	 * 
	 * @List<Column> - provided column configs
	 * 
	 * @return the created fields, or TreeField[0] if no column configs exist
	 */
	public static ListGridField[] createFields(List<Column> columns) {
		// The array is a TreeGridField[] sized to the column count, so a null list gives an empty
		// array. Each column fills exactly one slot.
		ListGridField[] result = new TreeGridField[columns != null ? columns
				.size() : 0];
		if (columns == null) {
			return result;
		}
		
		int i = 0;
		// This sorts the caller's list in place by Column's natural order. After sorting, the
		// first column becomes the tree field (i == 0).
		Collections.sort(columns);
		for (Column column : columns) {
			ListGridField field = new TreeGridUtils.FieldBuilder(column.getField(),
					column.getTranslation()).isTreeField(i == 0).draggable(true)
					.resizable(true).isVisible(column.isVisible())
					.width(column.getWidth()).isCalculated(
							column.isCalculated()).isEditable(
							column.isEditable()).build();
			// Branch order matters: a calculated column gets the calculated formatter even if its
			// field is checkExists. Only one formatter is set per field.
			if (column.isCalculated()) {
				addFormatterForCalculatedField(field, column.isStripContent());
				
			} else if (column.getField().equals("checkExists")) {
				field.setType(ListGridFieldType.IMAGE);
				addFormatterForCheckExistField(field, column.isStripContent());
			} else if (column.isStripContent()) {
				ClientUtils.debugLog(":" + column.isStripContent());
				addFormatterForStripContentField(field);
			}
			result[i++] = field;
		}
		return result;
	}
	
	private static void addFormatterForStripContentField(ListGridField field) {
		field.setCellFormatter(new CellFormatter() {
			
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				// A null value renders as an empty cell rather than the text "null".
				if (value != null) {
					return TextStripper.stripText(value.toString());
				} else {
					return "";
				}
			}
		});
	}
	
	private static void addFormatterForCheckExistField(final ListGridField field,
			final boolean stripContent) {
		field.setCellFormatter(new CellFormatter() {
			
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				if (value != null) {
					// The image name comes from the record's checkExists attribute, and the cell
					// value only gates the null case. An empty name falls back to text.
					String strValue = record
							.getAttributeAsString("checkExists");
					if (!"".equals(strValue)) {
						String path = ClientUtils.getProtocolAndServer()
								+ "/PubServerKernel/Globals?img=/images/trees/"
								+ strValue;
						// This writes the built URL back onto the record as checkExistsIcon each
						// time the cell is formatted.
						record.setAttribute("checkExistsIcon", path);
						return Canvas.imgHTML(path);
					}
					return stripContent ? TextStripper.stripText(value
							.toString()) : value.toString();
				} else {
					return "";
				}
			}
		});
	}
	
	private static void addFormatterForCalculatedField(final ListGridField field,
			final boolean stripContent) {
		field.setCellFormatter(new CellFormatter() {
			
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				if (value != null) {
					// The typed value sits under "<field name>_object", e.g. field "price" reads
					// attribute "price_object".
					CalculatedColumnValue cvalue = (CalculatedColumnValue) record
							.getAttributeAsObject(field.getName() + "_"
									+ "object");
					// Cells backed by a checkbox editor render empty. Other cells show the value,
					// stripped when the column asks for it.
					return checkIfCellHasContent(cvalue) ? "" : (stripContent ? TextStripper
							.stripText(value.toString())
							: value.toString());
				} else {
					return "";
				}
			}
		});
	}
	
	/**
	 * Returns true only for a content-metadata value whose editor is a checkbox. A null value,
	 * another type or missing metadata gives false.
	 */
	private static boolean checkIfCellHasContent(CalculatedColumnValue cvalue) {
		if (null != cvalue
				&& cvalue.getType() == CalculatedColumnValue.ValueType.CONTENT_METADATA
				&& cvalue.getMetaData() != null) {
			Editor editor = ConstantsLib.getApplicationData().getEditor(
					cvalue.getMetaData().getKey(),
					cvalue.getMetaData().getEntityContentMetaDataId());
			if (editor != null
					&& editor.getType() == Editor.EditorType.CHECKBOX) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Precondition: result is non-null. The group-by string is split on commas without trimming.
	 * Null or empty leaves grouping untouched.
	 */
	public static void groupBy(TreeGrid treeGrid, BucketsTreeConfig result) {
		if (result.getGrouping() != null
				&& result.getGrouping().getGroupBy() != null
				&& !result.getGrouping().getGroupBy().isEmpty()) {
			String[] grouping = result.getGrouping().getGroupBy().split(",");
			treeGrid.groupBy(grouping);
		}
	}
	
	/*
	 * that method create the popup menu structures and set as context menu to
	 * the ListGrid.
	 * 
	 * @config - external config contains the popup configs to show/hide the
	 * popup.
	 * 
	 * @menuOwner - the ListGrid object which needs listeners the selected
	 * files/folder and maybe selected custom entity.
	 * 
	 * @eventIdentifier - this is the owner of events. Its client side event
	 * manager knows which components owns a special event.
	 */
	
	public static void createPopup(BucketsTreeConfig config,
			final ListGrid menuOwner, final String eventIdentifier) {
		// menuOwner must also implement SelectedObjects, or the cast throws ClassCastException.
		// With no menus, no context menu is set.
		if (config != null && config.getPopupMenu() != null) {
			PopupMenu popup = config.getPopupMenu();
			if (popup != null && popup.getMenus() != null
					&& !popup.getMenus().isEmpty()) {
				
				Menu mainMenu = MenuUtils.createMenus(config.getPopupMenu()
						.getMenus(), (SelectedObjects) menuOwner, eventIdentifier);
				menuOwner.setContextMenu(mainMenu);
			}
		}
		
	}
}
