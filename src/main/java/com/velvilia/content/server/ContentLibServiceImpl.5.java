package com.velvilia.content.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.services.ContentLibService;
import com.velvilia.content.server.cache.PlanningConfigurationCache;
import com.velvilia.content.server.calculatedcolumn.CalculatedColumnUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.parameters.ParametersHelper;
import com.velvilia.content.server.serverfile.ServerFileUtils;
import com.velvilia.content.shared.actions.ActionsUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.config.ConfigUtils;
import com.velvilia.content.shared.config.EntityDialogConfig;
import com.velvilia.content.shared.config.Method;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.config.ServerConfig;
import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.parameters.DocParamStatus;
import com.velvilia.content.shared.parameters.ListOfParamsToUpdate;
import com.velvilia.content.shared.parameters.Parameter;
import com.velvilia.content.shared.parameters.ParametersConfigClient;
import com.velvilia.content.shared.parameters.ParametersUtils;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.publication.PublicationsUtils;
import com.velvilia.content.shared.serverfiles.ServerFile;
import com.velvilia.content.shared.text.Text;
import com.velvilia.content.shared.text.TextUtils;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.tracing.DistinctSession;
import com.werkii.planning.ejb.config.ParametersConfig;
import com.werkii.planning.ejb.gui.Gui;
import com.werkii.planning.ejb.publication.PublicationExtended;
import com.werkii.server.ejb.connection.SessionInfo;
import com.werkii.server.entities.cometStandard.PucDocumentParam;
import com.werkii.server.entities.cometStandard.PucParam;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.PucPublicationParam;
import com.werkii.server.exception.ServerException;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;

/**
 * The server-side implementation of the RPC service.
 */
public class ContentLibServiceImpl extends RemoteServiceServlet implements ContentLibService {

    private static final CalculatedColumnUtils CALCULATED_COLUMNS_UTILS = new CalculatedColumnUtils();

    @EJB
    private PlanningConfigurationCache planningConfigurationCache;

    /**
     * @param sessionId
     * @param planning
     * @param calculatedColumnValues
     * @param getMethodsList
     * @throws ApplicationException
     */
    private void fillEmptyCalculatedColumnValues(String sessionId, List<com.velvilia.pubserver.plugin.entitydata.Planning> planning, Map<String, Map<String, Serializable>> calculatedColumnValues,
            List<Map.Entry<String, Method>> getMethodsList) throws ApplicationException {
        for (Map.Entry<String, Method> entry : getMethodsList) {
            callEmptyPluginForSinglePlanning(sessionId, planning, calculatedColumnValues, entry);
        }
    }

    /**
     * @param sessionId
     * @param planning
     * @param calculatedColumnValues
     * @param entry
     * @throws ApplicationException
     */
    private void callEmptyPluginForSinglePlanning(String sessionId, List<com.velvilia.pubserver.plugin.entitydata.Planning> planning,
            Map<String, Map<String, Serializable>> calculatedColumnValues, Map.Entry<String, Method> entry) throws ApplicationException {
        for (com.velvilia.pubserver.plugin.entitydata.Planning singlePlanning : planning) {
            Object columnValueObj = null;

            if (calculatedColumnValues.containsKey(singlePlanning.getIdentifier())) {
                calculatedColumnValues.get(singlePlanning.getIdentifier()).put(entry.getKey(), (Serializable) columnValueObj);
            } else {
                Map<String, Serializable> valueMap = new HashMap<String, Serializable>();
                valueMap.put(entry.getKey(), (Serializable) columnValueObj);

                calculatedColumnValues.put(singlePlanning.getIdentifier(), valueMap);
            }

            if (null != singlePlanning.getListPlanning()) {
                callEmptyPluginForSinglePlanning(sessionId, singlePlanning.getListPlanning(), calculatedColumnValues, entry);
            }

        }
    }

    /**
     * @param result
     * @param model
     */
    private void setHasPlanningMetaDataEntities(final List<Planning> result, final String model) {
        if (result != null) {
            for (Planning planning : result) {
                planning.setHasContentMetaDataEntity(ServiceLocator.getFacadeLocal().hasEntityContentMetaDataInModel(planning.getEntityIdentifier(), model));
                setHasPlanningMetaDataEntities(planning.getListPlanning(), model);
            }
        }
    }

