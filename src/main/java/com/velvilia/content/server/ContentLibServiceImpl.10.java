package com.velvilia.content.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.components.planning.briefing.config.BriefingConfig;
import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.client.services.ContentLibService;
import com.velvilia.content.server.dynamicgui.DynamicGuiServiceImpl;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.groups.GroupHelper;
import com.velvilia.content.server.mediaassetsservlet.MediaAssetServletUtils;
import com.velvilia.content.server.planning.PlanningUtils;
import com.velvilia.content.server.userproperty.UserPropertyUtils;
import com.velvilia.content.server.wizard.WizardServerUtils;
import com.velvilia.content.server.workflow.WorkflowServerUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.ConfigUtils;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataUtils;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.keyvalues.KeyValuesSelectors;
import com.velvilia.content.shared.keyvalues.KeyValuesUtils;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaAssetsUtils;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.userproperty.UserProperty;
import com.velvilia.content.shared.wizard.WizardCallInputData;
import com.velvilia.content.shared.workflow.WorkflowStatus;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfoWithFirstStepName;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.resource.Workflow;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.planning.ejb.briefing.BriefingConfiguration;
import com.werkii.planning.ejb.config.TabConfig;
import com.werkii.planning.ejb.document.DocumentStatusInfo;
import com.werkii.planning.ejb.workflow.tasks.ServerTask;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.report.workflow.WfmTodo;
import com.werkii.server.exception.ServerException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContentLibServiceImpl extends RemoteServiceServlet implements ContentLibService {

	@Override
	public UserProperty getUserProperties(String sessionId) throws ApplicationException {

		try {
			return UserPropertyUtils.getProperties(sessionId, "BRIEFING");
		} catch (Exception e) {

			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public Map<String, List<com.velvilia.content.shared.contentmetadata.ContentMetaData>> getMetaDataForPageTemplateElements(String sessionId,
			String modelIdentifier, PageTemplate pageTemplate) throws ApplicationException {

		Map<String, List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData>> serverSideData;

		try {
			serverSideData = ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfPageTemplateElements(sessionId, modelIdentifier, pageTemplate.getId());
		} catch (EntityManagerException | ServerException | CometException e) {

			throw ServerExceptionsUtils.createException(e, "en");
		}
		return ContentMetaDataUtils.convertMetaDataMap(sessionId, modelIdentifier, serverSideData);
	}

	@Override
	public List<String> checkRightsForTryingOpenPanel(String sessionId, Map<String, String> parameters, Map<String, String> translations)
			throws ApplicationException {
		List<String> result = new LinkedList<>();

		try {

			if (null != parameters && !parameters.isEmpty() && parameters.containsKey("velviliaSuitePanel")) {
				String velviliaSuitePanel = parameters.get("velviliaSuitePanel");

				if (("SubMenu_Publications_CometTree").equals(velviliaSuitePanel)) {
					result = WorkflowServerUtils.checkRightsForPublicationPanel(sessionId, velviliaSuitePanel, parameters);
				} else if (("Submenu_Planning_Briefing").equals(velviliaSuitePanel)) {
					result = WorkflowServerUtils.checkRightsForPlanningNBriefing(sessionId, velviliaSuitePanel, parameters);
				} else if (("whiteboard").equals(velviliaSuitePanel)) {
					result = WorkflowServerUtils.checkRightsForWhiteboard(sessionId, parameters);
				}

			}

		}

		catch (Exception e) {
			Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.SEVERE, e.getLocalizedMessage() + " sessionId: " + sessionId, e);

			throw ServerExceptionsUtils.createException(e, "en");
		}

		return WorkflowServerUtils.translateCheckRightResult(result, translations);
	}

	@Override
	public String getDocuments(String sessionId, Map<String, String> parameters) throws ApplicationException {
		StringBuilder result = new StringBuilder();

		try {
			List<String> resList = new LinkedList<>();

			if (null != parameters && parameters.containsKey("objectType")) {
				String objectType = parameters.get("objectType");

				if ("document".equalsIgnoreCase(objectType)) {
					resList.addAll(WorkflowServerUtils.getDocumentsForDocument(sessionId, parameters));
				} else if ("publication".equalsIgnoreCase(objectType)) {
					resList.addAll(WorkflowServerUtils.getDocumentSelection(sessionId, parameters.get("objectId"), false));
				}

			}

			if (!resList.isEmpty()) {

				int index = 0;
				for (String s : resList) {
					addToResult(result, resList, index++, s);
				}

			}

		}

		catch (Exception e) {
			Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.SEVERE, e.getLocalizedMessage() + " sessionId: " + sessionId, e);

			throw ServerExceptionsUtils.createException(e, "en");
		}

		return result.toString();
	}

	private void addToResult(StringBuilder result, List<String> resList, int index, String s) {
		result.append(s);
		if (index != resList.size() - 1) {
			result.append(",");
		}
	}

	@Override
	public Map<String, Publication> getPublications(String sessionId, Map<String, String> parameters) throws ApplicationException {
		Map<String, Publication> result = new HashMap<>();

		try {

			if (null != parameters && parameters.containsKey("objectType")) {
				String objectType = parameters.get("objectType");

				if ("document".equalsIgnoreCase(objectType)) {

					Publication subPublication = WorkflowServerUtils.getPublicationForDocument(sessionId, parameters);

					Publication rootPublication = WorkflowServerUtils.getRootPublicationForPublication(sessionId, subPublication.getId());

					result.put("subPublication", subPublication);
					result.put("rootPublication", rootPublication);

				} else if ("publication".equalsIgnoreCase(objectType)) {
					Publication subPublication = WorkflowServerUtils.getPublicationForPublication(sessionId, parameters);

					Publication rootPublication = WorkflowServerUtils.getRootPublicationForPublication(sessionId, subPublication.getId());

					result.put("subPublication", subPublication);
					result.put("rootPublication", rootPublication);
				}

			}

		}

		catch (Exception e) {
			Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.SEVERE, e.getLocalizedMessage() + " sessionId: " + sessionId, e);

			throw ServerExceptionsUtils.createException(e, "en");
		}

		return result;
	}

	@Override
	public BriefingConfig getBriefingConfiguration(String sessionId, String configName, String language) throws ApplicationException {

		DynamicGuiServiceImpl.getHelper("en").validateConfigName(configName);

		BriefingConfig config;
		try {

			BriefingConfiguration serverConfig = ServiceLocator.getGuiConfigsLocal().getBriefingConfiguration(configName);
			config = ConfigUtils.convertConfig(serverConfig, language);

		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return config;
	}

	@Override
	public WizardConfiguration getWizardConfiguration(String sessionId, String configName, String language) throws ApplicationException {

		DynamicGuiServiceImpl.getHelper("en").validateConfigName(configName);

		WizardConfiguration config;
		try {
			com.werkii.planning.ejb.wizard.WizardConfiguration serverConfig = ServiceLocator.getGuiConfigsLocal().getWizardConfiguration(configName);
			config = ConfigUtils.convertWizardConfig(sessionId, serverConfig, language);
			WizardServerUtils.validateConfiguration(configName, config, "en");
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return config;
	}

	@Override
	public void callWizardPrecheck(String sessionId, WizardCallInputData inputData) throws ApplicationException {

		try {
			Object[] parameters = WizardServerUtils.prepareWizardMethodParams(sessionId, inputData);
			callPluginMethodWithResult(inputData.getPluginMethod().getPluginMappedName(), inputData.getPluginMethod().getMethodName(), parameters);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}

	}

	@Override
	public WizardResult saveWizard(String sessionId, WizardCallInputData inputData) throws ApplicationException {

		WizardResult result;
		try {

			Object[] parameters = WizardServerUtils.prepareWizardMethodParams(sessionId, inputData);
			com.werkii.planning.ejb.wizard.WizardResult serverResult = (com.werkii.planning.ejb.wizard.WizardResult) callPluginMethodWithResult(
					inputData.getPluginMethod().getPluginMappedName(), inputData.getPluginMethod().getMethodName(), parameters);
			result = WizardServerUtils.convertWizardResult(sessionId, inputData.getModelName(), serverResult);

		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public com.velvilia.content.shared.contentmetadata.ContentMetaData getMetaDataForEntityClass(String sessionId, String model, EntityClass data,
			String metaDataEntityId, String metaDataKey) throws ApplicationException {
		com.velvilia.content.shared.contentmetadata.ContentMetaData result;
		List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContent = null;
		result = null;
		try {
			if (data instanceof Bucket) {
				serverContent = ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfBucket(sessionId, model, data.getEntityIdentifier(),
						data.getIdentifier(), "", null, "");
			}

			result = ContentMetaDataUtils.getContentMetaDataForEntityAndKey(sessionId, model, metaDataEntityId, metaDataKey, serverContent);

		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public KeyValuesSelectors getKeyValuesSelectorsConfig(String sessionId, String configFile, String language, String documentId)
			throws ApplicationException {
		KeyValuesSelectors result;
		result = null;
		try {

			com.werkii.planning.ejb.config.KeyValuesSelectors serverConfig = ServiceLocator.getGuiConfigsLocal().getKeyValuesSelectorsConfig(configFile);

			result = KeyValuesUtils.convertKeyValuesSelectors(sessionId, serverConfig, language, documentId);

		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public String createGroupPreCheck(String sessionId, String modelName) throws ApplicationException {

		String result = "";

		try {

			PlanningConfiguration planningConfiguration = getPlanningConfiguration(sessionId);

			result = GroupHelper.checkInputData(planningConfiguration, modelName);

		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getMetaDataForPageTemplate(String sessionId, String modelIdentifier,
			int pageTemplateId) throws ApplicationException {

		List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverSideData = new ArrayList<>();
		try {
			serverSideData = ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfPageTemplate(pageTemplateId);
		} catch (EntityManagerException | ServerException | CometException e) {

			throw ServerExceptionsUtils.createException(e, "en");
		}
		return ContentMetaDataUtils.convertMetaData(serverSideData, modelIdentifier, sessionId);
	}

	@Override
	public com.velvilia.content.shared.config.TabConfig getTabConfig(String sessionId, String configName, String language) throws ApplicationException {
		com.velvilia.content.shared.config.TabConfig result = null;
		try {

			if (configName == null || configName.isEmpty()) {
				throw new ApplicationException("Config name is empty !");
			}

			TabConfig serverConfig = ServiceLocator.getGuiConfigsLocal().getTabConfig(configName);

			result = ConfigUtils.covertTabConfig(language, serverConfig);

		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public MediaAsset getDefaultMediaAssetForWizzard(String sessionId, String entityModelIdentifier, Planning planning, String country,
			String countryParameter) throws ApplicationException {
		MediaAsset result = null;
		try {

			List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> mediaAssets = ServiceLocator.getFacadeLocal().getEntityMediaAssetsOfBucket(sessionId,
					entityModelIdentifier, planning.getBucketId(), planning.getBucketEntityIdentifier(), ContextUtils.convertToServerContext(planning.getContext()));

			List<MediaAsset> mediaAssetList = MediaAssetsUtils.convertMediaAssets(sessionId, entityModelIdentifier, mediaAssets,
					planning.getBucketEntityIdentifier());

			setHasContentMetaDataEntities(mediaAssetList, entityModelIdentifier);

			com.velvilia.pubserver.plugin.entitydata.Context context = MediaAssetServletUtils.getContextForMediaAsset(sessionId, country, countryParameter,
					planning.getDocumentId());

			int index = 0;

			for (com.velvilia.pubserver.plugin.entitydata.MediaAsset ma : mediaAssets) {

				if (MediaAssetServletUtils.isMainImage(sessionId, entityModelIdentifier, ma, context)) {
					result = mediaAssetList.get(index);
					break;
				}
				index++;

			}

		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}

		return result;
	}

	@Override
	public List<WorkflowInfoWithFirstStepName> getDocumentProcesses(String sessionId) throws ApplicationException {

		List<WorkflowInfoWithFirstStepName> result = new ArrayList<>();

		PlannerAPIServiceLocator.ServiceLocatorEnum plannerAPIserviceLocaltor = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;

		try {
			List<Workflow> workflows = plannerAPIserviceLocaltor.getWorkflowsService().getWorkflows("document");

			if (workflows != null) {
				for (Workflow workflow : workflows) {
					WorkflowInfoWithFirstStepName workFlowInfo = new WorkflowInfoWithFirstStepName();
					workFlowInfo.setId((workflow).getId());
					workFlowInfo.setName((workflow).getName());
					WfmTodo todo = WorkflowServerUtils.getFirstStepOfWorkflow(sessionId, workflow.getId());
					setFirstStepInfo(workFlowInfo, todo);

					result.add(workFlowInfo);
				}
			}

		} catch (PubServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	private void setFirstStepInfo(WorkflowInfoWithFirstStepName workFlowInfo, WfmTodo todo) {
		if (todo != null) {
			workFlowInfo.setFirstStepName(todo.getName());
			workFlowInfo.setFirstStepId(todo.getId());
		} else {
			workFlowInfo.setFirstStepName("");
			workFlowInfo.setFirstStepId("-1");
		}
	}

	@Override
	public Map<String, String> getAllStatusesForProcess(String sessionId, String processId) throws ApplicationException {

		try {
			if (null == processId || processId.isEmpty()) {
				return WorkflowServerUtils.getAllUniqueStatuses(sessionId);
			} else {
				return WorkflowServerUtils.getAllStatusesForProcess(sessionId, processId);
			}
		} catch (com.werkii.server.exception.ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<WorkflowStatus> setWorkflowProcessForDocuments(String sessionId, List<String> documentIds, String processId) throws ApplicationException {
		List<WorkflowStatus> result = Collections.emptyList();
		try {
			result = WorkflowServerUtils.setWorkflowProcessForDocuments(sessionId, documentIds, processId);
		} catch (com.werkii.server.exception.ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<WorkflowStatus> setWorkflowStepForDocuments(String sessionId, List<String> documentIds, String stepName) throws ApplicationException {
		List<WorkflowStatus> result = Collections.emptyList();
		try {
			result = WorkflowServerUtils.setWorkflowStepForDocuments(sessionId, documentIds, stepName);
		} catch (com.werkii.server.exception.ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public String getStatusColor(String sessionId, String documentId, String statusId) throws ApplicationException {
		String result = "white";

		try {
			List<ServerTask> tasks = ServiceLocator.getTasksLocal().getAllTasksByObject(sessionId, documentId, true);

			if (tasks != null && !tasks.isEmpty()) {

				result = tasks.get(0).getStatusColor();
			}
		} catch (com.werkii.server.exception.ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}

		return result;
	}

	@Override
	public Map<String, String> getAllStatusesForDocument(String sessionId, String documentId, String personId) throws ApplicationException {
		try {
			return WorkflowServerUtils.getActiveTaskForPersonByObjectId(sessionId, documentId, personId);
		} catch (com.werkii.server.exception.ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public Map<String, Date> getPlanningUpdatedOn(String sessionId, String modelName, List<Planning> plannings) throws ApplicationException {

		try {
			return PlanningUtils.getPlanningUpdatedOn(sessionId, modelName, plannings);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public boolean isDocumentStatusCheckOut(String sessionId, List<String> documentsModelIdList) throws ApplicationException {
		try {
			if (null != documentsModelIdList && !documentsModelIdList.isEmpty()) {
				boolean result = false;
				for (String documentsModelId : documentsModelIdList) {
					if (null != documentsModelId) {
						PucDocument doc = ServiceLocator.getDocumentLocal().getPucDocument(sessionId, documentsModelId);
						DocumentStatusInfo status = ServiceLocator.getDocumentLocal().getIconInfo(sessionId, doc);
						if (status.getOpenOnDesktop()) {
							result = true;
							break;
						}
					}
				}
				return result;
			} else {
				return false;
			}
		} catch (com.werkii.server.exception.ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

}
