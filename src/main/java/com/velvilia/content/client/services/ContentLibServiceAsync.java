/*
 * Declares the client-side asynchronous half of a GWT RPC service. Each method sends its arguments
 * to the server and returns at once; the result arrives later through the AsyncCallback that is
 * always the last parameter. Every method returns void, and the callback's type argument is the
 * result type, with Void where a call only reports completion or failure. The calls cover buckets
 * and the data attached to them (cords, key values, prices, texts, media assets, content
 * metadata), planning, publications and documents with their parameters, workflow tasks, data
 * providers, wizards and configuration lookups. Nothing is stored here: most calls carry session
 * and client identifiers themselves, and work that needs a result must start from that call's
 * onSuccess.
 */
package com.velvilia.content.client.services;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.planning.briefing.config.BriefingConfig;
import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.shared.actions.Action;
import com.velvilia.content.shared.appdata.ApplicationData;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketProperties;
import com.velvilia.content.shared.bucket.BucketSearchInfo;
import com.velvilia.content.shared.bucket.BucketsTreeConfig;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.checkresult.ConfigCheckResult;
import com.velvilia.content.shared.client.Client;
import com.velvilia.content.shared.comet.CometTocEntry;
import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.config.EntityDialogConfig;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.config.ServerConfig;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.config.tinymce.TinyMceEditorConfiguration;
import com.velvilia.content.shared.content.ContentDetailsConfig;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataDialogConfig;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.context.ContextCriteria;
import com.velvilia.content.shared.contextdefinition.ContextDefinition;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.dataprovider.DataProviderInput;
import com.velvilia.content.shared.dataprovider.DataProviderResult;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.ComplexWizardInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesMetaDataConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBuckets;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValues;
import com.velvilia.content.shared.dynamicgui.complexwizard.MasterRecordsListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.TestDataTableViewConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.WizardConfig;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.entities.ModelEntity;
import com.velvilia.content.shared.execcscript.SavePlanningAndExecScriptParams;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.keyvalues.KeyValuesConfig;
import com.velvilia.content.shared.keyvalues.KeyValuesSelectors;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.menu.ContentMenuEntities;
import com.velvilia.content.shared.model.Model;
import com.velvilia.content.shared.notes.Note;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.parameters.DocParamStatus;
import com.velvilia.content.shared.parameters.ListOfParamsToUpdate;
import com.velvilia.content.shared.parameters.ParamDropDownValue;
import com.velvilia.content.shared.parameters.Parameter;
import com.velvilia.content.shared.parameters.ParametersConfigClient;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.velvilia.content.shared.placeholders.Comet3Placeholder;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.planning.PlanningInfo;
import com.velvilia.content.shared.planning.PlanningResult;
import com.velvilia.content.shared.planning.PrecheckSubBucketAddStatus;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.content.shared.precheck.PrecheckResult;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.products.BucketSelection;
import com.velvilia.content.shared.products.FindStatement;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.serverfiles.ServerFile;
import com.velvilia.content.shared.spreads.Spread;
import com.velvilia.content.shared.tables.TablePreview;
import com.velvilia.content.shared.tables.TablePreviewParams;
import com.velvilia.content.shared.templates.Template;
import com.velvilia.content.shared.text.Text;
import com.velvilia.content.shared.tracing.SessionInfo;
import com.velvilia.content.shared.userproperty.UserProperty;
import com.velvilia.content.shared.wizard.WizardCallInputData;
import com.velvilia.content.shared.workflow.WorkflowStatus;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfoWithFirstStepName;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GWT RPC pairs this interface with a synchronous service interface by naming convention, checking
 * it when the module compiles. Any method added, removed or re-typed here must match there by name
 * and parameter list, minus the trailing callback, with that callback's type argument as the
 * return type. Calls issued one after another are separate requests and may complete in either
 * order.
 */
public interface ContentLibServiceAsync {
    /**
     * The six getters from here to getTexts share one argument order (sid, id, clId, catId,
     * Context) and differ only in the element type of the returned list. Switching a caller
     * between them means changing only the method name and the callback's type.
     */
    public void getMediaAssets(String sid, String id, String clId, String catId, Context context, AsyncCallback<List<MediaAsset>> callback);

    public void getCords(String sid, String id, String clId, String catId, Context context, AsyncCallback<List<Cord>> callback);

    public void getChildBuckets(String sid, String id, String clId, String catId, Context context, AsyncCallback<List<Bucket>> callback);

    public void getKeyValues(String sid, String id, String clId, String catId, Context context, AsyncCallback<List<KeyValue>> callback);

    public void getPrice(String sid, String id, String clId, String catId, Context context, AsyncCallback<List<Price>> callback);

    public void getTexts(String sid, String id, String clId, String catId, Context context, AsyncCallback<List<Text>> callback);

    /**
     * Unlike the getters above, this takes no sid argument. Its four plain String parameters are
     * easy to pass in the wrong order without a compile error.
     */
    public void getEntitiesNames(String objectId, String clId, String catId, String entitieToInsert, AsyncCallback<List<String>> async);

    /**
     * Notes for several buckets come back in one round trip, grouped in a Map of String to
     * List<Note>. A single onSuccess therefore handles every requested bucket instead of one
     * callback per id.
     */
    public void getNotes(String sid, List<String> bucketsId, String entityId, AsyncCallback<Map<String, List<Note>>> async);

    /**
     * Takes no session argument, and the new bucket is delivered as one Bucket object. Seven
     * String parameters in a row mean a swapped argument still compiles, so match them to the
     * declaration by position.
     */
    public void createBucket(String clId, String catId, String parentName, String currentName, String entityId,
            String projectName, String categoryName,
            AsyncCallback<Bucket> callback);

