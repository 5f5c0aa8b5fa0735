package com.velvilia.content.client.components.configurationapplication.configstree;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.client.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * Load comet projects for a client and create the corresponding nodes.
 */
public class ConfigsTreeCometProjectHelper {
	/**
	 * Instance of the main data provider
	 */
	private ConfigsTreeDataProvider configsDataProvider;
	
	/**
	 * @param configsDataProvider
	 */
	public ConfigsTreeCometProjectHelper(ConfigsTreeDataProvider configsDataProvider){
		this.configsDataProvider = configsDataProvider;
	}

	/**
	 * Create comet project node
	 * @param client
	 * @param nodes
	 * @param clientNode
	 */
	public void createCometProjectNode(Client client, List<ConfigsTreeNode> nodes,
			final ConfigsTreeNode clientNode) {
		// The sub-root gets a fresh id and points to the client node. Project nodes point to this
		// id.
		final ConfigsTreeNode cometProjectNode = configsDataProvider.createNode(clientNode.getNodeId(), "Comet Project", true, ConfigsNodeType.COMET_PROJECT_ROOT, null);
		// The callback cannot run before this synchronous code returns. The caller therefore adds
		// the sub-root to the tree before its children arrive.
		loadCometProjects(client, cometProjectNode);
		nodes.add(cometProjectNode);
	
	}

	/**
	 * Load comet project for a client and create the corresponding nodes.
	 * Comet projects will be added in the tree. 
	 * @param client
	 * @param cometProjectNode
	 */
	private void loadCometProjects(Client client,
			final ConfigsTreeNode cometProjectNode) {
		Services.SERVICE.getProjectList4Client(client.getLabel(), new AsyncCallback<List<String>>() {

			@Override
			public void onSuccess(List<String> result) {
				addProjectToTree(cometProjectNode, result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
			
		});
	}

	/**
	 * Add comet projects in the tree
	 * @param cometProjectNode
	 * @param projects
	 */
	private void addProjectToTree(ConfigsTreeNode cometProjectNode,
			List<String> projects) {
		// A null or empty result adds nothing, and the sub-root stays an empty folder.
		if (projects != null && !projects.isEmpty()){
			List<ConfigsTreeNode> nodes = new ArrayList<ConfigsTreeNode>(projects.size());
			for (String project : projects){
				// The project string is both the label and the node object. CheckHandler reads it
				// back as a String.
				ConfigsTreeNode node = configsDataProvider.createNode(cometProjectNode.getNodeId(), 
						project, false, ConfigsNodeType.COMET_PROJECT, project);
				nodes.add(node);
			}
			configsDataProvider.addDataToTree(nodes);
		}
	}
	
}
