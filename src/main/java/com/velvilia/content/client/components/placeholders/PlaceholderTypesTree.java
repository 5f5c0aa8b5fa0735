/*
 * Checkbox tree grid of placeholder types under their domains. A parent's box shows a partial
 * state when only some children are ticked, and ticking a domain ticks all its types. Its contents
 * come from a PlaceholderTypesTreeDataProvider created in the constructor.
 */
package com.velvilia.content.client.components.placeholders;

import com.velvilia.content.client.components.livetree.LiveTree;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.types.SelectionAppearance;
import com.smartgwt.client.widgets.tree.TreeNode;

/**
 * This tree shows the placeholder types grouped by domain and allows to select one or more of them
 */
public class PlaceholderTypesTree extends  LiveTree{

	public PlaceholderTypesTree(FieldsController fieldsController, String eventIdentifier) {
		super(fieldsController, eventIdentifier);
		// The provider is not kept here; its constructor attaches its tree model through setData
		// and starts loading.
		new PlaceholderTypesTreeDataProvider(this);
		setTreeProperties();
	}
	
	@SuppressWarnings("deprecation")
	private void setTreeProperties() {
		setShowPartialSelection		(true);			
		setCascadeSelection			(true);		
		setSelectionAppearance		(SelectionAppearance.CHECKBOX);
	}

	@Override
	protected void onNodeOpened(TreeNode node) {

	}

	public void onCloseComponent() {
		getTree().closeAll();
		deselectAllRecords();
	}
}
