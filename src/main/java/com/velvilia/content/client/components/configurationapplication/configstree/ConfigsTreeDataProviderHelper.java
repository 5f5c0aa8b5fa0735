package com.velvilia.content.client.components.configurationapplication.configstree;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.client.Client;
import com.velvilia.content.shared.dataprovider.DataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Load Data Providers and create the corresponding sub-nodes in the configuration tree.
 */
public class ConfigsTreeDataProviderHelper {
	/**
	 * Instance of the main data provider
	 */
	private ConfigsTreeDataProvider configsDataProvider;

	/**
	 * @param configsDataProvider Instance of the main data provider
	 */
	public ConfigsTreeDataProviderHelper(
			ConfigsTreeDataProvider configsDataProvider) {
		this.configsDataProvider = configsDataProvider;
	}

	/**
	 * Create a sub-root node for the Data Providers
	 * @param client
	 * @param nodes List of nodes
	 * @param clientNode The parent node of the sub-root node
	 */
	public void createDataProviderNode(Client client,
			List<ConfigsTreeNode> nodes, ConfigsTreeNode clientNode) {
		// This sub-root has no node object. Its DATA_PROVIDER_ROOT type keeps it out of the check
		// selection.
		final ConfigsTreeNode dataProviderNode = configsDataProvider.createNode(clientNode.getNodeId(), "Data Provider", true, ConfigsNodeType.DATA_PROVIDER_ROOT, null);
		// The response arrives after the caller has added this sub-root, so children can be
		// attached by its id.
		loadDataProviders(client,dataProviderNode);
		nodes.add(dataProviderNode);		
	}
	
	/**
	 * Load Data Providers and create the corresponding sub-nodes
	 * @param client
	 * @param dataProviderNode Parent node
	 */
	private void loadDataProviders(Client client, final ConfigsTreeNode dataProviderNode ){
		// The server looks up data providers by the client label.
		Services.SERVICE.getDataProvidersForClient(client.getLabel(), new AsyncCallback<List<DataProvider>>() {

			@Override
			public void onSuccess(List<DataProvider> result) {
				addDataProvidersToTree(result, dataProviderNode);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});		
	}

	/**
	 * Create the Data Providers sub-nodes
	 * @param dataProviders List of all Data Providers
	 * @param dataProviderNode Sub-root node for the Data Providers
	 */
	protected void addDataProvidersToTree(List<DataProvider> dataProviders, 
			ConfigsTreeNode dataProviderNode) {
		// A null or empty result adds nothing, and the sub-root stays an empty folder.
		if (dataProviders != null && !dataProviders.isEmpty()){
			List<ConfigsTreeNode> nodes = new ArrayList<ConfigsTreeNode>(dataProviders.size());
			for (DataProvider dataProvider : dataProviders){				
				// The whole DataProvider is stored for later use. The tree shows its label, and
				// CheckHandler sends its identifier.
				ConfigsTreeNode node = configsDataProvider.createNode(dataProviderNode.getNodeId(), 
						dataProvider.getLabel(), false, ConfigsNodeType.DATA_PROVIDER, dataProvider);
				nodes.add(node);
			}
			configsDataProvider.addDataToTree(nodes);
		}
		
	}
	
	
}
