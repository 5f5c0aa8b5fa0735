/*
 * Shows content metadata as a single-selection tree grid sorted by the sequence field. It passes
 * loading and every node change to a MetaDataTreeDataProvider that it creates with itself as the
 * target. The add, edit and delete methods call the provider and then redraw; edit also reapplies
 * the sort. A custom cell formatter HTML-escapes ordinary values and draws checkbox-editor values
 * in the TRANSLATED_VALUE column as a read-only checkbox.
 */
package com.velvilia.content.client.components.contentmetadata;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.velvilia.content.client.components.livetree.LiveTree;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.editors.Editor;
import com.velvilia.content.shared.entities.ModelEntity;
import com.smartgwt.client.data.SortSpecifier;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.types.SortDirection;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class MetaDataTree extends LiveTree {

	private MetaDataTreeDataProvider dataProvider;

	/**
	 * This constructor differs from the next one only in passing a MetaDataChangedCallback on to
	 * the data provider.
	 */
	public MetaDataTree(String eventIdentifier, String columnWidth, EntityClass entityClass, int openDepth,
			MetaDataChangedCallback metaDataChangedCallback) {
		super(new MetaDataTreeFieldsController(columnWidth), eventIdentifier);
		dataProvider = new MetaDataTreeDataProvider(this, entityClass, openDepth, metaDataChangedCallback);
		setTreeProperties();
	}

	public MetaDataTree(String eventIdentifier, String columnWidth, EntityClass entityClass, int openDepth) {
		super(new MetaDataTreeFieldsController(columnWidth), eventIdentifier);
		dataProvider = new MetaDataTreeDataProvider(this, entityClass, openDepth);
		setTreeProperties();
	}

	private void setTreeProperties() {
		setShowRecordComponents(true);
		setShowRecordComponentsByCell(true);
		setSelectionType(SelectionStyle.SINGLE);
		setCanPickFields(true);
		setSort();
		setCellFormatter(new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record == null) {
					// Without a record, the value is returned as its plain string without
					// escaping.
					return (value != null) ? value.toString() : "";
				} else {
					ListGridField field = getField(colNum);
					MetaDataNode metaDataNode = (MetaDataNode) record;
					if (fieldIsTranslatedCheckbox(field, metaDataNode)) {
						String checked = "";
						// Boolean.valueOf checks the box only for "true" in any case; a null or
						// any other value leaves it unchecked.
						if (Boolean.valueOf(metaDataNode.getValue())) {
							checked = "checked";
						}
						// The onclick returning false stops the displayed box from toggling, so it
						// stays read-only.
						return "<input type=\"checkbox\" " + checked + " onclick=\"return false;\"/>";
					} else {
						return (value != null) ? SafeHtmlUtils.htmlEscape(value.toString()) : "";
					}
				}
			}
		});
	}

	private void setSort() {
		SortSpecifier sort = new SortSpecifier("sequence", SortDirection.ASCENDING);
		// A drawn grid is sorted at once; before creation, the field and direction are stored so
		// they apply when the grid is created.
		if (isCreated()) {
			sort(sort.getField(), sort.getSortDirection());
		} else {
			setSortField(sort.getField());
			setSortDirection(sort.getSortDirection());
		}
	}

	private boolean fieldIsTranslatedCheckbox(ListGridField field, MetaDataNode record) {
		return field.getName().equals("TRANSLATED_VALUE") && record.getEditor() != null
				&& record.getEditor().getType() == Editor.EditorType.CHECKBOX;
	}

	/**
	 * Opening a node triggers no extra work here.
	 */
	@Override
	protected void onNodeOpened(TreeNode node) {

	}

	/**
	 * Casts each selected record to MetaDataNode and returns an empty list when nothing is
	 * selected.
	 */
	public List<MetaDataNode> getSelectedNodes() {
		List<MetaDataNode> result = new ArrayList<MetaDataNode>();
		ListGridRecord[] records = getSelectedRecords();
		if (records != null) {
			for (ListGridRecord record : records) {
				MetaDataNode node = (MetaDataNode) record;
				result.add(node);
			}
		}
		return result;
	}

	public void addMetaDataAfterSave(ContentMetaData newMetaData, MetaDataNode parentNode) {
		dataProvider.addMetaDataAfterSave(newMetaData, parentNode);
		redraw();
	}

	public void editMetaData(MetaDataNode currentNode, ContentMetaData contentMetaData) {
		dataProvider.editMetaData(currentNode, contentMetaData);
		// Reapplies the sequence sort so the edited node's position matches its current values.
		setSort();
		redraw();
	}

	public void deleteMetaData(MetaDataNode nodeToDelete) {
		dataProvider.deleteMetaData(nodeToDelete);
		redraw();
	}

	public boolean checkIfContentEntityHasChildrenInModel(String entityIdentifier) {
		return dataProvider.checkIfContentEntityHasChildrenInModel(entityIdentifier);
	}

	public List<ModelEntity> getSubContentEntities(String entityIdentifier) {
		return dataProvider.getSubContentEntities(entityIdentifier);
	}
}