    /**
     * The Bucket and the product list are serialized to the server by value. Changes made there
     * are not reflected in the caller's objects, so use the List<Cord> delivered to the callback
     * as the result.
     */
    public void createCords(String sessionId, String clientId, String projectId, Bucket bucket,
            List<Bucket> productsToInsert, String bucketId, String parentBucketId,
            String categoryName,
            AsyncCallback<List<Cord>> async);

    public void getContextDefinitions(String objectId, String clId, String catId, AsyncCallback<List<ContextDefinition>> async);

    public void getTinyMceConfiguration(String objectId, AsyncCallback<TinyMceEditorConfiguration> async);

    public void getRootBucketEntities(String objectId, AsyncCallback<List<String>> async);

    /**
     * The callback receives a Note sent back from the server, a separate object from the one
     * passed in. Callers that keep the argument in a list should replace it with the returned
     * instance.
     */
    void saveNote(String id, String entityId, Note note, AsyncCallback<Note> async);

    /**
     * With AsyncCallback<Void>, onSuccess is passed null. Success only means the server method
     * returned without throwing.
     */
    void saveTexts(String sessionId, String clientId, List<Text> texts, String entityId, String currentName, AsyncCallback<Void> async);

    /**
     * The notes to delete go out as full Note objects, not ids. The callback's List<Note> is its
     * own deserialized list, not the argument.
     */
    void deleteNotes(String sid, List<Note> notesToDelete, AsyncCallback<List<Note>> async);

    void getWorkflowTree(String objectId, String entityId, AsyncCallback<List<WorkflowInfo>> callback);

    /**
     * Overloaded with the two-argument getPublications further down. The two differ in parameters
     * and in result type: a list here, a map keyed by String there.
     */
    void getPublications(String sid, String clientId, String projectId, String entityId, String bucketId, String fullName, AsyncCallback<List<Publication>> async);

    void getRootPublications(String objectId, AsyncCallback<List<Publication>> async);

    /**
     * Most of these parameters are Strings or booleans passed by position. Swapping two of the
     * same type still compiles and fails only at run time, so a new argument should be checked
     * against this exact order.
     */
    void searchDocuments(String sid, List<String> publicationids,
            List<String> publicationNames, String documentNumber, String documentName,
            String documentRevision, String revisionStatus,
            String statusCodeExtended, String documentEffectivityDate,
            String includedParameters, String excludedParameters,
            String documentParameters, String documentNumberSearchCondition,
            String documentNameSearchCondition, String documentRevisionSearchCondition,
            String extraFilter1, String extraFilter2, String extraFilter3,
            String extraFilter4, String extraFilter5,
            boolean searchInCurrentProject, 
           
            boolean searchInDocumentNumber,
            boolean searchInDocumentsInRevisionStatusHierarchy, String documentNumberFilterValue,
            String additionalStatuses,
            String userId,
            boolean filterByNodeClosedOnly,
            String bucketIdFilterValue,
            AsyncCallback<List<DocumentInfo>> async);

    /**
     * The plugin methods are chosen through a single bucketsCriteria String rather than a
     * structured object.
     */
    void getPluginMethodsByType(String sessionId, String clientId, String bucketsCriteria, AsyncCallback<List<PluginMethod>> async);

    /**
     * The two long values and three booleans are positional. The long values reach the server
     * unchanged, since GWT RPC serializes long exactly.
     */
    void getTasks2(String sid, String userName, String dtName, String taskName, List<String> status, List<String> priority, long startBetween,
            long startBetween0,
            boolean onlyBaseEntity,
            boolean includeObjectNameCustomization, boolean includeTaskStartedDateFilter,
            AsyncCallback<List<TasksInfo>> async);

    /**
     * Returns a Map<String, String> rather than a typed object, so callers read entries by key.
     */
    void getNextTasks(String sId, String clientId, AsyncCallback<Map<String, String>> async);

    /**
     * The approve flag and comment travel in one request, and the outcome arrives as a single
     * Boolean.
     */
    void changeStep(String sid, String taskId, String taskComment, boolean approve, AsyncCallback<Boolean> async);

    /**
     * Plural counterpart of getPagetemplates4document. It takes a map of String pairs and returns
     * a map of String to List<PageTemplate>, so one request serves several documents.
     */
    void getPagetemplates4documents(String sid, String clientId, Map<String, String> objIdWithdocIdMap,
            AsyncCallback<Map<String, List<PageTemplate>>> callback);

    /**
     * Each row comes back as a Map<String, Object>. Whatever runtime types the server puts in the
     * Object values must be serializable by GWT RPC, or the call fails with a serialization error.
     */
    void getChildBucketsWithKeyValuesKeys(String sid, String clId, String catId, String id, List<String> keyValueKeys, Context context,
            AsyncCallback<List<Map<String, Object>>> async);

    /**
     * Most inputs are free-form Strings plus a queryParams map whose values are Object. Any value
     * put in that map must be of a type GWT RPC can serialize, or the request cannot be sent.
     */
    void dataProviderGet(String sid, String id, String clId, String catId, String dataProviderClass, String dataProviderName, String bucket,
            String keyValues,
            String internalParams,
            String params, String model, String externalParams, String objectLevel, String objectId, String levelName,
            String additionalParam,
            Map<String, Object> queryParams,
            AsyncCallback<List<Map<String, Object>>> async);

