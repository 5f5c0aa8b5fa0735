package com.velvilia.content.client.components.configurationapplication.checkhandler;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.configurationapplication.configstree.ConfigsNodeType;
import com.velvilia.content.client.components.configurationapplication.configstree.ConfigsTreeNode;
import com.velvilia.content.client.components.configurationapplication.mainlayout.event.CheckExecutedEvent;
import com.velvilia.content.client.components.configurationapplication.mainlayout.rulesgrid.RulesGridNode;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.checkresult.ConfigCheckResult;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.model.Model;
import com.velvilia.content.shared.plugin.PluginMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Run check, get data from nodes end rules nodes. 
 * CometProjects, Models and Data Providers separate to different 3 lists.
 * The rules are separated the same way into 3 lists.
 * Run the check with all data (get status from server).
 */
public class CheckHandler {
	/**
	 * These lists hold only the data gathered by the most recent runCheck call. Each call assigns
	 * new lists instead of reusing the old ones.
	 */
	private String eventIdentifier;
	private List<String> cometProjects;
	private List<String> entityModels;
	private List<String> dataProviders;
	private List<PluginMethod> cometProjectsRules;
	private List<PluginMethod> entityModelsRules;
	private List<PluginMethod> dataProvidersRules;
	
	/**
	 * @param eventIdentifier Event identifier for the Error Check Component. 
	 * The same used to identify the Rules Grid Component
	 */
	public CheckHandler(String eventIdentifier){
		this.eventIdentifier = eventIdentifier;
	}
	
	/**
	 * Get data and runs the check
	 * @param testNodes
	 * @param rulesNodes
	 */
	public void runCheck(List<ConfigsTreeNode> testNodes, List<RulesGridNode> rulesNodes){
		// New lists are created rather than cleared. A service call that is still pending keeps
		// its own lists, and nothing from an earlier run leaks into this one.
		cometProjects = new ArrayList<String>();
		entityModels = new ArrayList<String>();
		dataProviders = new ArrayList<String>();
		cometProjectsRules = new ArrayList<PluginMethod>();
		entityModelsRules = new ArrayList<PluginMethod>();
		dataProvidersRules = new ArrayList<PluginMethod>();
		
		// The lists must be filled before the service call, because it sends whatever they hold at
		// that moment.
		getTestData(testNodes, rulesNodes);
		runConfigCheck(cometProjects, entityModels, dataProviders,
				cometProjectsRules, entityModelsRules, dataProvidersRules);
	}
	
