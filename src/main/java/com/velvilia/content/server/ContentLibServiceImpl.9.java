package com.velvilia.content.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.services.ContentLibService;
import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.server.cache.ApplicationDataCache;
import com.velvilia.content.server.complexwizard.ComplexWizardServerUtils;
import com.velvilia.content.server.contentmetadata.ServerContentMetaDataUtils;
import com.velvilia.content.server.dynamicgui.DynamicGuiHelper;
import com.velvilia.content.server.entity.ServerEntityUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.job.JobsServerUtils;
import com.velvilia.content.server.menu.ServerMenuUtils;
import com.velvilia.content.server.planning.ConvertPlanningParameters;
import com.velvilia.content.server.planning.PlanningConvertToServerData;
import com.velvilia.content.server.planning.PlanningUtils;
import com.velvilia.content.server.tables.TablesUtils;
import com.velvilia.content.server.userproperty.UserPropertyUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketSearchInfo;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.config.Method;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.dynamicgui.complexwizard.ComplexWizardInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.execcscript.SavePlanningAndExecScriptParams;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.velvilia.content.shared.menu.ContentMenuEntities;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.planning.PlanningInfo;
import com.velvilia.content.shared.planning.PrecheckSubBucketAddStatus;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.content.shared.precheck.PrecheckResult;
import com.velvilia.content.shared.precheck.PrecheckResultUtils;
import com.velvilia.content.shared.tables.TablePreview;
import com.velvilia.content.shared.tables.TablePreviewParams;
import com.velvilia.content.shared.userproperty.UserProperty;
import com.velvilia.content.shared.utils.SharedUtils;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;
import com.werkii.server.ejb.connection.SessionInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;

