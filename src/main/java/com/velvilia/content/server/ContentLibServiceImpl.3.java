package com.velvilia.content.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.services.ContentLibService;
import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.server.cache.ApplicationDataCache;
import com.velvilia.content.server.cache.ApplicationDataCacheKey;
import com.velvilia.content.server.cache.EditorsConfigCache;
import com.velvilia.content.server.cache.EditorsConfigCacheKey;
import com.velvilia.content.server.configurationvalidation.ConfigValidationHandler;
import com.velvilia.content.server.configurationvalidation.ExportData;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.mediaasset.MediaAssetServerUtils;
import com.velvilia.content.server.pagetemplates.PageTemplatesServerUtils;
import com.velvilia.content.server.placeholders.PlaceholdersHelper;
import com.velvilia.content.server.templates.TemplatesServerUtils;
import com.velvilia.content.shared.appdata.ApplicationData;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.checkresult.ConfigCheckResult;
import com.velvilia.content.shared.comet.CometTocEntry;
import com.velvilia.content.shared.comet.CometTocUtils;
import com.velvilia.content.shared.config.tinymce.TinyMceEditorConfiguration;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.editors.EditorsConfig;
import com.velvilia.content.shared.entities.EntitiesUtils;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaAssetsUtils;
import com.velvilia.content.shared.placeholders.Comet3Placeholder;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.content.shared.products.BucketSelection;
import com.velvilia.content.shared.products.FindStatement;
import com.velvilia.content.shared.products.ProductsUtils;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.templates.Template;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;
import com.velvilia.content.shared.workflow.tasks.TasksUtils;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.planning.ejb.workflow.tasks.ServerTask;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;
import com.werkii.server.ejb.amf.result.AMFFindStatement;
import com.werkii.server.ejb.amf.result.AMFTemplate;
import com.werkii.server.entities.cometStandard.CometProductSelection;
import com.werkii.server.exception.ServerException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;

/**
 * The server side implementation of the RPC service.
 */
@SuppressWarnings("serial")
public class ContentLibServiceImpl extends RemoteServiceServlet implements ContentLibService {
	
	private static final ConfigValidationHandler CONFIGS_CHECK_HANDLER = new ConfigValidationHandler();
	private static final PlaceholdersHelper PLACEHOLDERS_HELPER = new PlaceholdersHelper();

	@EJB
	private ApplicationDataCache applicationDataCache;
	@EJB
	private EditorsConfigCache editorsConfigCache;