    /**
     * Takes no arguments besides the callback. The full list is delivered in one response.
     */
    void getDataProvidersForAllClients(AsyncCallback<List<DataProvider>> async);

    
    /**
     * Unlike dataProviderGet, which returns rows as maps, this returns one DataProviderResult
     * object. The session and client ids come near the end of the parameter list rather than
     * first.
     */
    public void dataProviderGetTester(String dataProviderName, 
            String isBucketValue,String keyValuesKeys,String internalParams,String params,String model,
            String objectLevel,String levelName,String bucketName, String sessionId, String clientId, 
            String projectId, AsyncCallback<DataProviderResult> callback);
    
    /**
     * Every lookup from here to getCometProjectIdentifier is keyed by at most two String
     * arguments. Several of them need no session argument at all.
     */
    public void getModelNames(String objectId, AsyncCallback<List<Model>> async);

    public void getLanguages(AsyncCallback<List<String>> async);

    public void getCountries(AsyncCallback<List<String>> async);

    public void getClients(AsyncCallback<List<Client>> async);

    public void getDataProvidersForClient(String clientId, AsyncCallback<List<DataProvider>> callback);

    public void getProjectList4Client(String clientId, AsyncCallback<List<String>> callback);

    public void getCometProjectIdentifier(AsyncCallback<String> callback);

    public void getModelsForClient(String id, String catId, AsyncCallback<List<Model>> async);

    /**
     * Both Strings go to the server and one String comes back; the comparison runs on the server,
     * not in the browser.
     */
    public void stringCompareAsHtml(String first, String second, AsyncCallback<String> async);

    /**
     * The three List<PluginMethod> arguments have the same type and are told apart only by
     * position. Passing them in the wrong order compiles without complaint.
     */
    public void runConfigCheck(String sessionId, List<String> clientIds, List<String> roles, List<String> systemRoles, List<PluginMethod> mainBucketPlugins, List<PluginMethod> subBucketPlugins, List<PluginMethod> canBeAddedPlugins, AsyncCallback<List<ConfigCheckResult>> async);

    public void getAllTasksByObject(String sessionId, String bucketName, boolean filterClosed, AsyncCallback<List<TasksInfo>> callback);

    /**
     * Its input type, List<ConfigCheckResult>, matches the result type of runConfigCheck, so that
     * result can be passed straight through.
     */
    public void getValidationResultFile(String sessionId, List<ConfigCheckResult> list, AsyncCallback<Void> async);

    /**
     * Entries are sent as full CometTocEntry objects. The Void result carries no per-entry
     * outcome.
     */
    public void deleteCometToc(String objectId, List<CometTocEntry> list, AsyncCallback<Void> async);

    public void getPlaceholders(String sessionId, AsyncCallback<List<Comet3Placeholder>> async); 


 /**
  * The onlyParentBucket flag is a plain boolean, so it must always be given explicitly.
  */
 public void getBucketsEntities(String objectId, boolean onlyParentBucket, AsyncCallback<List<String>> async);

    public void getAllTemplates(String objectId, AsyncCallback<List<Template>> async);

    /**
     * The callback gets a List<Bucket> that is a fresh deserialized list. Objects in the argument
     * list are not updated in place.
     */
    public void setEntityBuckets(String objectId, String entityId, String entityName, List<Bucket> params, AsyncCallback<List<Bucket>> async);

    public void getApplicationData(String sessionId, String clientId, String projectId, String userId, AsyncCallback<ApplicationData> async);

    /**
     * Unlike most calls here, the ids are Integer rather than String, and the result map is keyed
     * by Integer. Boxed Integer arguments may be null, while unboxing a null would fail.
     */
    public void getFindStatements(String sessionId, Integer clientId, Integer projectId, AsyncCallback<Map<Integer, String>> async);

    public void getCometProductsSelection(String sid, String clientId, AsyncCallback<List<BucketSelection>> async);

    void getBucketIdFromStringId(String stringId, AsyncCallback<String> async);

    /**
     * Compared with getBucketIdFromStringId, this also takes sid and taskId and returns a whole
     * Bucket instead of just its id.
     */
    void getBucketFromStringId(String sid, String taskId, String stringId, AsyncCallback<Bucket> async);
    
     void getPageItems(String sid,  List<String> pageItemIds, AsyncCallback<List<Template>> async);

    /**
     * entityTypes is a Set, so duplicate type names collapse before the call is sent.
     */
    void getSubBuckets(String sessionId, String clientId, String projectId, String bucketId,
            Set<String> entityTypes,boolean onlyBaseEntity, AsyncCallback<List<Bucket>> async);

     /**
      * Shares the Set-of-types filter with getSubBuckets but needs no bucketId or onlyBaseEntity
      * flag.
      */
     void getRootBuckets(String sessionId, String clientId, String projectId, Set<String> entityTypes, AsyncCallback<List<Bucket>> async);

    /**
     * Plannings and texts are saved in one request. The result has the same Map<String,
     * PlanningInfo> type as savePlanningAndExecScript, so result handling can be shared.
     */
    void saveData(String sessionId, String clientId, String projectId, List<Planning> pla, List<Text> texts, AsyncCallback<Map<String,PlanningInfo>> async);

    void getCScripts(String sessionId, Integer clientId, Integer projId, AsyncCallback<List<Action>> async);

    /**
     * Mixes an Integer clientId with a String projectId, unlike getCScripts, which takes both as
     * Integer. minExecTime is a java.util.Date and is serialized with its millisecond value.
     */
    void execCscript(String sessionId, Integer clientId, String projectId, Date minExecTime, boolean force, AsyncCallback<Boolean> async);

