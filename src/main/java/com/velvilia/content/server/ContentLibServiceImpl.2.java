package com.velvilia.content.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.services.ContentLibService;
import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.server.cache.TinyMceConfigurationCache;
import com.velvilia.content.server.cord.CordServerUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.serverutils.TextDiffMatchPathUtils;
import com.velvilia.content.server.texts.TextServerUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.client.Client;
import com.velvilia.content.shared.client.ClientUtilities;
import com.velvilia.content.shared.config.tinymce.TinyMceEditorConfiguration;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.contextdefinition.ContextDefinition;
import com.velvilia.content.shared.contextdefinition.ContextDefinitionUtils;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.cord.CordsUtils;
import com.velvilia.content.shared.countries.CountriesUtils;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.dataprovider.DataProviderResult;
import com.velvilia.content.shared.dataprovider.DataProviderUtils;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.model.Model;
import com.velvilia.content.shared.model.ModelUtils;
import com.velvilia.content.shared.notes.Note;
import com.velvilia.content.shared.notes.NotesUtils;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.pagetempates.PageTemplatesUtils;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.content.shared.plugin.PluginUtils;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.publication.PublicationsUtils;
import com.velvilia.content.shared.text.Text;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;
import com.velvilia.content.shared.workflow.tasks.TasksUtils;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;
import com.velvilia.content.shared.workflow.workflow.WorkflowUtils;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.planning.ejb.config.ContextCriteria;
import com.werkii.planning.ejb.model.ModelResult;
import com.werkii.planning.ejb.workflow.tasks.ServerTask;
import com.werkii.planning.ejb.workflow.workflow.ServerWorkflow;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.werkii.server.exception.ServerException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;

public class ContentLibServiceImpl extends RemoteServiceServlet implements ContentLibService {

	private static final ServerBucketUtils SERVER_BUCKET_UTILS = new ServerBucketUtils();
	
	@EJB
	private TinyMceConfigurationCache tinyMceConfigurationCache;
	
	@Override
	public List<Cord> createCords(String sessionId, String entityModelIdentifier, String bucketType, Bucket parentBucket,
			List<Bucket> bucketsToBeCorded, String P13ObjectName, String methodname, String documentId) throws ApplicationException {
		try {
			com.velvilia.pubserver.plugin.entitydata.Bucket serverParentBucket = ServerBucketUtils.toServerBucket(parentBucket);
			List<com.velvilia.pubserver.plugin.entitydata.Cord> cords = CordServerUtils.createServerCordsFromLocalBuckets(serverParentBucket, bucketsToBeCorded, bucketType);
			Object[] params = new Object[] { sessionId, entityModelIdentifier, "", cords, documentId};
			@SuppressWarnings("unchecked")
			List<com.velvilia.pubserver.plugin.entitydata.Cord> serverCords = (List<com.velvilia.pubserver.plugin.entitydata.Cord>)ReflectionAPIUtils.callPluginMethod(P13ObjectName, methodname, params);
			return CordsUtils.convertCords(serverCords, entityModelIdentifier, serverParentBucket.getEntityIdentifier());
		} catch (Exception e) {
			throw (ServerExceptionsUtils.createException(e, "en"));
		}
	}
	
	@Override
	public List<ContextDefinition> getContextDefinitions(String sessionId, String entityModelIdentifier, String entityIdentifier) throws ApplicationException{
		try {
			List<com.velvilia.pubserver.entity.ContextDefinition> serverContextCriteria = ServiceLocator.getContextCriteriaLocal().getContextCriteriaForEntity(entityModelIdentifier, entityIdentifier);
			String activeClientName = getActiveClient(sessionId);
			ContextCriteria activeContextCriteria = ServiceLocator.getGuiConfigsLocal().getContextCriteria(entityModelIdentifier, activeClientName, "ContextCriteria.xml");
			return ContextDefinitionUtils.convertContextDefinitions(serverContextCriteria, activeContextCriteria, entityIdentifier);
		} catch (Exception e) {
			throw (ServerExceptionsUtils.createException(e, "en"));
		}
	}
	
	@Override
	public TinyMceEditorConfiguration getTinyMceConfiguration(String modelName) throws ApplicationException{

        try {

            if (tinyMceConfigurationCache != null){
                return tinyMceConfigurationCache.getTinyMceConfiguration("TC");
            }
        } catch (Exception ex) {
            Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "Something went wrong. We could not use the TinyMceConfigurationCache cache.", ex);
        }
        