	@Override
	public List<ConfigCheckResult> runConfigCheck(String sessionId, List<String> cometProjects, List<String> entityModels, List<String> dataProviders,
			List<PluginMethod> cometProjectsRules, List<PluginMethod> entityModelsRules, List<PluginMethod> dataProvidersRules) throws ApplicationException {
		try {
			List<ConfigCheckResult> result = new ArrayList<ConfigCheckResult>();
			CONFIGS_CHECK_HANDLER.check(result, cometProjects, cometProjectsRules, "Comet project");
			CONFIGS_CHECK_HANDLER.check(result, entityModels, entityModelsRules, "Entity model");
			CONFIGS_CHECK_HANDLER.check(result, dataProviders, dataProvidersRules, "DataProvider");

			return result;
		} catch (Exception e) {
			// If there is an exception we return an instance of the ApplicationException
			// to the GWT client, so it can be handled properly.
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<TasksInfo> getAllTasksByObject(String sessionID, String objectID, boolean forDocument) throws ApplicationException {
		try {
			List<ServerTask> result = ServiceLocator.getTasksLocal().getAllTasksByObject(sessionID, objectID, forDocument);
			return TasksUtils.convertServerTasks(result);

		} catch (ServerException e) {
			// If there is an exception we return an instance of the ApplicationException
			// to the GWT client, so it can be handled properly.
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public void getValidationResultFile(String identifier, List<ConfigCheckResult> list) throws ApplicationException {
		try {
			ExportData.getData().put(identifier, list);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public void deleteCometToc(String sessionId, List<CometTocEntry> listToDelete) throws ApplicationException {
		if (listToDelete != null && !listToDelete.isEmpty()) {
			try {
				List<com.velvilia.pubserver.comet.bridge.toc.CometTocEntry> entries = new ArrayList<com.velvilia.pubserver.comet.bridge.toc.CometTocEntry>(listToDelete.size());
				for (CometTocEntry cometTocEntry : listToDelete) {
					com.velvilia.pubserver.comet.bridge.toc.CometTocEntry entry = CometTocUtils.convertToServerTocEntry(cometTocEntry);
					entries.add(entry);
				}

				ServiceLocator.getCometTocLocal().deleteCometTocEntries(entries);
			} catch (PubServerException e) {
				throw ServerExceptionsUtils.createException(e, "en");
			}
		}
	}

	@Override
	public List<Comet3Placeholder> getPlaceholders(String sessionId) throws ApplicationException {
		try {
			return PLACEHOLDERS_HELPER.getPlaceholders(sessionId);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getBucketsEntitiesList(String model, boolean onlyRoot) throws ApplicationException {
		try {
			List<EntityBucket> entities = ServiceLocator.getEntitiesLocal().getBucketsEntitiesList(model, onlyRoot);
			List<Entity> result = EntitiesUtils.convertBucketsEntities(entities);
			Collections.sort(result);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<String> getBucketsEntities(String model, boolean onlyRoot) throws ApplicationException {
		try {
			List<String> result = ServiceLocator.getEntitiesLocal().getBucketsEntities(model, onlyRoot);
			Collections.sort(result);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Bucket> setEntityBuckets(String sessionId, String entityModelIdentifier, String searchStr, List<Bucket> buckets) throws ApplicationException {
		List<Bucket> result = null;
		if (buckets != null) {
			try {
				List<com.velvilia.pubserver.plugin.entitydata.Bucket> serverBuckets = ServerBucketUtils.convertToServerBuckets(buckets);
				serverBuckets = ServiceLocator.getBucketsLocal().setEntityBuckets(sessionId, entityModelIdentifier, searchStr, serverBuckets);
				result = BucketUtils.convertBuckets(serverBuckets, entityModelIdentifier, null);
				setAdditionalInfoToBuckets(sessionId, entityModelIdentifier, result);
			} catch (EntityManagerException e) {
				throw ServerExceptionsUtils.createException(e, "en");
			}
		}

		return result;
	}

	@Override
	public List<MediaAsset> setMediaAssets(String sessionId, String modelName, String searchStr, List<MediaAsset> assets) throws ApplicationException {
		List<MediaAsset> result = null;
		if (assets != null) {
			try {
				List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> serverAssets = MediaAssetServerUtils.convertToServerMediaAssets(sessionId, modelName, assets);
				serverAssets = ServiceLocator.getMediaAsset().setMediaAsset(sessionId, modelName, searchStr, serverAssets);
				result = MediaAssetsUtils.convertMediaAssets(sessionId, modelName, serverAssets, null);
			} catch (EntityManagerException e) {
				throw ServerExceptionsUtils.createException(e, "en");
			}
		}

		return result;
	}

	@Override
	public ApplicationData getApplicationData(String sessionId, final String language, final String taskId, String modelName) throws ApplicationException {
		ApplicationData result = null;
		final TinyMceEditorConfiguration tinyMceEditorConfiguration = getTinyMceConfiguration(sessionId);
		final EditorsConfig editorsConfig = getEditorsConfig("DefaultEditorsConfig.xml", language, sessionId, modelName);
		try {
			if (this.applicationDataCache != null) {
				final ApplicationDataCacheKey applicationDataCacheKey = new ApplicationDataCacheKey(sessionId, language, "");
				result = this.applicationDataCache.getApplicationData(applicationDataCacheKey, tinyMceEditorConfiguration, editorsConfig);
			}
		} catch (final ApplicationException ae) {
			throw ae;
		} catch (Exception e) {
			Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "Something went wrong. We could not use the ApplicationDataCache cache.", e);
		}

		if (null == result) {
			result = ApplicationDataCache.getApplicationData(sessionId, language, tinyMceEditorConfiguration, editorsConfig);
		}

		if (null != taskId && !"".equals(taskId)) {
			getTaskApplicationData(sessionId, taskId, result);
		}

		return result;
	}

	private void getTaskApplicationData(String sessionId, String taskId, ApplicationData result) throws ApplicationException {
		TasksInfo taskInfo = getTaskById(sessionId, taskId);
		if (null != taskInfo && taskInfo.getParameters().containsKey("velviliaSuitePanel") && "Submenu_Planning_Briefing".equals(taskInfo.getParameters().get("velviliaSuitePanel"))) {
			final Map<String, String> parameters = taskInfo.getParameters();
			parameters.put("objectId", taskInfo.getObjectId());
			parameters.put("objectType", taskInfo.getObjectType().name());

			boolean showAllInDocumentList = false;
			if (parameters.containsKey("showAlldocuments")) {
				showAllInDocumentList = "true".equals(parameters.get("showAlldocuments"));
			}
			if ("document".equalsIgnoreCase(parameters.get("objectType")) && !showAllInDocumentList) {
				result.setTaskDocuments(getDocuments(sessionId, parameters));
			} else {
				getTaskPublicationInfo(sessionId, result, parameters);
			}
			result.setTaskParameters(parameters);
		}
	}

	private void getTaskPublicationInfo(String sessionId, ApplicationData result, Map<String, String> parameters) throws ApplicationException {
		final Map<String, Publication> publications = getPublications(sessionId, parameters);
		Publication rootPublication = publications.containsKey("rootPublication") ? publications.get("rootPublication") : null;
		result.setRootPublication(rootPublication);

		Publication publication = publications.containsKey("subPublication") ? publications.get("subPublication") : null;
		if (null != rootPublication && null != publication && !rootPublication.getId().equals(publication.getId())) {
			final List<Publication> selPublications = new ArrayList<Publication>();
			selPublications.add(publication);
			result.setSelectedPublications(selPublications);
		}
	}

	private EditorsConfig getEditorsConfig(String configName, String language, String sessionId, String modelName) throws ApplicationException {
		try {
			if (this.editorsConfigCache != null) {
				EditorsConfigCacheKey key = new EditorsConfigCacheKey(configName, language);
				return this.editorsConfigCache.getEditorsConfig(key, sessionId, modelName);
			}
		} catch (Exception e) {
			Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "Something went wrong. We could not use the EditorsConfigCache cache.", e);
		}
		return EditorsConfigCache.getEditorsConfig(configName, language, sessionId, modelName);
	}

	@Override
	public List<BucketSelection> getCometProductsSelection(String sessionId, String documentId) throws ApplicationException {
		List<BucketSelection> result = null;
		try {
			List<CometProductSelection> selection = ServiceLocator.getFacadeLocal().getCometProductSelection(sessionId, "", null, null, "", "", documentId, "", "0");
			result = ProductsUtils.cometSelectionToProductSelection(selection);
			return result;
		} catch (ServerException e) {
			// If there is an exception we return an instance of the ApplicationException
			// to the GWT client, so it can be handled properly.
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public List<Bucket> getRootBuckets(String sessionId, String entityModelName,	String searchString, Set<String> filter) throws ApplicationException {
		try {
			com.velvilia.pubserver.plugin.entitydata.Context context = com.velvilia.pubserver.plugin.entitydata.Context.fromLanguageAndCountry("","");
			List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = new ArrayList<com.velvilia.pubserver.plugin.entitydata.Bucket>();
			if (null != filter && !filter.isEmpty()) {
				for (String entityResultId : filter) {
					buckets.addAll(ServiceLocator.getFacadeLocal().getRootBuckets(sessionId, entityModelName, "", "", searchString, context, entityResultId));
				}
			} else {
				buckets = ServiceLocator.getFacadeLocal().getRootBuckets(sessionId, entityModelName, "", "", searchString, context, "");
			}
			List<Bucket> result = BucketUtils.convertBuckets(buckets, entityModelName, null);
			setAdditionalInfoToBuckets(sessionId, entityModelName, result);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Bucket> getSubBuckets(String sessionId, String entityModelName, String identifier, String entityBucketId, Set<String> filter, boolean showCordedBuckets) throws ApplicationException {
		try {
			com.velvilia.pubserver.plugin.entitydata.Context context = com.velvilia.pubserver.plugin.entitydata.Context.fromLanguageAndCountry("","");
			List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = ServiceLocator.getFacadeLocal().getSubBuckets(sessionId, entityModelName, identifier, entityBucketId, context, showCordedBuckets);
			if (null != filter && !filter.isEmpty() && null != buckets) {
				List<com.velvilia.pubserver.plugin.entitydata.Bucket> filteredResult = getFilteredBuckets(filter, buckets);
				List<Bucket> result = BucketUtils.convertBuckets(filteredResult, entityModelName, null);
				setAdditionalInfoToBuckets(sessionId, entityModelName, result);
				return result;
			}
			List<Bucket> result = BucketUtils.convertBuckets(buckets, entityModelName, null);
			setAdditionalInfoToBuckets(sessionId, entityModelName, result);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	private List<com.velvilia.pubserver.plugin.entitydata.Bucket> getFilteredBuckets(Set<String> filter, List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets) {
		List<com.velvilia.pubserver.plugin.entitydata.Bucket> filteredResult = new ArrayList<com.velvilia.pubserver.plugin.entitydata.Bucket>();
		for (com.velvilia.pubserver.plugin.entitydata.Bucket bucket : buckets) {
			if (filter.contains(bucket.getEntityBucketId())) {
				filteredResult.add(bucket);
			}
		}
		return filteredResult;
	}

	@Override
	public String getBucketIdFromStringId(String stringId) throws ApplicationException {
		try {
			return ServiceLocator.getFacadeLocal().getBucketIdFromStringId(stringId);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public Bucket getBucketFromStringId(String sessionId, String stringId, String model) throws ApplicationException {
		try {
			com.velvilia.pubserver.plugin.entitydata.Bucket bucket = ServiceLocator.getFacadeLocal().getBucketFromStringId(sessionId, stringId);
			return new Bucket(BucketUtils.createBucket(bucket, model, null));
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public Map<Integer, String> getFindStatements(String sessionId, Integer classId, Integer typeId) throws ApplicationException {
		Map<Integer, String> result = new HashMap<Integer, String>();
		try {
			List<Action> actions = ServiceLocator.getFacadeLocal().getCScripts(sessionId, classId, typeId);
			for (Action action : actions) {
				result.put(action.getId(), action.getName());
			}

			return result;
		} catch (ServerException e) {
			// If there is an exception we return an instance of the ApplicationException
			// to the GWT client, so it can be handled properly.
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<FindStatement> getFindStatementsList(String sessionId, int classId) throws ApplicationException {
		List<FindStatement> result = null;
		try {
			List<AMFFindStatement> findStatements = ServiceLocator.getFacadeLocal().getFindStatements(sessionId, classId);
			result = ProductsUtils.findStatementToModel(findStatements);
			return result;
		} catch (ServerException e) {
			// If there is an exception we return an instance of the ApplicationException
			// to the GWT client, so it can be handled properly.
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Template> getPageItems(String sessionId, List<String> documentIds) throws ApplicationException {
		try {
			List<Template> result = new ArrayList<Template>();
			boolean firstIteration = true;
			for (String documentId : documentIds) {
				List<AMFTemplate> templates = ServiceLocator.getFacadeLocal().getPageItems(sessionId, documentId);
				List<Template> localTemplates = TemplatesServerUtils.convertTemplates(templates);
				if (firstIteration) {
					result.addAll(localTemplates);
					firstIteration = false;
				} else {
					result = TemplatesServerUtils.addJointPageItems(result, localTemplates);
				}
			}
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public List<Template> getAllTemplates(String sessionId) throws ApplicationException {
		List<Template> result = null;
		try {
			List<AMFTemplate> templates = ServiceLocator.getTemplatesLocal().getAllAMFTemplates(sessionId);
			result = TemplatesServerUtils.convertAMFTemplates(templates);
			Collections.sort(result, new Comparator<Template>() {
				@Override
				public int compare(Template o1, Template o2) {
					return o1.getLabel().toLowerCase().compareTo(o2.getLabel().toLowerCase());
				}
			});

			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public List<Bucket> setAdditionalInfoToBuckets(String sessionId, String entityModelName, List<Bucket> buckets) throws ApplicationException {
		try {
			setBucketIcon(sessionId, "", "", entityModelName, buckets);
			setBucketHasChildrenAndContentMetaDataEntities(entityModelName, buckets);
			setPageTemplateLabel(sessionId, buckets);
			setTemplateLabel(sessionId, buckets);
			return buckets;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	private void setTemplateLabel(String sessionId, List<? extends EntityClass> result) throws ApplicationException {
    	try {
    		Map<Integer, PageItem> cache = new HashMap<Integer, PageItem>();
    		for (EntityClass entityClass : result) {
    			if (entityClass.getTemplate() != null && !entityClass.getTemplate().trim().isEmpty()) {
    				PageItem template = TemplatesServerUtils.getTemplateCached(sessionId, Integer.parseInt(entityClass.getTemplate()), cache);
    				setLabel(entityClass, template);
    			}
			}
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
    }
    
    private void setLabel(EntityClass entityClass, PageItem template) {
    	if (template != null) {
	        if(template.getName() != null && !template.getName().trim().isEmpty()) {
	        	entityClass.setTemplateLabel(template.getName());
	        } else {
	        	entityClass.setTemplateLabel(Integer.toString(template.getId()));
	        }
    	}
    }
    
    private void setPageTemplateLabel(String sessionId, List<Bucket> buckets) throws ApplicationException {
    	try {
    		Map<String, PageTemplateAMF> cache = new HashMap<String, PageTemplateAMF>();
    		for (Bucket bucket : buckets) {
    			if (bucket.getPageTemplateId() != null && !bucket.getPageTemplateId().trim().isEmpty()) {
    				PageTemplateAMF pt = PageTemplatesServerUtils.getPageTemplateAMFCached(sessionId, bucket.getPageTemplateId(), cache);
    				setLabel(bucket, pt);
    			}
			}
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
    }
    
    private void setLabel(Bucket bucket, PageTemplateAMF pt) {
    	if(pt != null) {
	        if(pt.getName() != null && !pt.getName().trim().isEmpty()) {
	        	bucket.setPageTemplateLabel(pt.getName());
	        } else {
	        	bucket.setPageTemplateLabel(pt.getId().toString());
	        }
    	}
    }
    
	private void setBucketIcon(String sessionId, String country, final String language, String entityModelIdentifier, final List<Bucket> buckets) throws ApplicationException {
		try {
			final Map<String, String> iconCache = new HashMap<String, String>();
			for (final Bucket bucket : buckets) {
				String iconName = getIconName(sessionId, country, language, entityModelIdentifier, bucket, iconCache);
				bucket.setIconName(iconName);
			}
		} catch (final Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
}