    /**
     * Takes only the session and returns one PlanningConfiguration object.
     */
    void getPlanningConfiguration(String sessionId, AsyncCallback<PlanningConfiguration> async);

 /**
  * Compared with saveTexts, this drops the entityId and currentName arguments, and its Void result
  * likewise signals completion only.
  */
 public void saveTexts2(String sid, String clientId, List<Text> texts, AsyncCallback<Void> async);

    /**
     * Every filter is a String, including bucketType and keyValuesKeys. Callers turn structured
     * values into text before calling.
     */
    public void execBucketsFindStatement(String sessionId, String clientId, String projectId, String bucket, String bucketType, String keyValuesKeys, String internalParams, String userId, AsyncCallback<List<Bucket>> async);

    public void setAdditionalInfoToBuckets(String sessionId, String clientId, List<Bucket> buckets, AsyncCallback<List<Bucket>> async);

    /**
     * firstRun and maxNumExecScriptTries are passed as Strings, so numeric or flag values must be
     * converted to text by the caller.
     */
    public void getPlanningByDocument(String sessionId, String clientId, List<String> documentIds, String employee, String firstRun, String maxNumExecScriptTries, AsyncCallback<PlanningResult> async);

    /**
     * findStatementType is a primitive int and cannot be null.
     */
    public void getFindStatementsList(String sessionId, int findStatementType, AsyncCallback<List<FindStatement>> async);

    /**
     * startSpread is a boxed Integer and may be sent as null, while numberOfSpreadSteps is a
     * primitive int and always carries a value. The result groups spreads in a map of String to
     * List<Spread>.
     */
    void getSpreadsWithImages(String sessionId, List<String> documentIds, String unparsedBefore, Integer startSpread, int numberOfSpreadSteps, AsyncCallback<Map<String, List<Spread>>> async);

    /**
     * getWholeTree is a single boolean switch on the same call, not a separate method.
     */
    void getPublicationBranch(String sessionId, String parentPublicationId, boolean getWholeTree, AsyncCallback<List<Publication>> async);

    /**
     * includeOverritables is a boxed Boolean, so null is a third possible value besides true and
     * false.
     */
    void getPucPublicationParam(String sessionId, String language, Boolean includeOverritables, AsyncCallback<List<PubDocParameter>> async);

    /**
     * The document id is a primitive int here, while most document-related calls take String ids.
     * Convert before calling.
     */
    void getPucParam(String sessionId, int documentId, AsyncCallback<List<Parameter>> async);

    void setMediaAssets(String sid, String id, String clId, List<MediaAsset> mediaAssets, AsyncCallback<List<MediaAsset>> async);

    void getServerFiles(String sessionId, String serverName, AsyncCallback<List<ServerFile>> async);

    /**
     * Returns one ParametersConfigClient object for the given language.
     */
    public void getParametersConfig(String sessionId, String language, AsyncCallback<ParametersConfigClient> async);

    public void getServerConfig(AsyncCallback<ServerConfig> async);

    public void getPucDocumentParam(String sessionId, String sessionLanguage, AsyncCallback<List<PubDocParameter>> async);

    void getTextsEntities(String objectId, AsyncCallback<List<String>> async);

    /**
     * The timestamp is passed as a String, so its format is whatever the caller produces.
     */
    public void getAllTexts(String sessionId, String entityId, String bucketId, String tiemstamp, AsyncCallback<List<Text>> async);

    /**
     * The whole PubDocParameter object is sent, not just an id.
     */
    public void getStatusOfDocumentsParam(String sessionId, String publicationId, boolean documentParamsToDisplay, PubDocParameter pubDocParameter, AsyncCallback<List<DocParamStatus>> async);

    /**
     * sessionType is an int while startingDate is a String. Callers must format the date
     * themselves.
     */
    void getSessions(String sid, int sessionType, String userName, String startingDate, String clientId, AsyncCallback<List<SessionInfo>> async);

    void getMediaAssetEntities(String objectId, AsyncCallback<List<String>> async);

    /**
     * Twelve positional parameters mix int and String. Two ints or two Strings swapped still
     * compile, so match each argument carefully against this order.
     */
    void insertUpdatePucDocumentParam(String sessionId, int docId, int parLvL, String language, String description, String paValueK, int id, String pName, String paValue, String paParentName, String param_Status, int pub_Id, AsyncCallback<PubDocParameter> async);

    /**
     * The result map is keyed by DocumentInfo objects rebuilt on the client after deserialization.
     * Lookups therefore depend on DocumentInfo's equals and hashCode, not on identity with earlier
     * instances.
     */
    public void getDocumentsParams(String sessionId, Map<String, String> clientIdCatIdMap,boolean countNewStatuses, AsyncCallback<Map<DocumentInfo, List<PubDocParameter>>> async);

    /**
     * Same shape as getDocumentsParams but keyed by Publication, so lookups rely on Publication's
     * equals and hashCode.
     */
    public void getPublicationsParams(String sessionId, Map<String, String> clientIdCatIdMap,boolean countNewStatuses, AsyncCallback<Map<Publication, List<PubDocParameter>>> async);

    /**
     * The updated list is returned through the callback as a new deserialized list. Use that list,
     * since the argument list is not changed in place.
     */
    public void updateDocumentsParams(String sessionId,
            List<ListOfParamsToUpdate> paramsToUpdateListInitial, AsyncCallback<List<ListOfParamsToUpdate>> callback);

    /**
     * selectedBucketsData has the same List<Map<String, String>> shape as the dataToSend argument
     * of callPluginMethod. The answer is one Boolean for the whole selection.
     */
    public void getButtonStatus(String sessionId, String pluginMethod, List<Map<String, String>> selectedBucketsData, AsyncCallback<Boolean> callback);