    /**
     * @param sessionId
     * @param planning
     * @param calculatedColumnValues
     * @param getMethodsList
     * @param entityModelIdentifier
     * @throws ApplicationException
     */
    private void fillCalculatedColumnValues(String sessionId, List<com.velvilia.pubserver.plugin.entitydata.Planning> planning, Map<String, Map<String, Serializable>> calculatedColumnValues,
            List<Map.Entry<String, Method>> getMethodsList, String entityModelIdentifier) throws ApplicationException {
        for (Map.Entry<String, Method> entry : getMethodsList) {
            Method method = entry.getValue();
            Map<String, Object> parametersMap = CALCULATED_COLUMNS_UTILS.parseMethodParameters(method);

            callPluginForSinglePlanning(sessionId, planning, calculatedColumnValues, entry, parametersMap, entityModelIdentifier);
        }

    }

    /**
     * @param sessionId
     * @param planning
     * @param calculatedColumnValues
     * @param entry
     * @param parametersMap
     * @param entityModelIdentifier
     * @throws ApplicationException
     */
    private void callPluginForSinglePlanning(String sessionId, List<com.velvilia.pubserver.plugin.entitydata.Planning> planning, Map<String, Map<String, Serializable>> calculatedColumnValues,
            Map.Entry<String, Method> entry, Map<String, Object> parametersMap, String entityModelIdentifier) throws ApplicationException {
        if (planning != null) {
            for (com.velvilia.pubserver.plugin.entitydata.Planning singlePlanning : planning) {
                try {
                    List<ContentMetaData> serverContent = ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfPlanning(sessionId, entityModelIdentifier, singlePlanning.getEntityPlanningId(),
                            singlePlanning.getIdentifier(), "", null, "");
                    parametersMap.put("planningRecord", singlePlanning);

                    Object columnValueObj = callPluginForListContentMetaData(sessionId, entry, parametersMap, entityModelIdentifier, serverContent);

                    if (calculatedColumnValues.containsKey(singlePlanning.getIdentifier())) {
                        calculatedColumnValues.get(singlePlanning.getIdentifier()).put(entry.getKey(), (Serializable) columnValueObj);
                    } else {
                        Map<String, Serializable> valueMap = new HashMap<String, Serializable>();
                        valueMap.put(entry.getKey(), (Serializable) columnValueObj);

                        calculatedColumnValues.put(singlePlanning.getIdentifier(), valueMap);
                    }

                    if (null != singlePlanning.getListPlanning()) {
                        callPluginForSinglePlanning(sessionId, singlePlanning.getListPlanning(), calculatedColumnValues, entry, parametersMap, entityModelIdentifier);
                    }
                } catch (Exception e) {
                    throw ServerExceptionsUtils.createException(e, "en");
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.velvilia.content.client.services.ContentLibService#getCScripts(java.lang.String, java.lang.Integer, java.lang.Integer)
     */
    @Override
    public List<com.velvilia.content.shared.actions.Action> getCScripts(String sessionId, Integer classId, Integer typeId) throws ApplicationException {
        List<com.velvilia.content.shared.actions.Action> result = null;
        try {
            List<Action> actions = ServiceLocator.getFacadeLocal().getCScripts(sessionId, classId, typeId);

            result = ActionsUtils.convertActions(actions);
        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.velvilia.content.client.services.ContentLibService#execCscript(java.lang.String, java.lang.Integer, java.lang.String, java.util.Date, boolean)
     */
    @Override
    public boolean execCscript(final String sessionId, final Integer scriptId, final String docId, Date runDate, final boolean recreateDocument) throws ApplicationException {
        boolean result = false;
        try {

            ServiceLocator.getServerJobsActionsLocal().execCscript(sessionId, scriptId, docId, runDate, recreateDocument);

        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getPlanningConfiguration(java.lang.String)
    */
    @Override
    public PlanningConfiguration getPlanningConfiguration(final String sessionId) throws ApplicationException {
        try {
            if (planningConfigurationCache != null) {
                return planningConfigurationCache.getPlanningConfiguration("PC");
            }
        } catch (Exception e) {
            Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "Something went wrong. We could not use the EditorsConfigCache cache.", e);
        }

        return PlanningConfigurationCache.getPlanningConfiguration();
    }

    /* (non-Javadoc)
     * @see com.velvilia.content.client.services.ContentLibService#execBucketsFindStatement(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public List<Bucket> execBucketsFindStatement(final String sessionId, final String findStatementId, final String searchV1, final String searchV2, final String searchV3, final String searchV4,
            final String documentId, final String entityModelIdentifier) throws ApplicationException {

        List<Bucket> result = null;

        try {
            List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = ServiceLocator.getFindProductsLocal().execBucketsFindStatement(sessionId, findStatementId, searchV1, searchV2, searchV3,
                    searchV4, documentId);
            result = BucketUtils.convertBuckets(buckets, entityModelIdentifier, null);

            // add additional information to the buckets
            setAdditionalInfoToBuckets(sessionId, entityModelIdentifier, result);

        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
        return result;

    }

    /* (non-Javadoc)
     * @see com.velvilia.content.client.services.ContentLibService#getPublicationBranch(java.lang.String, java.lang.String, boolean)
     */
    @Override
    public List<Publication> getPublicationBranch(final String sessionId, final String publicationId, final boolean withRoot) throws ApplicationException {
        List<Publication> result = new ArrayList<Publication>();

        try {
            List<PublicationExtended> publications = ServiceLocator.getPublicationsLocal().getPublicationBranch(sessionId, publicationId, withRoot);
            result = PublicationsUtils.convertPublicationsExtended(publications);
        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getPucPublicationParam(java.lang.String, java.lang.String, java.lang.Boolean)
    */
    @Override
    public List<PubDocParameter> getPucPublicationParam(final String sessionId, final String publicationId, final Boolean recursive) throws ApplicationException {
        List<PubDocParameter> result = new ArrayList<PubDocParameter>();

        try {
            PucPublicationParam[] params = ServiceLocator.getParametersLocal().getPucPublicationParam(sessionId, publicationId, recursive);

            if (params != null) {
                result = ParametersUtils.convertPucPublicationParams(params);

                ParametersHelper.setDropDownValues(sessionId, result);
            }

        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getPublicationsParams(java.lang.String, java.util.Map, boolean)
    */
    @Override
    public Map<Publication, List<PubDocParameter>> getPublicationsParams(final String sessionId, final Map<String, String> identifiers, final boolean recursive) throws ApplicationException {
        Map<Publication, List<PubDocParameter>> result = new HashMap<Publication, List<PubDocParameter>>();

        List<PucPublication> publications = new ArrayList<PucPublication>();

        for (Map.Entry<String, String> entry : identifiers.entrySet()) {
            String identifier = entry.getKey();

            // if the entity is publication
            if (identifiers.get(identifier).equals("publication")) {
                // we need to find publications connected with parameters
                // first populate publications with related publications with parameters
                ParametersHelper.getParametersForPublication(sessionId, recursive, publications, identifier);
            }

        }

        // convert publications and get parameters
        Set<String> pubsSet = new HashSet<String>();

        for (PucPublication publication : publications) {
            if (!pubsSet.contains(publication.getId())) {

                if (publication.getDeleted() == 0) {
                    Publication publicationLocal = PublicationsUtils.convertPublication(publication);

                    List<PubDocParameter> parameters = getPucPublicationParam(sessionId, publication.getId(), false);

                    result.put(publicationLocal, parameters);

                    pubsSet.add(publication.getId());
                }
            }
        }

        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getPublicationParamById(java.lang.String, int)
    */
    @Override
    public List<PubDocParameter> getPublicationParamById(final String sessionId, final int paramId) throws ApplicationException {
        List<PubDocParameter> result = null;

        try {
            PucPublicationParam[] serverPubParams = ServiceLocator.getParametersLocal().getPucPublicationParamById(sessionId, paramId);

            result = ParametersUtils.convertPucPublicationParams(serverPubParams);

        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getDocumentParamById(java.lang.String, int)
    */
    @Override
    public List<PubDocParameter> getDocumentParamById(final String sessionId, final int paramId) throws ApplicationException {
        List<PubDocParameter> result = null;

        try {
            PucDocumentParam[] serverPubParams = ServiceLocator.getParametersLocal().getPucDocumentParamById(sessionId, paramId);

            result = ParametersUtils.convertPucDocumentParams(sessionId, serverPubParams);

        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getPucDocumentParam(java.lang.String, java.lang.String)
    */
    @Override
    public List<PubDocParameter> getPucDocumentParam(final String sessionId, final String documentId) throws ApplicationException {
        List<PubDocParameter> result = new ArrayList<PubDocParameter>();

        try {
            result = ParametersHelper.getPucDocumentParam(sessionId, documentId);
        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getDocumentsParams(java.lang.String, java.util.Map, boolean)
    */
    @Override
    public Map<DocumentInfo, List<PubDocParameter>> getDocumentsParams(final String sessionId, final Map<String, String> identifiers, final boolean recursive) throws ApplicationException {
        Map<DocumentInfo, List<PubDocParameter>> result = new HashMap<DocumentInfo, List<PubDocParameter>>();

        try {
            for (Map.Entry<String, String> entry : identifiers.entrySet()) {
                String identifier = entry.getKey();

                // if the entity is publication
                if (identifiers.get(identifier).equals("publication")) {

                    // then get the parameters for all documents from this publication per document
                    // while getting the parameters from the DocumentParam table
                    ParametersHelper.getDocParamsForAllDocFromPublication(sessionId, recursive, result, identifier);
                } else {

                    // if the entity is document,
                    // then get the parameters for this document from the DocumentParam table
                    ParametersHelper.getDocParamsForSingleDocument(sessionId, result, identifier);
                }

            }
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getPucParam(java.lang.String, int)
    */
    @Override
    public List<Parameter> getPucParam(final String sessionId, final int paramId) throws ApplicationException {
        List<Parameter> result = new ArrayList<Parameter>();

        try {
            PucParam[] params = ServiceLocator.getParametersLocal().getPucParam(sessionId, paramId);

            result = ParametersUtils.convertPucParams(params);
        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getServerFiles(java.lang.String, java.lang.String)
    */
    @Override
    public List<ServerFile> getServerFiles(final String sessionId, final String path) throws ApplicationException {
        try {
            List<File> files = ServiceLocator.getServerFilesLocal().listDirectory(sessionId, path);

            return ServerFileUtils.convertToServerFile(files, path);
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getParametersConfig(java.lang.String, java.lang.String)
    */
    @Override
    public ParametersConfigClient getParametersConfig(String sessionId, String configName) throws ApplicationException {
        try {
            ParametersConfig resultServer = ServiceLocator.getGuiConfigsLocal().getParametersConfig(configName);

            return ParametersUtils.convertParametersConfig(sessionId, resultServer);

        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getServerConfig()
    */
    @Override
    public ServerConfig getServerConfig() throws ApplicationException {
        try {
            ServerConfig result = null;

            String folder = "/pubserver/pluginconfig/globals/server_config";
            String configFile = "ServerConfig.xml";
            String customConfigFile = "custom_ServerConfig.xml";

            com.werkii.planning.ejb.config.ServerConfig config = (com.werkii.planning.ejb.config.ServerConfig) ServiceLocator.getConfigLocal().getConfigWithCustom(folder, configFile,
                    customConfigFile, com.werkii.planning.ejb.config.ServerConfig.class, null);

            if (config != null) {
                result = ConfigUtils.convertServerConfig(config);
            }

            return result;
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    @Override
    public List<Text> getAllTexts(String sessionId, String entityModelIdentifier, String entityIdentifier, String searchText)
            throws ApplicationException {
        List<Text> result = null;
        try {
            List<com.velvilia.pubserver.plugin.entitydata.Text> texts = ServiceLocator.getTextsLocal().getTexts(sessionId, entityModelIdentifier, entityIdentifier, searchText);

            result = TextUtils.convertTexts(texts, entityModelIdentifier, entityIdentifier);
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getTextsEntities(java.lang.String)
    */
    @Override
    public List<String> getTextsEntities(String model) throws ApplicationException {
        try {
            List<String> result = ServiceLocator.getEntitiesLocal().getTextsEntities(model);

            Collections.sort(result);

            return result;
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getStatusOfDocumentsParam(java.lang.String, java.lang.String, boolean, com.velvilia.content.shared.parameters.PubDocParameter)
    */
    @Override
    public List<DocParamStatus> getStatusOfDocumentsParam(String sessionId, String publicationId, boolean withSubPubDocuments, PubDocParameter publicationParam) throws ApplicationException {
        try {
            List<DocParamStatus> result = ParametersHelper.getStatusOfDocumentsParam(sessionId, publicationId, withSubPubDocuments, publicationParam);

            return result;
        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getMediaAssetEntities(java.lang.String)
    */
    @Override
    public List<String> getMediaAssetEntities(String model) throws ApplicationException {
        try {
            List<String> result = ServiceLocator.getEntitiesLocal().getMediaAssetEntities(model);

            Collections.sort(result);

            return result;
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getSessions(java.lang.String, int, java.lang.String, java.lang.String, java.lang.String)
    */
    @Override
    public List<com.velvilia.content.shared.tracing.SessionInfo> getSessions(String sessionId, int maxResults, String sessionIdFilter, final String userFilter, final String sourceFilter)
            throws ApplicationException {
        try {

            List<com.velvilia.content.shared.tracing.SessionInfo> result = new ArrayList<com.velvilia.content.shared.tracing.SessionInfo>();

            List<DistinctSession> retrieveSessions = ServiceLocator.getTracerLocal().retrieveSessions(sessionId, maxResults, sessionIdFilter, userFilter, sourceFilter);

            for (DistinctSession m : retrieveSessions) {
                com.velvilia.content.shared.tracing.SessionInfo session = new com.velvilia.content.shared.tracing.SessionInfo();

                session.setSessionId(m.getSessionId());
                session.setSource(m.getSource());
                session.setUser(m.getUser());

                result.add(session);
            }

            return result;
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#insertUpdatePucDocumentParam(java.lang.String, int, int, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int)
    */
    @Override
    public PubDocParameter insertUpdatePucDocumentParam(String sessionId, int id, int paramId, String documentId, String name, String groupname, int sort, String identifier, String value, String value2,
            String value3, int paramDropDownValueId) throws ApplicationException {
        PubDocParameter result = null;

        try {
            PucDocumentParam param = ServiceLocator.getParametersLocal().insertUpdatePucDocumentParam(sessionId, id, paramId, documentId, name, groupname, sort, identifier, value, value2, value3,
                    paramDropDownValueId, "", "", "");

            if (param != null) {
                PucDocumentParam[] params = new PucDocumentParam[1];
                params[0] = param;

                List<PubDocParameter> tmpResult = ParametersUtils.convertPucDocumentParams(sessionId, params);
                ParametersHelper.setDropDownValues(sessionId, tmpResult);

                result = tmpResult.get(0);
            }

        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

        return result;
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#updateDocumentsParams(java.lang.String, java.util.List)
    */
    @Override
    public List<ListOfParamsToUpdate> updateDocumentsParams(String sessionId, List<ListOfParamsToUpdate> listOfDocAndParams) throws ApplicationException {
        try {
            List<ListOfParamsToUpdate> result = ParametersHelper.updateDocumentsPublicationsParams(true, sessionId, listOfDocAndParams);

            return result;
        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#updatePublicationsParams(java.lang.String, java.util.List)
    */
    @Override
    public List<ListOfParamsToUpdate> updatePublicationsParams(String sessionId, List<ListOfParamsToUpdate> listOfPubAndParams) throws ApplicationException {

        try {
            List<ListOfParamsToUpdate> result = ParametersHelper.updateDocumentsPublicationsParams(false, sessionId, listOfPubAndParams);

            return result;
        } catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getButtonStatus(java.lang.String, java.lang.String, java.util.List)
    */
    @Override
    public boolean getButtonStatus(String mappedName, String methodName, List<Map<String, String>> records) throws ApplicationException {
        try {
            Object[] params = { records };
            return (Boolean) ReflectionAPIUtils.callPluginMethod(mappedName, methodName, params);
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    /* (non-Javadoc)
    * @see com.velvilia.content.client.services.ContentLibService#getEntityDialogConfig(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
    */
    @Override
    public EntityDialogConfig getEntityDialogConfig(String sessionId, String modelName, String configName, String language) throws ApplicationException {
        try {
            Gui config = ServiceLocator.getEntityDialogLocal().getEntityDialogConfig(modelName, configName);

            return ConfigUtils.convertEntityDialogConfig(sessionId, config, language);
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

}