public class ContentLibServiceImpl extends RemoteServiceServlet implements
    ContentLibService {
  @EJB
  private ApplicationDataCache applicationDataCache;

  private Object callPluginForListContentMetaData(String sessionId,
      Map.Entry<String, Method> entry, Map<String, Object> parametersMap,
      String entityModelIdentifier,
      List<ContentMetaData> serverContent) throws ApplicationException {
    parametersMap.put("metadata", serverContent);
    Object[] parameters =
        new Object[] {sessionId, entityModelIdentifier, parametersMap};
    return callPluginMethodWithResult(entry.getValue().getPluginMappedName(),
        entry.getValue().getMethodName(), parameters);
  }

  @Override
  public TablePreview getTablePreview(String sessionId,
      String modelIdentifier, TablePreviewParams tablePreviewParams)
      throws ApplicationException {
    TablePreview result = new TablePreview();
    if (tablePreviewParams.getDataProvider() != null) {
      Map<String, Object> parameters =
          new HashMap<String, Object>();
      try {

        List<EntityData> entityDataList =
            ComplexWizardServerUtils.getTablePreviewMasterRec(sessionId,
                modelIdentifier, tablePreviewParams);
        parameters.put("masterRecords", entityDataList);
        parameters.put("dataProvider", tablePreviewParams.getDataProvider());
        parameters.put("testDataBucketId",
            tablePreviewParams.getTestDataBucketId());
        parameters.put("format", tablePreviewParams.getFormat());
        parameters.put("TestDataParentBucketId",
            tablePreviewParams.getTestDataParentBucketId());
        parameters.put("documentId", tablePreviewParams.getDocumentId());
        parameters.put(
            "columns",
            ComplexWizardServerUtils.extractColumnsForPreviewGenerator(
                sessionId, modelIdentifier,
                tablePreviewParams.getMemoryColumns()));
        Object res =
            dataProviderGet(sessionId, modelIdentifier,
                tablePreviewParams.getDataProvider(), parameters);
        ComplexWizardServerUtils.prepareTableDataPreview(tablePreviewParams,
            result, res);
      } catch (Exception e) {
        throw ServerExceptionsUtils.createException(e, "en");
      }
    }
    return result;
  }

  /**
   * Gets the login name of the user of a normal session.
   */
  public static String getLoginName(String sessionId)
      throws com.werkii.server.exception.InvalidSessionException {
    return SessionInfo.requireNormalSession(sessionId, ContentLibServiceImpl.class.getName()).getLogin();
  }

  public static String getLanguage(String sessionId)
      throws com.werkii.server.exception.InvalidSessionException {
    return SessionInfo.requireNormalSession(sessionId,
        ContentLibServiceImpl.class.getName()).getLanguage();
  }

  @Override
  public List<LinkedKeyValueInfo> getKeyValueInfoMetaData(String sessionId,
      String modelIdentifier, List<LinkedKeyValueInfo> info)
      throws ApplicationException {
    if (info != null) {
      for (LinkedKeyValueInfo linkedKeyValueInfo : info) {
        List<com.velvilia.content.shared.contentmetadata.ContentMetaData> metaData =
            getEntityMetadataOfKeyValue(sessionId, modelIdentifier,
                linkedKeyValueInfo.getKeyValue());
        linkedKeyValueInfo.setMetaData(metaData);
      }
    }
    return info;
  }

  @Override
  public void saveMetaData(String sessionId, String entityModelIdentifier,
      PluginMethod pluginMethod,
      List<com.velvilia.content.shared.contentmetadata.ContentMetaData> dataToSave)
      throws ApplicationException {
    if (pluginMethod != null
        && !pluginMethod.getPluginMappedName().isEmpty()
        && !pluginMethod.getMethodName().isEmpty()) {
      List<ContentMetaData> serverContentMetaDataList;
      try {
        serverContentMetaDataList =
            ServerContentMetaDataUtils.toServerContentMetaData(sessionId,
                dataToSave, entityModelIdentifier);
      } catch (EntityManagerException e) {
        throw ServerExceptionsUtils.createException(e, "en");
      }
      callPlugin(pluginMethod.getPluginMappedName(),
          pluginMethod.getMethodName(), serverContentMetaDataList);
    }
  }

  @Override
  public Map<String, String> getTestTableMapForMasterRecords(
      String sessionId, String modelIdentifier,
      List<MasterRecord> masterRecords, List<String> cordEntities)
      throws ApplicationException {
    try {
      return TablesUtils.getTestTableMapForMasterRecords(sessionId,
          masterRecords, cordEntities);
    } catch (EntityManagerException e) {
      throw ServerExceptionsUtils.createException(e, "en");
    }
  }

  @SuppressWarnings ("unchecked")
  @Override
  public List<Planning> createSubPlannings(String sessionId, String model,
      String mappedName, String methodName, List<Planning> plannings,
      Bucket bucket) throws ApplicationException {
    List<Planning> result = new ArrayList<Planning>();
    try {
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("sessionId", sessionId);
      params.put("bucket", ServerBucketUtils.toServerBucket(bucket));
      params.put("dataprovider", "childBucketsOfBucket");
      Object[] parameters =
          new Object[] {
              PlanningUtils.toServerPlanningWithCheckAndUpdate(new PlanningConvertToServerData()
                  .setPlannings(plannings)
                  .setSessionId(sessionId)
                  .setEntityModelIdentifier(model)
                  .setUser(getLoginName(sessionId))
                  .setUpdateData(false)
                  .setCheckChanges(false)
                  .setConvertSubPlanning(true)),
              params
          };
      Map<String, Planning> parentsMap =
          PlanningUtils.prepareParentsMap(plannings);
      List<com.velvilia.pubserver.plugin.entitydata.Planning> serverPlanning =
          (List<com.velvilia.pubserver.plugin.entitydata.Planning>) ReflectionAPIUtils.callPluginMethodWithException(
              mappedName, methodName, parameters, true);
      if (serverPlanning != null) {
        convertSubPlanning(sessionId, model, result, parentsMap, serverPlanning);
      }
      return result;
    } catch (Exception e) {
      throw ServerExceptionsUtils.createException(e, "en");
    }
  }

  private void convertSubPlanning(String sessionId, String model,
      List<Planning> result, Map<String, Planning> parentsMap,
      List<com.velvilia.pubserver.plugin.entitydata.Planning> serverPlanning)
      throws PubServerException, ApplicationException {
    Map<Integer, PageItem> cacheOfTemplates =
        new HashMap<Integer, PageItem>();
    Map<String, PageTemplateAMF> cacheOfPageTemplateAMF =
        new HashMap<String, PageTemplateAMF>();
    Map<String, com.velvilia.pubserver.entity.Entity> entitiesCache =
        new HashMap<>();
    for (com.velvilia.pubserver.plugin.entitydata.Planning singleServerPlanning : serverPlanning) {
      Planning parent = parentsMap.get(singleServerPlanning.getParentPlanningId());
      ConvertPlanningParameters parameters =
          new ConvertPlanningParameters()
              .setSessionId(sessionId)
              .setModel(model)
              .setInputList(serverPlanning)
              .setParent(parent)
              .setDataProviders(getDataProvidersForAllClients())
              .setCalculatedColumnValues(null)
              .setFillEmptyCalculatedColumns(false)
              .setCacheOfTemplates(cacheOfTemplates)
              .setCacheOfPageTemplateAMF(cacheOfPageTemplateAMF)
              .setCacheOfEntities(entitiesCache);
      List<Planning> tmpResult = PlanningUtils.convertPlanning(parameters);
      if (tmpResult != null) {
        result.addAll(tmpResult);
      }
    }
    PlanningUtils.setIcons(sessionId, result);
  }

  @Override
  public PrecheckSubBucketAddStatus checkIfSubBucketsCanBeAdded(
      String sessionId, String documentId) throws ApplicationException {
    PrecheckSubBucketAddStatus result = null;
    try {
      result =
          JobsServerUtils.checkServerJobsBeforeCreatingSubPlanning(
              sessionId, documentId);
      return result;
    } catch (PubServerException e) {
      throw ServerExceptionsUtils.createException(e, "en");
    }
  }

  @Override
  public PrecheckResult callPrecheckMethod(String sessionId, String modelName,
      String pluginMappedName, String methodName,
      List<ComplexWizardInfo> parameters) throws ApplicationException {
    PrecheckResult result = null;
    if (!pluginMappedName.isEmpty() && !methodName.isEmpty()) {
      List<com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo> serverDataToSave =
          null;
      try {
        serverDataToSave =
            DynamicGuiHelper.toServerComplexWizardInfos(sessionId, modelName,
                parameters);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("modelName", modelName);
        params.put("sessionId", sessionId);
        params.put("parameters", serverDataToSave);

        Object[] parameterArray =
            new Object[] {sessionId, modelName, params};
        com.werkii.planning.ejb.precheck.PrecheckResult precheckResult =
            (com.werkii.planning.ejb.precheck.PrecheckResult) ReflectionAPIUtils.callPluginMethodWithException(
                pluginMappedName, methodName, parameterArray, true);
        result = PrecheckResultUtils.convertPrecheckResult(precheckResult);
      } catch (Exception e) {
        throw ServerExceptionsUtils.createException(e, "en");
      }
    }
    return result;
  }

  @Override
  public Double getLayoutWidthParameter(String sessionId,
      String publicationId, String paramIdentifier)
      throws ApplicationException {
    try {
      String width =
          ComplexWizardServerUtils.getLayoutWidth(publicationId,
              paramIdentifier);
      if (width == null)
        return null;
      else
        return SharedUtils.stringToDoubleFormatted(width, 2);
    } catch (NumberFormatException nfe) {
      Logger
          .getLogger(ContentLibServiceImpl.class.getName())
          .log(
              Level.WARNING,
              "Number format exception in ContentLibServiceImpl:getLayoutWidthParameter, parameter identifier: '"
                  + paramIdentifier + "'", nfe);
      throw ServerExceptionsUtils.createException(nfe, "en");
    } catch (Exception e) {
      Logger.getLogger(ContentLibServiceImpl.class.getName()).log(
          Level.SEVERE,
          e.getLocalizedMessage() + "sessionId" + ": " + sessionId,
          e);
      throw ServerExceptionsUtils.createException(e, "en");
    }
  }

  @Override
  public List<Entity> getEntities(String sessionId, String modelName,
      String entityType, List<String> entitiesName) throws ApplicationException {
    List<com.velvilia.pubserver.entity.Entity> entities =
        new ArrayList<com.velvilia.pubserver.entity.Entity>();
    for (String entityName : entitiesName) {
		com.velvilia.pubserver.entity.Entity entity = ServiceLocator.getEntitiesLocal().getEntityBucketForEntityId(modelName, entityName);
        if (entity != null)
            entities.add(entity);
    }
    return ServerEntityUtils.convertEntitiesList(entities);
  }

  @Override
  public ContentMenuEntities getContentMenuEntities(String sessionId,
      String entityModelIdentifier, List<String> entityIdentifiers)
      throws ApplicationException {
    try {
      return ServerMenuUtils.getContentMenuEntities(entityModelIdentifier, entityIdentifiers);
    } catch (Exception e) {
      Logger
          .getLogger(ContentLibServiceImpl.class.getName())
          .log(Level.SEVERE,
              e.getLocalizedMessage()
                  + " sessionId: " + sessionId,
              e);
      throw ServerExceptionsUtils.createException(e, "en");
    }
  }

  @Override
  public Map<String, PlanningInfo> savePlanningAndExecScript(String sessionId,
      SavePlanningAndExecScriptParams execParams) throws ApplicationException {
    Map<String, PlanningInfo> result = null;
    String user = ServiceLocator.getFacadeLocal().getUser(execParams.getSessionId());
    try {
      result =
          savePlanning(execParams.getSessionId(), execParams.getModelName(),
              execParams.getSearchString(), execParams.getPlanningForSave(),
              user);
      execCscript(execParams.getSessionId(), execParams.getScriptId(),
          execParams.getDocumentId(), execParams.getRunDate(),
          execParams.isRecreateDocument());
      return result;
    } catch (EntityManagerException e) {
      throw ServerExceptionsUtils.createException(e, "en");
    }
  }

  @Override
  public Map<String, String> checkStatusOfPlannedBuckets(
      String sessionId,
      String modelIdentifier,
      List<Planning> plannings,
      int deepCheckLevel)
      throws ApplicationException {
    Map<String, String> result = new HashMap<String, String>();
    try {
      if (null != plannings && !plannings.isEmpty() && deepCheckLevel >= 0)
        for (Planning planning : plannings)
          result.put(planning.getIdentifier(),
              getStatusOfPlannedBucket(
                  sessionId,
                  modelIdentifier,
                  planning,
                  deepCheckLevel,
                  result));
      return result;
    } catch (Exception e) {
      Logger.getLogger(ContentLibServiceImpl.class.getName()).log(
          Level.SEVERE,
          e.getLocalizedMessage() + " sessionId: " + sessionId,
          e);
      throw ServerExceptionsUtils.createException(e, "en");
    }
  }

  private String getStatusOfPlannedBucket(String sessionId,
      String modelIdentifier, Planning planning, int deepCheckLevel,
      Map<String, String> resMap) throws EntityManagerException {
    boolean childNotExist = false;
    if (null != planning) {
      if (deepCheckLevel > 0
          && null != planning.getListPlanning()
          && !planning.getListPlanning().isEmpty())
        for (Planning subPlanning : planning.getListPlanning()) {
          String subRes =
              getStatusOfPlannedBucket(sessionId, modelIdentifier, subPlanning,
                  deepCheckLevel - 1, resMap);
          childNotExist = getChildNotExists(subRes, childNotExist);
        }
      return getStatusOfBucket(sessionId, modelIdentifier, planning, resMap,
          childNotExist);
    }
    return "";
  }

  private boolean getChildNotExists(String childResult, boolean isRes) {
    if (!isRes && childResult.equals("notexist.png")
        || childResult
            .equals("folder_not_exist.png"))
      return true;
    return isRes;
  }

  private String getStatusOfBucket(String sessionId, String modelIdentifier,
      Planning planning, Map<String, String> resMap, boolean childNotExist)
      throws EntityManagerException {
    String result = "";
    Bucket bucket = planning.getBucket();
    if (null != bucket) {
      List<com.velvilia.pubserver.plugin.entitydata.Bucket> bucketList =
          getBucketByIdentifier(sessionId, modelIdentifier,
              bucket.getIdentifier(), bucket.getEntityIdentifier(),
              bucket.getContext());
      result = bucketStatusCheckResult(bucketList, childNotExist);
    } else if (null != planning.getBucketId()
        && !"".equals(planning.getBucketId())) {
      List<com.velvilia.pubserver.plugin.entitydata.Bucket> bucketList =
          getBucketByIdentifier(sessionId, planning.getBucketEntityModel(),
              planning.getBucketId(), planning.getBucketEntityIdentifier(),
              planning.getContext());
      result = bucketStatusCheckResult(bucketList, childNotExist);
    }
    resMap.put(planning.getIdentifier(), result);
    return result;
  }

  private String bucketStatusCheckResult(
      List<com.velvilia.pubserver.plugin.entitydata.Bucket> bucketList,
      boolean childNotExist) {
    return bucketList != null && !bucketList.isEmpty() ? checkIfBucketExists(childNotExist)
        : "notexist.png";
  }

  private String checkIfBucketExists(boolean childNotExist) {
    return !childNotExist ? "exist_small.png"
        : "folder_not_exist.png";
  }

  private List<com.velvilia.pubserver.plugin.entitydata.Bucket> getBucketByIdentifier(
      String sessionId, String modelIdentifier, String bucketIdenifier,
      String entityIdentifier, Context serverContext)
      throws EntityManagerException {
    return ServiceLocator.getFacadeLocal().getEntityBucketsByIdentifier(
        sessionId,
        modelIdentifier,
        bucketIdenifier,
        entityIdentifier,
        ContextUtils.convertToServerContext(serverContext),
        "");

  }

  @Override
  public Map<String, Bucket> getBucketsForPlanning(String sessionId,
      Map<String, BucketSearchInfo> inputData) throws ApplicationException {
    Map<String, Bucket> result = new HashMap<String, Bucket>();
    for (Map.Entry<String, BucketSearchInfo> entry : inputData.entrySet()) {
      List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets;
      try {
        buckets =
            getBucketByIdentifier(sessionId, entry.getValue()
                .getModelIdentifier(), entry.getValue().getIdentifier(), entry
                .getValue().getEntityIdentifier(), entry.getValue()
                .getContext());
        Bucket bucket = null;
        if (buckets != null && !buckets.isEmpty()) {
          bucket =
              BucketUtils.createBucket(buckets.get(0), entry.getValue()
                  .getModelIdentifier(),
                  buckets.get(0).getParentBucket() != null ? buckets.get(0)
                      .getParentBucket().getEntityBucketId() : null);
        }
        result.put(entry.getKey(), bucket);
      } catch (EntityManagerException e) {
        Logger.getLogger(ContentLibServiceImpl.class.getName()).log(
            Level.SEVERE,
            e.getLocalizedMessage() + " sessionId: " + sessionId,
            e);
        throw ServerExceptionsUtils.createException(e, "en");
      }
    }
    return result;
  }

  @Override
  public List<Entity> getAllEntiesList(String model)
      throws ApplicationException {
    List<Entity> allEntitiesList = new ArrayList<Entity>();
    allEntitiesList.addAll(getBucketsEntitiesList(model, false));
    allEntitiesList.addAll(getCordsEntitiesList(model));
    allEntitiesList.addAll(getKeyValuesEntitiesList(model));
    allEntitiesList.addAll(getPricesEntitiesList(model));
    allEntitiesList.addAll(getTextsEntitiesList(model));
    allEntitiesList.addAll(getMediaAssetsEntitiesList(model));
    return allEntitiesList;
  }

  private String callPluginReturnString(String mappedName, String methodName,
      Object parameters) throws ApplicationException {
    String result = "";
    try {
      Object o =
          (Object) ReflectionAPIUtils.callPluginMethodWithException(
              mappedName, methodName, new Object[] {parameters}, true);
      if (o != null && o instanceof String) {
        result = (String) o;
      }
      return result;
    } catch (Exception e) {
      throw ServerExceptionsUtils.createException(e, "en");
    }
  }

  @Override
  public String callPluginMethodReturnString(String sessionId,
      String mappedName, String methodName, List<Map<String, String>> parameters)
      throws ApplicationException {
    return callPluginReturnString(mappedName, methodName, parameters);
  }

  @Override
  public void saveUserProperties(String sessionId, UserProperty property)
      throws ApplicationException {
    try {
      UserPropertyUtils.saveProperties(sessionId, property);
      applicationDataCache.invalidateAll();
    } catch (Exception e) {
      throw ServerExceptionsUtils.createException(e, "en");
    }
  }
}