    void getEntityDialogConfig(String objectId, String clientId, String modelName, String entityName, AsyncCallback<EntityDialogConfig> async);

    /**
     * Like the other setEntity calls, this sends a list and returns a list of the same element
     * type as saved on the server.
     */
    void setEntityKeyValues(String sid, String entityId, String entityName, List<KeyValue> keyValues, AsyncCallback<List<KeyValue>> async);

    void setEntityCords(String sid, String entityId, String entityName, List<Cord> cords, Bucket mainBucket, AsyncCallback<List<Cord>> async);

    /**
     * The result is an array rather than a List, so its length is fixed once received.
     */
    public void getPucParamDropDownValue(String sessionId, int paramLevel, AsyncCallback<ParamDropDownValue[]> async);

      
/**
 * Takes the same argument and result types as updateDocumentsParams, aimed at publications instead
 * of documents.
 */
public void updatePublicationsParams(String sessionId,
        List<ListOfParamsToUpdate> paramsToUpdateListInitial, AsyncCallback<List<ListOfParamsToUpdate>> callback);

    void setEntityPrices(String sid, String entityId, String entityName, List<Price> prices, AsyncCallback<List<Price>> async);

    /**
     * A Boolean result for a single document id given as a String.
     */
    void checkIsJobForDocument(String sessionId, String docId, AsyncCallback<Boolean> async);

    /**
     * Texts, prices and key values for the given Context arrive together in one BucketProperties
     * object.
     */
    void getTextsPricesKeyValues(String sessionId, String clientId, String projectId, String userId, Context context, AsyncCallback<BucketProperties> async);

    void getEntity(String sessionId, String clientId, String projectId, String entityName, AsyncCallback<Entity> async);

    /**
     * Text and recipient are plain Strings. The String result is the server's reply.
     */
    void mailIt(String sessionId, String clientId, String text, String to, AsyncCallback<String> async);

    void getFilterValues(String sessionId, String clientId, String entityName, Map<String, Object> fieldValues, AsyncCallback<List<String>> async);

    void getBucketEntityParent(String sessionId, String clientId, String entitiName, AsyncCallback<List<String>> async);

    /**
     * Buckets go out and come back as lists. Store results from the callback rather than relying
     * on the argument objects.
     */
    void storeBucket(String sessionId, String clientId, List<Bucket> list, AsyncCallback<List<Bucket>> async);

    void getPublicationParamById(String sessionId, int pubId, AsyncCallback<List<PubDocParameter>> async);

    public void getDocumentParamById(String sessionId, int documentId, AsyncCallback<List<PubDocParameter>> async);

    /**
     * Shares its four identifier arguments, in the same order, with getApplicationData.
     */
    void getContextCriteria(String sessionId, String clientId, String projectId, String userId, AsyncCallback<ContextCriteria> async);

    /**
     * Compare getKeyValuesConfiguration, which returns the same KeyValuesConfig type but orders
     * its arguments sessionId, projectId, userId, clientId. Copying a call between the two without
     * reordering compiles and passes wrong ids.
     */
    void getKeyValuesConfig(String sessionId, String clientId, String projectId, AsyncCallback<KeyValuesConfig> async);

    void getBucketsTreeConfig(String sessionId, String clientId, String projectId, AsyncCallback<BucketsTreeConfig> async);

    public void getContentDetailsConfig(String sessionId, String clientId, String entityName,
            AsyncCallback<ContentDetailsConfig> async);

    /**
     * With a Void result, a plugin run reports only success or failure. Use
     * callPluginMethodReturnString when the caller needs output.
     */
    public void callPluginMethod(String sessionId, String clientId, String pluginName, List<Map<String, String>> dataToSend, AsyncCallback<Void> async);

    public void callPluginMethodReturnString(String sessionId, String clientId, String pluginName, List<Map<String, String>> dataToSend, AsyncCallback<String> async);

    /**
     * The dataProviderGet methods from here to dataProviderGetCords share one argument list
     * (sessionId, clientId, DataProvider, queryParams) and differ only in the returned element
     * type. Values in queryParams must be serializable by GWT RPC.
     */
    public void dataProviderGetBuckets(String sessionId, String clientId, DataProvider dp, Map<String, Object> queryParams, AsyncCallback<List<Bucket>> async);

    /**
     * objectId is declared final, which changes nothing for callers of an interface method.
     */
    void getActiveClient(final String objectId, AsyncCallback<String> async);

    public void dataProviderGetPrices(String sessionId, String clientId, DataProvider dp, Map<String, Object> queryParams, AsyncCallback<List<Price>> async);

    public void dataProviderGetKeyValues(String sessionId, String clientId, DataProvider dp, Map<String, Object> queryParams, AsyncCallback<List<KeyValue>> async);

    public void dataProviderGetMediaAssets(String sessionId, String clientId, DataProvider dp, Map<String, Object> queryParams, AsyncCallback<List<MediaAsset>> async);

    public void dataProviderGetTexts(String sessionId, String clientId, DataProvider dp, Map<String, Object> queryParams, AsyncCallback<List<Text>> async);

    public void dataProviderGetCords(String sessionId, String clientId, DataProvider dp, Map<String, Object> queryParams, AsyncCallback<List<Cord>> async);

    /**
     * Note the argument order, which differs from getKeyValuesConfig.
     */
    void getKeyValuesConfiguration(String sessionId, String projectId, String userId, String clientId, String clientLanguage, AsyncCallback<KeyValuesConfig> async);
    
    

