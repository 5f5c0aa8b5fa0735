package com.velvilia.content.client.components.configurationapplication.configstree;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.livetree.LiveTreeDataProvider;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.client.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * Data provider of the configuration tree. Loads all clients and creates 
 * for each client the sub-root nodes, whose configuration elements are 
 * loaded by the helpers. Two types of node are created:<br> 
 * - simple nodes that has only a name;<br> 
 * - nodes that store extra information about configuration element. 
 * This information has different structure according to the type of node.   
 */
public class ConfigsTreeDataProvider extends LiveTreeDataProvider<ConfigsTreeNode>{
	
	/**
	 * @param configsTree Configurations tree instance
	 */
	public ConfigsTreeDataProvider(ConfigsTree configsTree){
		// Order matters. The tree must exist and be attached to the widget before loading starts,
		// because the callbacks add their nodes to this same tree.
		ConfigsTreeNode rootNode = createRootNode();
		initTree(rootNode);
		configsTree.setData(getTree());
		loadTree();
	}
	
	/**
	 * Create the top node in the tree, the root.
	 * @return
	 */
	private ConfigsTreeNode createRootNode(){
		ConfigsTreeNode rootNode = new ConfigsTreeNode();
		// Client nodes use "0" as their parent id, so this id and createClientNode must stay in
		// sync. The root is its own parent.
		rootNode.setNodeId("0");
		rootNode.setParentNodeId("0");
		rootNode.setName("root");
		rootNode.setIsFolder(true);
		return rootNode;
	}
	
	/**
	 * Not used for loading. loadTree fetches everything at construction instead of loading on
	 * demand per node.
	 */
	@Override
	protected void getData(ConfigsTreeNode tmpNode) {

	}
	
	/**
	 * Loading the tree differently as usual. In this case the entire
	 * tree is loaded at once, starting from the clients.
	 */
	private void loadTree(){
		getClients();
	}
	
	/**
	 * Load all clients.
	 */
	private void getClients(){
		 Services.SERVICE.getClients(new AsyncCallback<List<Client>>(){
			@Override
			public void onSuccess(List<Client> result) {
				onClientsLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				// If the load fails, the tree keeps only the root.
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}
	
	/**
	 * On clients are loaded and sub-node for one client is created 
	 * @param clients List of all clients
	 */
	private void onClientsLoaded(List<Client> clients){
		// A null client list leaves only the root in the tree.
		if (clients != null){
			ConfigsTreeCometProjectHelper projectsHelper = new ConfigsTreeCometProjectHelper(this);
			ConfigsTreeModelsHelper modelsHelper = new ConfigsTreeModelsHelper(this);
			ConfigsTreeDataProviderHelper dataProvidersHelper = new ConfigsTreeDataProviderHelper(this);
			for (Client client : clients){
				// The capacity is four: the client node plus its three sub-root nodes.
				List<ConfigsTreeNode> nodes = new ArrayList<ConfigsTreeNode>(4);
				ConfigsTreeNode clientNode = createClientNode(client, nodes);
				projectsHelper.createCometProjectNode(client, nodes, clientNode);
				modelsHelper.createModelNode(client, nodes, clientNode);		
				dataProvidersHelper.createDataProviderNode(client, nodes, clientNode);
				// The client and its sub-roots are added in one batch. Element nodes follow later
				// from each helper callback, in whatever order the responses arrive.
				addDataToTree(nodes);
			}
		}
	}

	/**
	 * Create a sub-node for a single client that has the same name like the client
	 * @param client
	 * @param nodes List of nodes. The client node will be added in this list. 
	 * Other sub-nodes will be also included in this list
	 * @return
	 */
	private ConfigsTreeNode createClientNode(Client client, List<ConfigsTreeNode> nodes){
		// "0" is the root id set in createRootNode. The Client itself is stored as the node
		// object.
		ConfigsTreeNode clientNode = createNode("0", client.getLabel(), true, ConfigsNodeType.CLIENT, client);
		nodes.add(clientNode);		
		return clientNode;
	}

	/**
	 * Create a generic node compatible with the tree
	 * @param parentId Identification name of the parent node
	 * @param name	Name of the node. It defines the label of the field in the grid.
	 * @param folder Folder property of the field. If the node has a list of sub-nodes it is 
	 * defining of this property
	 * @see TreeGridField
	 * @param typeOfNode One of the values of the enumerator
	 * @param object Extra data included in the node.
	 * @return
	 */
	public ConfigsTreeNode createNode(String parentId, String name,
			boolean folder, ConfigsNodeType typeOfNode, Object object) {
		// Ids come from GUID.get rather than from the name, so equal names under different clients
		// do not share an id.
		String id = GUID.get();
		ConfigsTreeNode clientNode = new ConfigsTreeNode(id, parentId, name, typeOfNode, object);
		clientNode.setIsFolder(folder);
		return clientNode;
	}
}
