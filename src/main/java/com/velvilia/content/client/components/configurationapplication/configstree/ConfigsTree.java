package com.velvilia.content.client.components.configurationapplication.configstree;

import com.velvilia.content.client.components.configurationapplication.configstree.event.ConfigsTreeSelectionChangedEvent;
import com.velvilia.content.client.components.livetree.LiveTree;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.SelectionAppearance;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Configuration Tree that display all configuration elements of the app. 
 * Under the root there is one node per client, the sub-level is the same in each case: <br>
 * - Comet Projects;<br>
 * - Content Entity Models and;<br>
 * - Data Providers.<br>
 * Nodes can be selected by checkboxes.<br>
 * The elements in the lowest level represent projects, models 
 * and data providers of the client. The configuration elements have 
 * corresponding types, depending of the sub-root level. 
 * @see ConfigsNodeType, ConfigsTreeNode
 */
public class ConfigsTree extends LiveTree {

	/**
	 * @param eventIdentifier Event identifier for the current Component. Used to 
	 * identify the component in the event bus and to target the events to this component
	 */
	public ConfigsTree(String eventIdentifier) {
		// The data provider is not kept in a field. Its constructor calls setData on this tree and
		// starts the asynchronous load, so the properties are set first.
		super(new ConfigsTreeFieldsController(), eventIdentifier);
		setTreeProperties();
		new ConfigsTreeDataProvider(this);
		setListeners();
	}

	/**
	 * Configure the properties of the tree.
	 */
	private void setTreeProperties() {
		// With cascade selection, checking a client or sub-root checks all its descendants.
		// Partial selection shows a parent as partly checked.
		setShowPartialSelection(true);
		setCascadeSelection(true);
		setSelectionAppearance(SelectionAppearance.CHECKBOX);	
	}
	
	/**
	 * Add listeners for different events.
	 */
	private void setListeners(){
		addSelectionUpdatedHandler(new SelectionUpdatedHandler() {	
			@Override
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				onSelectionUpdatedEvent();
			}});
	}
	
	/**
	 * On selection into the tree
	 */
	private void onSelectionUpdatedEvent(){
		// This event carries every selected node, including client and sub-root nodes.
		// getSelectionForTest filters them; this does not.
		List<ConfigsTreeNode> nodes = getSelectedNodes();
		Services.getEventBus().fireEvent(new ConfigsTreeSelectionChangedEvent(
				getEventIdentifier(), nodes));
	}
	
	/**
	 * Get the selected nodes from the tree in the form of ConfigsTreeNode list.
	 * @return
	 */
	private List<ConfigsTreeNode> getSelectedNodes(){
		List<ConfigsTreeNode> result = new ArrayList<ConfigsTreeNode>();

		ListGridRecord[] records =  getSelectedRecords();
		if (records != null){
			for (ListGridRecord record : records){
				ConfigsTreeNode node = (ConfigsTreeNode) record;
				result.add(node);
			}
		}
		return result;
	}

	/**
	 * Get the nodes that must be included in the check. 
	 * From the selected nodes only the configuration elements are returned. 
	 * @return
	 */
	public List<ConfigsTreeNode> getSelectionForTest(){
		List<ConfigsTreeNode> result = new ArrayList<ConfigsTreeNode>();

		ListGridRecord[] records =  getSelectedRecords();
		if (records != null){
			for (ListGridRecord record : records){
				ConfigsTreeNode node = (ConfigsTreeNode) record;
				// Because of cascade selection, checking a client also returns its sub-roots and
				// the client itself. Only element nodes are kept, which is what CheckHandler
				// sorts.
				if ((node.getNodeType() == ConfigsNodeType.COMET_PROJECT) ||
						node.getNodeType() == ConfigsNodeType.MODEL ||
						node.getNodeType() == ConfigsNodeType.DATA_PROVIDER){
					result.add(node);
				}
			}
		}
		return result;
	}
	
	/**
	 * Left empty because the data provider loads the whole tree up front, so nothing is fetched
	 * when a node opens.
	 */
	@Override
	protected void onNodeOpened(TreeNode node) {

	}

}