    /**
     * dataModelVrow is a primitive int and the entity kind is passed as an EntityClass value, with
     * the generated id returned as a String.
     */
    void prepareRecordstringId(String sessionId, String clientId, int dataModelVrow, EntityClass entityClass,AsyncCallback<String> async);

    
    
    /**
     * Several BucketSearchInfo lookups go in one request, and the matches come back in one list.
     */
    void getBucketsByIdentifiers(String sessionId, List<BucketSearchInfo> searchList, AsyncCallback<List<Bucket>> async);
    
    /**
     * The whole bucket list is sent so the server can check it as a set. One Boolean answers for
     * all of them.
     */
    void checkBucketsRecursiveLoop(String sessionId, String clientId, List<Bucket> list, AsyncCallback<Boolean> async);

    /**
     * Singular counterpart of getPagetemplates4documents, needing only sid and clientId and
     * returning a flat list.
     */
    void getPagetemplates4document(String sid, String clientId, AsyncCallback<List<PageTemplate>> callback);

    /**
     * The deleteEntity calls from here to deleteEntityCords each return List<DeleteInfo> rather
     * than Void, so callers can inspect what the server reports per request. deleteEntityCords
     * alone also takes a Bucket.
     */
    void deleteEntityBuckets(String sid, String entityId, List<Bucket> buckets, AsyncCallback<List<DeleteInfo>> async);

    void deleteEntityKeyValues(String sid, String entityId, List<KeyValue> keyValues, AsyncCallback<List<DeleteInfo>> async);

    void deleteEntityTexts(String sid, String entityId, List<Text> texts, AsyncCallback<List<DeleteInfo>> async);

    void deleteEntityMediaAssets(String sid, String entityId, List<MediaAsset> mediaAssets, AsyncCallback<List<DeleteInfo>> async);

    void deleteEntityPrices(String sid, String entityId, List<Price> prices, AsyncCallback<List<DeleteInfo>> async);

    void deleteEntityCords(String sid, String entityId, List<Cord> výCordData, Bucket buc, AsyncCallback<List<DeleteInfo>> async);

    /**
     * The getXEntitiesList calls from here to getKeyValuesEntitiesList return List<Entity>. Only
     * this one takes an extra boolean, which must be given explicitly.
     */
    void getBucketsEntitiesList(String sessionId, boolean b, AsyncCallback<List<Entity>> AsyncCallback);

    void isEnityUsedInPucParameter(String sessionId, String catalogName, String modelName, String entityName, AsyncCallback<Boolean> async);

    void getTextsEntitiesList(String sessionId, AsyncCallback<List<Entity>> AsyncCallback);

    void getMediaAssetsEntitiesList(String sessionId, AsyncCallback<List<Entity>> AsyncCallback);

    void getCordsEntitiesList(String sessionId, AsyncCallback<List<Entity>> AsyncCallback);

    void getPricesEntitiesList(String sessionId, AsyncCallback<List<Entity>> AsyncCallback);

    void getKeyValuesEntitiesList(String sessionId, AsyncCallback<List<Entity>> AsyncCallback);

    void getTaskById(String sessionId, String taskId, AsyncCallback<TasksInfo> async);

    /**
     * Returns the dialog configuration for a catalog name and model entity name.
     */
    void getContentMetaDataDialogConfig(String sessionId, String catName, String modelEntityName, AsyncCallback<ContentMetaDataDialogConfig> callback);

    /**
     * Sends and returns List<ContentMetaData>. Pair it with deleteEntityContentMetaData, which
     * takes the same list type.
     */
    void setEntityContentMetaData(String sid, String entityId, List<ContentMetaData> cmdData, AsyncCallback<List<ContentMetaData>> async);

    void deleteEntityContentMetaData(String sid, String entityId, List<ContentMetaData> cmdData, AsyncCallback<List<DeleteInfo>> async);

    void getEntityContentMetaData(String sessionId, String modelEntityName, AsyncCallback<List<ModelEntity>> async);

    /**
     * The getEntityMetadataOf calls from here to getEntityMetadataOfText take one object of a
     * specific type plus entityId and return a List<ContentMetaData>. Each sends the full object,
     * not an id.
     */
    void getEntityMetadataOfBucket(String sessionId, String entityId, Bucket bucket, AsyncCallback<List<ContentMetaData>> async);

    void getEntityMetadataOfCord(String sessionId, String entityId, Cord cord, AsyncCallback<List<ContentMetaData>> async);

    void getEntityMetadataOfKeyValue(String sessionId, String entityId, KeyValue bucket, AsyncCallback<List<ContentMetaData>> async);

    void getEntityMetadataOfMediaAsset(String sessionId, String entityId, MediaAsset bucket, AsyncCallback<List<ContentMetaData>> async);

    void getEntityMetadataOfPlanning(String sessionId, String entityId, Planning planning, AsyncCallback<List<ContentMetaData>> async);

    void getEntityMetadataOfPrice(String sessionId, String entityId, Price bucket, AsyncCallback<List<ContentMetaData>> async);

    void getEntityMetadataOfText(String sessionId, String entityId, Text bucket, AsyncCallback<List<ContentMetaData>> async);

    /**
     * createStep is a primitive boolean and the check result is one Boolean.
     */
    void preCheckTreeElement(String sessionId, String clientId, boolean createStep, AsyncCallback<Boolean> async);
    
     

    /**
     * The config getters from here to getLinkedKeyValuesConfig share the (sessionId, clientId,
     * projectId) argument order and differ only in result type.
     */
    void getComplexWizardConfig(String sessionId, String clientId, String projectId, AsyncCallback<WizardConfig> async);