	/**
	 * Run check on server side
	 * @param cometProjects List with comet projects that will be tested
	 * @param entityModels List with models for test
	 * @param dataProviders List with data providers for test
	 * @param cometProjectsRules List with comet projects rules  that will executed
	 * @param entityModelsRules List with entity model rules that will executed
	 * @param dataProvidersRules List with data provider rules that will executed
	 */
	private void runConfigCheck(List<String> cometProjects,
			List<String> entityModels, List<String> dataProviders,
			List<PluginMethod> cometProjectsRules,
			List<PluginMethod> entityModelsRules, 
			List<PluginMethod> dataProvidersRules) {
		// The call is asynchronous and nothing is returned here. A success fires
		// CheckExecutedEvent. A failure only shows the error and hides every mask, and no event is
		// fired.
		Services.SERVICE.runConfigCheck(ConstantsLib.SESSION_ID, cometProjects, 
				entityModels, dataProviders, cometProjectsRules, entityModelsRules, 
				dataProvidersRules, new AsyncCallback<List<ConfigCheckResult>>(){

			@Override
			public void onSuccess(List<ConfigCheckResult> result) {
				onRulesExecuted(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
			
		});
	}
	
	/**
	 * Fired when the rules execution is finished. 
	 * The evnet contains the result.  
	 * @param result
	 */
	private void onRulesExecuted(List<ConfigCheckResult> result){
		// The identifier makes sure only the component that shares it (the Rules Grid) handles
		// this result.
		Services.getEventBus().fireEvent(new CheckExecutedEvent(eventIdentifier, result));
	}
	
	/**
	 * Get data for the test from the trees.
	 * @param testNodes
	 * @param rulesNodes
	 */
	private void getTestData(List<ConfigsTreeNode> testNodes,
			List<RulesGridNode> rulesNodes) {
		// A null list counts as empty. The check still runs, with empty lists.
		if (testNodes != null){
			for (ConfigsTreeNode configNode : testNodes){
				getObjectsForTest(cometProjects, entityModels, dataProviders, configNode);
			}
		}
		if (rulesNodes != null){
			for (RulesGridNode ruleNode : rulesNodes){
				getRulesForTest(cometProjectsRules, entityModelsRules, dataProvidersRules, ruleNode);
			}
		}
	}

	/**
	 * Get for on configuration tree node the corresponding type
	 * and call the addMethod corresponding to different types..
	 * @param cometProjects List with comet projects that will be tested
	 * @param entityModels List with models for test
	 * @param dataProviders List with data providers for test
	 * @param configNode
	 */
	private void getObjectsForTest(List<String> cometProjects,
			List<String> entityModels, List<String> dataProviders, 
			ConfigsTreeNode configNode) {
		ConfigsNodeType nodeType = configNode.getNodeType();
		// Only the three element types are collected. CLIENT and the *_ROOT nodes match no case
		// and are skipped without notice.
		switch (nodeType){
			case COMET_PROJECT :{
				addCometProject(cometProjects, configNode);
				break;	
			}
			case MODEL : {
				addModel(entityModels, configNode);
				break;
			}
			case DATA_PROVIDER :{
				addDataProvider(dataProviders, configNode);
				break;
			}
		}
	}

	/**
	 * Add comet project into List of comet projects
	 * @param cometProjects List of comet projects
	 * @param configNode
	 */
	private void addCometProject(List<String> cometProjects, ConfigsTreeNode configNode) {
		// Comet project nodes store the project name string itself as their object, so this cast
		// holds only for nodes made by the comet project helper.
		String project = (String) configNode.getNodeObject();
		cometProjects.add(project);
	}

	/**
	 * Add model into entity model list
	 * @param entityModels List with entity models
	 * @param configNode
	 */
	private void addModel(List<String> entityModels, ConfigsTreeNode configNode) {
		// Models are sent by label, the same text the tree shows for them.
		Model model = (Model) configNode.getNodeObject();
		String modelName = model.getModelLabel();
		entityModels.add(modelName);
	}
	
	/**
	 * Add data provider into data provider list
	 * @param dataProviders List with data providers
	 * @param configNode
	 */
	private void addDataProvider(List<String> dataProviders, ConfigsTreeNode configNode) {
		// Data providers are sent by identifier, while the tree displays their label. The two can
		// differ.
		DataProvider dataProvider = (DataProvider) configNode.getNodeObject();
		String dataProviderName = dataProvider.getIdentifier();
		dataProviders.add(dataProviderName);
	}

	/**
	 * Get for on rule grid the corresponding type
	 * and call the addMethod corresponding to different types..
	 * @param cometProjectsRules List with comet projects rules  that will executed
	 * @param entityModelsRules List with entity model rules that will executed
	 * @param dataProvidersRules List with data provider rules that will executed
	 * @param ruleNode
	 */
	private void getRulesForTest(List<PluginMethod> cometProjectsRules,
			List<PluginMethod> entityModelsRules, List<PluginMethod> dataProvidersRules, 
			RulesGridNode ruleNode) {
		ConfigsNodeType nodeType = ruleNode.getNodeType();
		// Rule nodes use the same type enum, so each rule goes to the list that matches its node
		// type. Other types are ignored.
		switch (nodeType){
			case COMET_PROJECT : {
				addRules(cometProjectsRules, ruleNode);
				break;	
			}
			case MODEL : {
				addRules(entityModelsRules, ruleNode);
				break;
			}
			case DATA_PROVIDER : {
				addRules(dataProvidersRules, ruleNode);
				break;
			}
		}
	}

	/**
	 * Add rules to the corresponding rule list.
	 * @param rules List of rules
	 * @param ruleNode
	 */
	private void addRules(List<PluginMethod> rules, RulesGridNode ruleNode) {
		// The rule node object must be a PluginMethod, otherwise this cast throws
		// ClassCastException.
		PluginMethod method = (PluginMethod) ruleNode.getNodeObject();
		rules.add(method);
	}
	
}