        return TinyMceConfigurationCache.getTinyMceConfiguration();
	}
	
	@Override
	public void saveTexts(String sessionId, String entityModelIdentifier, List<Text> texts, String P13ObjectName, String methodname) throws ApplicationException{
		try {
			List<com.velvilia.pubserver.plugin.entitydata.Text> serverTexts = TextServerUtils.convertTextsToServerText(sessionId, entityModelIdentifier, texts);
			Object[] params = new Object[] { sessionId, entityModelIdentifier, "", serverTexts};
			ReflectionAPIUtils.callPluginMethod(P13ObjectName, methodname, params);
		} catch (EntityManagerException e) {
			throw (ServerExceptionsUtils.createException(e, "en"));
		}
	}
	
	@Override
	public List<Note> deleteNotes(String sessionId, List<Note> notesToDelete) throws ApplicationException{
		try {
			List<com.werkii.server.ejb.xml.note.Note> serverNotesToDelete = NotesUtils.createServerNotesFromNotes(notesToDelete);
			List<com.werkii.server.ejb.xml.note.Note> deletedServerNotes = ServiceLocator.getNotesLocal().deleteNotes(sessionId, serverNotesToDelete);
			return NotesUtils.createNotesFromServerNotes(deletedServerNotes);
		} catch (Exception e) {
			throw (ServerExceptionsUtils.createException(e, "en"));
		}
	}

	@Override
	public List<Publication> getRootPublications(String sessionID) throws ApplicationException {
        List<Publication> result = new ArrayList<>();
        try {
			List<PucPublication> publications = ServiceLocator.getPublicationsLocal().getRootPublications(sessionID);
            result = PublicationsUtils.convertPublications(publications);
        } catch (com.werkii.server.exception.ServerException ex) {
            throw (ServerExceptionsUtils.createException(ex, "en"));
        }
        return result;
    }

	@Override
    public List<Publication> getPublications(String sessionID, String id, String projectID, String publicationID, String likeName, String typeID) throws ApplicationException {
        List<Publication> result = new ArrayList<>();
        try {
			List<PucPublication> publications = ServiceLocator.getPublicationsLocal().getPucPublications(sessionID, id, projectID, publicationID, likeName, typeID);
            result = PublicationsUtils.convertPublications(publications);
        } catch (com.werkii.server.exception.ServerException ex) {
            throw (ServerExceptionsUtils.createException(ex, "en"));
        }
        return result;
    }
	
	@Override
    public List<WorkflowInfo> getWorkflowTree(String sessionID, String processID) throws ApplicationException {
        List<WorkflowInfo> result = new ArrayList<>();
        try {
            List<ServerWorkflow> workflows = ServiceLocator.getWorkflowLocal().getWorkflowTree(sessionID, processID);
            result = WorkflowUtils.convertServerWorkflow(workflows);
        } catch (com.werkii.server.exception.ServerException ex) {
            throw (ServerExceptionsUtils.createException(ex, "en"));
        }
        return result;
    }
	
	@Override
    public List<PluginMethod> getPluginMethodsByType(String sessionID, String methodTypename, String language) throws ApplicationException {
        List<PluginMethod> result = new ArrayList<>();
        try {
			List<com.velvilia.pubserver.plugin.PluginMethod> methods = ServiceLocator.getPluginLocal().getPluginMethodsByType(sessionID, methodTypename, language);
			result = PluginUtils.convertPluginMethods(methods);
		}catch (com.werkii.server.exception.ServerException e) {
            throw (ServerExceptionsUtils.createException(e, "en"));
        }
        return result;
    }
	
	@Override
    public List<TasksInfo> getTasks2(String sessionID, String personId, String rootPublicationId, String parentPublicationId, List<String> workflowProcessIDs, List<String> taskIDs, long startDate, long endDate, boolean showCompleted, boolean onlyMyTask, boolean excluded) throws ApplicationException {
        List<TasksInfo> result = new ArrayList<>();
        try {
            List<ServerTask> tasks = ServiceLocator.getTasksLocal().getTasks2(sessionID, personId, rootPublicationId, parentPublicationId, workflowProcessIDs, taskIDs, startDate, endDate, showCompleted, onlyMyTask, excluded);
            result = TasksUtils.convertServerTasks(tasks);
        } catch (com.werkii.server.exception.ServerException ex) {
            throw (ServerExceptionsUtils.createException(ex, "en"));
        }
        return result;
    }
	@Override
    public TasksInfo getTaskById(String sessionID, String taskId) throws ApplicationException {
        TasksInfo result;
        ServerTask task;
        try {
            task = ServiceLocator.getTasksLocal().getTaskById(sessionID, taskId);
        } catch (com.werkii.server.exception.ServerException ex) {
            throw (ServerExceptionsUtils.createException(ex, "en"));
        }
        result = TasksUtils.convertFromServerTasks(task);
        return result;
    }

    @Override
    public Map<String, String> getNextTasks(String sessionID, String actionId) throws ApplicationException {
        Map<String, String> result;
        try {
            result = ServiceLocator.getTasksLocal().getNextTasks(sessionID, actionId);
        } catch (com.werkii.server.exception.ServerException ex) {
            throw (ServerExceptionsUtils.createException(ex, "en"));
        }
        return result;
    }

    @Override
    public boolean changeStep(String sessionID, String documentId, String nextActionId, boolean checkDocumentStatus) throws ApplicationException {
        WfmWorkitemsxtodos result;
        try {
            result = ServiceLocator.getTasksLocal().changeStep(sessionID, documentId, nextActionId, checkDocumentStatus);
        } catch (com.werkii.server.exception.ServerException ex) {
            throw (ServerExceptionsUtils.createException(ex, "en"));
        }
        return result != null;
    }
	
	
	
	@Override
	public Map<String, List<PageTemplate>> getPagetemplates4documents(String sessionId, String entityModelIdentifier, Map<String, String> map) throws ApplicationException {
		Map<String, List<PageTemplate>> result = new HashMap<>();
		try {
			for(Map.Entry<String, String> entry: map.entrySet()){
				if(!result.containsKey(entry.getValue())){
					List<PageTemplateAMF> serverPageTemplates = ServiceLocator.getPageTempatesLocal().getPagetemplates4document(sessionId, entry.getKey());
					Map<PageTemplateAMF, List<ContentMetaData>> serverPageTemplatesAndContentMetaDatas = PageTemplatesUtils.getServerPageTemplatesWithContentMetaData(serverPageTemplates);
					result.put(entry.getValue(), PageTemplatesUtils.convertFromServerPageTemplatesAndContentMetaDataToPageTemplates(sessionId, entityModelIdentifier, serverPageTemplatesAndContentMetaDatas));
				}
			}
		} catch (EntityManagerException | CometException | ServerException e1) {
			throw (ServerExceptionsUtils.createException(e1, "en"));
		}
		return result;
	}
	
	@Override
	public  List<PageTemplate> getPagetemplates4document(String sessionId, String entityModelIdentifier) throws ApplicationException {
		List<PageTemplate> result = new ArrayList<>();
		try {
			List<PageTemplateAMF> serverPageTemplate = ServiceLocator.getPageTempatesLocal().getPagetemplates4document(sessionId);
			Map<PageTemplateAMF, List<ContentMetaData>> serverPageTemplatesAndContentMetaDatas = PageTemplatesUtils.getServerPageTemplatesWithContentMetaData(serverPageTemplate);
			result.addAll(PageTemplatesUtils.convertFromServerPageTemplatesAndContentMetaDataToPageTemplates(sessionId, entityModelIdentifier, serverPageTemplatesAndContentMetaDatas));
		} catch (EntityManagerException | CometException | ServerException e1) {
			throw (ServerExceptionsUtils.createException(e1, "en"));
		}
		return result;
	}

	@Override
	public List<Map<String, Object>> getChildBucketsWithKeyValuesKeys(String sessionId, String entityType, String bucketType, String entityIdentifier, List<String> keyValuesKeys, Context context) throws ApplicationException {
		List<Map<String, Object>> result = new ArrayList<>();
		List<Bucket> serverBuckets = null;
		try {
			List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = ServiceLocator.getFacadeLocal().getEntityChildBuckets(sessionId, entityType, bucketType, entityIdentifier, ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(context)));
			serverBuckets = BucketUtils.convertBuckets(buckets, entityType, entityIdentifier);
			setAdditionalInfoToBuckets(sessionId, entityType, serverBuckets);
			for (Bucket bucket : serverBuckets) {
				List<KeyValue> keyValues = getKeyValues(sessionId, entityType, bucket.getIdentifier(), bucket.getEntityIdentifier(), context);
				Map<String, Object> bucketMap = BucketUtils.convertBucketAndKeyValueToMap(bucket, keyValues, keyValuesKeys);
				result.add(bucketMap);
			}
		} catch (EntityManagerException e) {
			throw (ServerExceptionsUtils.createException(e, "en"));
		}
		return result;
	}

	@Override
	public List<Map<String, Object>> dataProviderGet(String sessionId, String identifier, String entityModel, String entityIdentifier, String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier, String searchstring,
			String assortment, String country, String language, String well, String publicationId, String targetgroup, String market, String documentId, Map<String, Object> constants)
			throws ApplicationException {
		List<Map<String, Object>> result = null;
		try {
			Object localResult = ServiceLocator.getDataProvider().get(sessionId, identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier, recordGroupIdentifier, searchstring, assortment, country, language,
					well, publicationId, targetgroup, market, documentId, constants);
			if (localResult instanceof List) {
				result = (List<Map<String, Object>>) localResult;
			}
		} catch (DataProviderException e) {
			throw (ServerExceptionsUtils.createException(e, "en"));
		}
		return result;
	}

	@Override
	public List<String> getFilterValues(String sessionId, String dataproviderName, String modelName, Map<String, Object> requestParamsMap) throws ApplicationException {
		List<String> result = null;
		try {
			Object serverResult = ServiceLocator.getDataProvider().get(sessionId, dataproviderName, modelName, "", "", "", "", "", "", "", "", "", "", "", "", "", requestParamsMap);
			if (serverResult != null && serverResult instanceof List) {
				result = (List<String>) serverResult;
			}
		} catch (DataProviderException e) {
			throw (ServerExceptionsUtils.createException(e, "en"));
		}
		return result;
	}

	@Override
	public List<DataProvider> getDataProvidersForAllClients() throws ApplicationException {
		try {
			List<com.velvilia.pubserver.dataprovider.DataProvider> dps = ServiceLocator.getDataProvider().getDataProvidersForAllClients();
			List<DataProvider> result = DataProviderUtils.convertDataProviders(dps);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public List<DataProvider> getDataProvidersForClient(String clientName)
			throws ApplicationException {
		try {
			List<com.velvilia.pubserver.dataprovider.DataProvider> dps = ServiceLocator.getDataProvider().getDataProvidersForClient(clientName);
			return DataProviderUtils.convertDataProviders(dps);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	

	@Override
	public DataProviderResult dataProviderGetTester(String sessionId, String identifier, String entityModel, String entityIdentifier, String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier, String searchstring,
			String assortment, String country, String language, String well) throws ApplicationException {
		try {
			com.werkii.planning.ejb.dataprovider.DataProviderResult serverResult = ServiceLocator.getDataProvider().dataProviderGetTester(sessionId, identifier, entityModel,
					entityIdentifier.trim(), resultEntityIdentifier.trim(), recordIdentifier, recordGroupIdentifier, searchstring, assortment, country, language, well);
			return DataProviderUtils.convertDataProviderResult(serverResult, sessionId, entityModel, SERVER_BUCKET_UTILS);
		} catch (DataProviderException e) {
			throw (ServerExceptionsUtils.createException(e, "en"));
		}
	}
	
	@Override
	public List<Model> getModelNames(String sessionId) throws ApplicationException {
		try {
			List<ModelResult> models = ServiceLocator.getModelFacade().getModelResults(sessionId);
			return ModelUtils.convertToModelResult(models);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Model> getModelsForClient(String sessionId, String clientId)
			throws ApplicationException {
		try {
			List<ModelResult> models = ServiceLocator.getModelFacade().getModelsForClient(sessionId, clientId);
			return ModelUtils.convertToModelResult(models);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public List<String> getLanguages() throws ApplicationException {
		try {
			return CountriesUtils.getLanguages();
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<String> getCountries() throws ApplicationException {
		try {
			return CountriesUtils.getCountries();
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public String stringCompareAsHtml(String base, String compareString) throws ApplicationException {
		try {
			String result = "";
			TextDiffMatchPathUtils dmp = new TextDiffMatchPathUtils();
	        LinkedList<TextDiffMatchPathUtils.Diff> diffs = dmp.diff_main(base, compareString);
	        // deleted parts are struck through in red, inserted parts underlined in green
	        for (TextDiffMatchPathUtils.Diff item : diffs) {
	            if (item.operation == TextDiffMatchPathUtils.Operation.DELETE) {
	                result = result.concat("<span style=\"text-decoration: line-through; color: red\">" + item.text + "</span>");
	                continue;
	            }
	            if (item.operation == TextDiffMatchPathUtils.Operation.INSERT) {
	                result = result.concat("<span style=\"text-decoration: underline; color: green\">" + item.text + "</span>");
	                continue;
	            }
	            result = result.concat(item.text);
	        }
	        return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
    }

	@Override
	public List<Client> getClients() throws ApplicationException {
		try {
			List<com.velvilia.pubserver.plugin.entitydata.Client> clients = ServiceLocator.getConfigLocal().getClients();
			return ClientUtilities.convertClients(clients);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public List<String> getProjectList4Client(String clientName)
			throws ApplicationException {
		try {
			return ServiceLocator.getCometProjectLocal().getProjectList4Client(clientName);
		} catch (ConfigManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public String getCometProjectIdentifier()
			throws ApplicationException {
		try {
			return ServiceLocator.getCometProjectLocal().getCometProjectIdentifier();
		} catch (CometException | InvalidSessionException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
}