    void getLinkedBucketsConfig(String sessionId, String clientId, String projectId, AsyncCallback<LinkedBuckets> async);

    void getMasterRecordsListConfig(String sessionId, String clientId, String projectId, AsyncCallback<MasterRecordsListConfig> async);

    void getKeyValuesListConfig(String sessionId, String clientId, String projectId, AsyncCallback<KeyValuesListConfig> async);

    void getLinkedKeyValuesConfig(String sessionId, String clientId, String projectId, AsyncCallback<LinkedKeyValues> async);

    /**
     * Two List<EntityDataReference> arguments of the same type come before a List<String>.
     * Swapping the first two compiles, so keep the declared order.
     */
    void getCordedBucketsForListOfDataReferences(String sessionId, List<EntityDataReference> myFinalBuckets, List<EntityDataReference> catchedFromParentBuckets, List<String> sourceBucketsRoleValue, AsyncCallback<List<LinkedBucketInfo>> async);
    
    void getKeyValuesMetaDataConfig(String sessionId, String clientId, AsyncCallback<KeyValuesMetaDataConfig> async);

    /**
     * Saves take the PluginMethod alongside the data and return Void, so only failure is reported.
     */
    void saveLinkedBuckets(String sessionId, PluginMethod pluginMethod, List<LinkedBucketInfo> list, AsyncCallback<Void> async);

    void saveComplexWizard(String sessionId, String clientId, PluginMethod mPluginMethod, List<ComplexWizardInfo> tempEntityResult, AsyncCallback<Void> async);

    /**
     * The three list parameters are told apart by element type except for list1, a List<String>.
     */
    void getKeyValuesForBuckets(String sessionId, String clientId, List<Bucket> list, List<MasterRecord> list0, List<String> list1, AsyncCallback<List<LinkedKeyValueInfo>> async);

    void getMetaDataListConfig(String sessionId, String clientId, String projectId, AsyncCallback<MetaDataListConfig> async);

    void saveLinkedKeyValues(String sessionId, PluginMethod tmpPluginMethod, List<LinkedKeyValueInfo> finalEntity, AsyncCallback<Void> async);

    void getEntityMetadataOfKeyValues(String sessionId, String documentId, List<KeyValue> keyValues, AsyncCallback<List<ContentMetaData>> async);

    void getTestDataTableViewConfig(String sessionId, String clientId, AsyncCallback<TestDataTableViewConfig> async);

    /**
     * Passes master records, String keys, Column definitions and one MetaDataEntity. The result
     * type matches getKeyValuesForBuckets.
     */
    void getKeyValuesForMasterRecords(String sessionId, String clientId, List<MasterRecord> list, List<String> list2, List<Column> list1, MetaDataEntity entity, AsyncCallback<List<LinkedKeyValueInfo>> async);

    void getTablePreview(String sessionId, String clientId, TablePreviewParams tablePreviewParams, AsyncCallback<TablePreview> async);

    void getKeyValueInfoMetaData(String sessionId, String clientId, List<LinkedKeyValueInfo> kvInfo, AsyncCallback<List<LinkedKeyValueInfo>> async);

    /**
     * Both argument and result are maps keyed by LinkedKeyValueInfo, which is rebuilt on each
     * side. Matching result keys to argument keys relies on LinkedKeyValueInfo's equals and
     * hashCode.
     */
    void getGroupedEntityMetadataOfKeyValues(String sessionId, String clientId, Map<LinkedKeyValueInfo, List<KeyValue>> finalKeyValues, AsyncCallback<Map<LinkedKeyValueInfo, List<ContentMetaData>>> async);

    void saveMetaData(String sessionId, String clientId, PluginMethod tmpPluginMethod, List<ContentMetaData> finalEntity, AsyncCallback<Void> async);

    void getTestTableMapForMasterRecords(String sessionId, String clientId, List<MasterRecord> list, List<String> list1, AsyncCallback<Map<String, String>> async);

    /**
     * The new sub-plannings come back as a List<Planning>. relatedPlannings and baseBucket are
     * sent by value.
     */
    void createSubPlannings(String sessionId, String clientId, String catalogName, String parentPlanningBucketId, List<Planning> relatedPlannings, Bucket baseBucket, AsyncCallback<List<Planning>> async);

    void checkIfSubBucketsCanBeAdded(String sessionId, String clientId, AsyncCallback<PrecheckSubBucketAddStatus> async);

    /**
     * Carries the same List<ComplexWizardInfo> type as saveComplexWizard, so a precheck can run on
     * the data before it is saved.
     */
    void callPrecheckMethod(String sessionId, String clientId, String precheckMethodName, String bucketRoleName, List<ComplexWizardInfo> tempEntityResult, AsyncCallback<PrecheckResult> async);
 
     /**
      * The result is a boxed Double. Unboxing it into a double throws if the server returns null.
      */
     void getLayoutWidthParameter(String sessionId, String clientId, String projectId, AsyncCallback<Double> async);

    void getChildrenEntities(String sessionId, String clientId, String projectId, String entityName, AsyncCallback<List<Entity>> async);

    void getEntities(String sessionId, String clientId, String projectId, List<String> entityNameList, AsyncCallback<List<Entity>> async);

    void getContentMenuEntities(String sessionId, String clientId, List<String> entitiesToExclude, AsyncCallback<ContentMenuEntities> async);

    /**
     * Bundles its inputs in one SavePlanningAndExecScriptParams object and returns the same map
     * type as saveData.
     */
    void savePlanningAndExecScript(String sid, SavePlanningAndExecScriptParams params, AsyncCallback<Map<String, PlanningInfo>> async);

