package com.velvilia.content.client.components.configurationapplication.configstree;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.client.Client;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading models and create corresponding sub-nodes in config tree
 */
public class ConfigsTreeModelsHelper {
	/**
	 * Instance of the main data provider
	 */
	private ConfigsTreeDataProvider configsDataProvider;

	/**
	 * @param configsDataProvider Instance of the main data provider
	 */
	public ConfigsTreeModelsHelper(
			ConfigsTreeDataProvider configsDataProvider) {
		this.configsDataProvider = configsDataProvider;
	}

	/**
	 * Create a sub-root node for the models
	 * @param client
	 * @param nodes
	 * @param clientNode The parent node of the sub-root node
	 */
	public void createModelNode(Client client, List<ConfigsTreeNode> nodes,
			ConfigsTreeNode clientNode) {
		// The sub-root gets a fresh id under the client node. Model nodes point to this id.
		final ConfigsTreeNode entityModelNode = configsDataProvider.createNode(clientNode.getNodeId(), "Content Entity Model", true, ConfigsNodeType.MODEL_ROOT, null);
		loadModels(client, entityModelNode);
		nodes.add(entityModelNode);				
	}

	/**
	 * Load models and create corresponding nodes
	 * @param client
	 * @param entityModelNode Parent node
	 */
	private void loadModels(Client client,
			final ConfigsTreeNode entityModelNode) {
		// Unlike the project and data provider loads, this call also sends the session id along
		// with the client label.
		Services.SERVICE.getModelsForClient(ConstantsLib.SESSION_ID, client.getLabel(), new AsyncCallback<List<Model>>(){

			@Override
			public void onSuccess(List<Model> result) {
				addModelsToTree(entityModelNode, result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
		
	}

	/**
	 * Create the Models sub-nodes
	 * @param entityModelNode Sub-root node for the Models
	 * @param models List of all Models
	 */
	private void addModelsToTree(ConfigsTreeNode entityModelNode, List<Model> models) { 
		// A null or empty result adds nothing, and the sub-root stays an empty folder.
		if (models != null && !models.isEmpty()){
			List<ConfigsTreeNode> nodes = new ArrayList<ConfigsTreeNode>(models.size());
			for (Model model : models){
				// The label shown here is the same value CheckHandler sends for the model.
				ConfigsTreeNode node = configsDataProvider.createNode(entityModelNode.getNodeId(), 
						model.getModelLabel(), false, ConfigsNodeType.MODEL, model);
				nodes.add(node);
			}
			configsDataProvider.addDataToTree(nodes);
		}
	}	
}
