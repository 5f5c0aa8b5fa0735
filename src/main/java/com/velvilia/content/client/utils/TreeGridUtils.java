/*
 * Builds SmartGWT tree-grid column definitions and small helpers for planning tree grids. Fields
 * are made either directly through createField and createFieldWithCheck, or through the fluent
 * FieldBuilder, whose setters only record options until build() passes them to the private
 * createField. Tree fields and getIconCellFormatter share the same formatting rule: while a cell
 * is rendered, the record's "icon" attribute is pointed at an image URL on the current server. The
 * remaining helpers empty a PlanningsTreeGrid and find a record by an attribute value.
 */
package com.velvilia.content.client.utils;

import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.CellSavedHandler;
import com.smartgwt.client.widgets.tree.TreeGridField;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.Arrays;
import java.util.List;

public class TreeGridUtils {
	
	private TreeGridUtils(){}
	
	/**
	 * The width string is passed through unchanged; hidden is set only when visible is false, so a
	 * visible field keeps the grid's default.
	 */
	public static TreeGridField createField(String field, String label, boolean visible, String width){
		TreeGridField result = new TreeGridField(field,label);
		result.setWidth(width);
		if(!visible){
			result.setHidden(true);
		}
		return result;
	}
	
	public static TreeGridField createCheckboxField(String title,CellSavedHandler handler){
		return createFieldWithCheck("isSelected", title, handler);
	}
	
	/**
	 * Makes a toggleable, editable boolean column with a TextAreaItem editor; the save handler is
	 * attached only when one is given.
	 */
	public static TreeGridField createFieldWithCheck(String field, String title,CellSavedHandler handler){
		TreeGridField checkField = new TreeGridField(field, title);
		checkField.setCanToggle(true);
	    checkField.setCanEdit(true);
	    checkField.setType(ListGridFieldType.BOOLEAN);
		TextAreaItem textAreaItem = new TextAreaItem();
		checkField.setEditorType(textAreaItem);

		if(handler != null){
			checkField.addCellSavedHandler(handler);
		}
	    return checkField;
	}
	
	public static class FieldBuilder{
		private String label;
		private String field;
		/**
		 * Wrapper types let "not set" be told apart: a null visible means shown, and a null
		 * treeField means an ordinary column.
		 */
		private Boolean visible;
		private Boolean treeField;
		private String fieldWidth;
		/**
		 * These primitive flags stay false unless their setters are called, so a built field
		 * cannot be reordered, resized or edited by default.
		 */
		private boolean draggableField;
		private boolean resizableField;
		private boolean calculated;
		private boolean editable;
		
		public FieldBuilder(String field, String label){
			this.field = field;
			this.label = label;
		}
		public FieldBuilder isVisible(boolean visible){
			this.visible = visible;
			return this;
		}
		public FieldBuilder isTreeField(boolean treeField){
			this.treeField = treeField;
			return this;
		}
		public FieldBuilder width(String fieldWidth){
			this.fieldWidth = fieldWidth;
			return this;
		}
		public FieldBuilder draggable(boolean draggable){
			this.draggableField = draggable;
			return this;
		}
		public FieldBuilder resizable(boolean resizable){
			this.resizableField = resizable;
			return this;
		}
		
		private static TreeGridField createField(FieldBuilder builder) {
			// For example, a builder on which isVisible was never called gives visible true, so
			// the field is not hidden.
			boolean visible = builder.visible != null ? builder.visible:true;
			TreeGridField result = TreeGridUtils.createField(builder.field, builder.label, visible, builder.fieldWidth);
			if(builder.treeField != null && builder.treeField){
				setTreeField(result);
			}
			// The calculated flag is stored as a plain "calculated" attribute on the field, not
			// through a typed setter.
			result.setAttribute("calculated", builder.calculated);
			result.setCanReorder(builder.draggableField);
			result.setCanDragResize(builder.resizableField);
			result.setCanEdit(builder.editable);
			return result;
		}
		
		private static void setTreeField(TreeGridField result){
			result.setTreeField(true);
			// The formatter does not change the shown text; it only sets the record's "icon" to a
			// server URL built from "iconPath", with "2020.gif" used when iconPath is null or
			// empty.
			result.setCellFormatter(new CellFormatter() {
				@Override
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					String icon = record.getAttribute("iconPath");
					if(icon == null || "".equals(icon)){
						icon = "2020.gif";
					}
					String path = ClientUtils.getProtocolAndServer() + "/PubServerKernel/Globals?img=/entity_icons/"+ icon;
					record.setAttribute("icon",path);
					return value.toString();
				}
			});
		}
		
		public TreeGridField build() {
			return createField(this);
		}
		public FieldBuilder isCalculated(boolean calculated) {
			this.calculated = calculated;
			return this;		
		}
		public FieldBuilder isEditable(boolean editable){
			this.editable = editable;
			return this;
		}
	}
	
	/**
	 * Uses the same icon rule as tree fields built by FieldBuilder, but returns the formatter so
	 * that callers can attach it to any field.
	 */
	public static CellFormatter getIconCellFormatter() {
		CellFormatter result  = new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

				String icon = record.getAttribute("iconPath");
				if(icon == null || "".equals(icon)){
					icon = "2020.gif";
				}
				String path = ClientUtils.getProtocolAndServer() + "/PubServerKernel/Globals?img=/entity_icons/"+ icon;
				record.setAttribute("icon",path);
				
				return value.toString();
			}
		};
		return result;
	}	

	public static void clearTree(PlanningsTreeGrid grid) {
		// The nodes are copied into an array before removal starts, so the loop does not walk the
		// tree while it is changing; the grid is redrawn once at the end.
		TreeNode nodes[] = grid.getTree().getAllNodes();
		List<TreeNode> allNodes = Arrays.asList(nodes);
		for (TreeNode treeNode : allNodes) {			
			grid.getTree().remove(treeNode);
		}
		grid.redraw();		
	}	
	/**
	 * Returns the first record whose attribute equals value exactly, or null when none matches or
	 * the array is empty; records without the attribute are skipped.
	 */
	public static Record getRecordByAttributeValue(String attribute, String value, ListGridRecord[] listGridRecords){
		Record result = null;
		
		if(listGridRecords.length > 0){			
			for (ListGridRecord listGridRecord : listGridRecords) {				
				String valueOfAttribute = listGridRecord.getAttribute(attribute);
				if(valueOfAttribute != null && valueOfAttribute.equals(value)){
					result = listGridRecord;
					break;
				}
			}
		}
		return result;
	}
}