    /**
     * dataModelVrow is a primitive int, as in prepareRecordstringId. Statuses come back as a
     * String-to-String map.
     */
    void checkStatusOfPlannedBuckets(String sessionId, String catalogName, List<Planning> list, int dataModelVrow, AsyncCallback<Map<String, String>> async);

    /**
     * The result map is keyed by String, so callers can match each found Bucket to its search
     * entry by the same key used in the argument map.
     */
    void getBucketsForPlanning(String sessionId, Map<String, BucketSearchInfo> bucketSearchInfoMap, AsyncCallback<Map<String, Bucket>> async);

    void getAllEntiesList(String sessionId, AsyncCallback<List<Entity>> async);

    void saveUserProperties(String sessionId, UserProperty userProperty, AsyncCallback<Void> async);

    void getUserProperties(String sessionId, AsyncCallback<UserProperty> async);

    /**
     * Takes no session argument of its own. Everything travels inside the DataProviderInput
     * object.
     */
    void dataProviderGetString(DataProviderInput input, AsyncCallback<String> async);

    void getMetaDataForPageTemplateElements(String sessionId, String clientId, PageTemplate pagetemplate, AsyncCallback<Map<String, List<ContentMetaData>>> async);

    void checkRightsForTryingOpenPanel(String sessionId, Map<String, String> clientIdCatIdMap, Map<String, String> paramsMap, AsyncCallback<List<String>> async);

    void getDocuments(String sessionId, Map<String, String> clientIdCatIdMap, AsyncCallback<String> async);

    /**
     * Overload of getPublications that returns a Map<String, Publication> and takes a map of ids
     * instead of separate Strings.
     */
    void getPublications(String sessionId, Map<String, String> clientIdCatIdMap, AsyncCallback<Map<String, Publication>> async);

    void getBriefingConfiguration(String sessionId, String clientId, String modelName, AsyncCallback<BriefingConfig> async);

    void getWizardConfiguration(String sessionId, String clientId, String modelName, AsyncCallback<WizardConfiguration> async);

    /**
     * Precheck and save take the same WizardCallInputData, so the same object can go to
     * callWizardPrecheck first and saveWizard after it succeeds.
     */
    void callWizardPrecheck(String sessionId, WizardCallInputData data, AsyncCallback<Void> async);

    void saveWizard(String sessionId, WizardCallInputData data, AsyncCallback<WizardResult> async);

    void getMetaDataForEntityClass(String objectId, String clientId, EntityClass entityClass, String code, String country, AsyncCallback<ContentMetaData> async);

    /**
     * Same input as dataProviderGetString, returning a String-to-String map instead of a single
     * String.
     */
    void dataProviderGetMapStringString(DataProviderInput input, AsyncCallback<Map<String,String>> async);

    void getSpreadsWithoutImages(String sessionId, List<String> documentIds, AsyncCallback<Map<String, List<Spread>>> async);

    /**
     * The result is nested three levels deep, with String keys at each level and
     * CalculatedColumnValue at the bottom, all for one bucketId.
     */
    void getCalculatedColumnsResult(String sessionId, String bucketId, AsyncCallback<Map<String, Map<String,Map<String,CalculatedColumnValue>>>> calbackCond);

    void getKeyValuesSelectorsConfig(String sessionId, String catName, String modelName, String userid, AsyncCallback<KeyValuesSelectors> async);

    void createGroupPreCheck(String sessionId, String groupId, AsyncCallback<String> async);

    /**
     * The page template instance id is a primitive int, unlike the String ids used elsewhere.
     */
    void getMetaDataForPageTemplate(String sessionId, String clientId, int pageTemplateInstanceGID , AsyncCallback<List<ContentMetaData>> async);

    void getTextsEntitiesListForParentBucket(String sessionId, String bucket, AsyncCallback<List<Entity>> AsyncCallback);

    void getTabConfig(String sessionId, String clientId, String modelName, AsyncCallback<TabConfig> async);

    void getDefaultMediaAssetForWizzard(String sessionId, String clientId, Planning plnanning, String firstValue, String secondValue, AsyncCallback<MediaAsset> async);

    void getDocumentProcesses(String sessionId, AsyncCallback<List<WorkflowInfoWithFirstStepName>> async);

    void getAllStatusesForProcess(String sessionId, String processGId, AsyncCallback<Map<String, String>> async);

    /**
     * setWorkflowProcessForDocuments and setWorkflowStepForDocuments share one shape: a list of
     * document ids, one id to apply, and a List<WorkflowStatus> back.
     */
    void setWorkflowProcessForDocuments(String sessionId, List<String> docGIds, String processId, AsyncCallback<List<WorkflowStatus>> async);

    void setWorkflowStepForDocuments(String sessionId, List<String> docGIds, String stepId, AsyncCallback<List<WorkflowStatus>> async);

    void getStatusColor(String sessionId, String status, String color, AsyncCallback<String> async);

    void getAllStatusesForDocument(String sessionId, String clientId, String docGId, AsyncCallback<Map<String, String>> async);

    /**
     * Returns a Map<String, Date> for the given plannings. The Date values arrive as new objects
     * on the client.
     */
    void getPlanningUpdatedOn(String sessionId, String clientId, List<Planning> plannings, AsyncCallback<Map<String, Date>> async);

    /**
     * Several document ids go in but a single Boolean comes back, so the answer covers the list as
     * a whole, not each document.
     */
    void isDocumentStatusCheckOut(String sessionId, List<String> documentIds, AsyncCallback<Boolean> async);
}
