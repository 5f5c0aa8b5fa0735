/*
 * Declares the remote calls the browser side of a GWT application makes to the server for content
 * data: buckets, cords, key values, prices, texts, media assets, plannings, publication and
 * document parameters, workflow tasks and wizard configuration. Each method is one round trip. The
 * client sends the arguments, the server implementation runs, and either the return value or an
 * ApplicationException comes back. Most calls take the client identifier first and then a layout
 * or project id, often followed by a journey or parent id, to say which client's data they read or
 * write. Because GWT RPC serializes every argument and result, each type used in these signatures
 * has to be GWT-serializable, and changing a signature means changing the matching asynchronous
 * interface GWT RPC expects.
 */
package com.velvilia.content.client.services;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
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
import com.velvilia.content.shared.exceptions.ApplicationException;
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
 * The annotation makes the proxy that GWT.create builds send every call to the path "contents",
 * relative to the module base URL, so the server servlet must answer there. Extending
 * RemoteService is what allows that proxy to be generated. Interface methods are public whether or
 * not the modifier is written, so the mixed use of public below changes nothing.
 */
@RemoteServiceRelativePath("contents")
public interface ContentLibService extends RemoteService
{
    /**
     * Returns MediaAsset items for a parent id, given a client, layout, name and Context.
     * getCords, getChildBuckets, getKeyValues, getPrice and getTexts take the same five arguments
     * in the same order, so a change to this lookup shape usually touches all six.
     */
    public List<MediaAsset> getMediaAssets(String clientIdentifier, String layoutIdentifier, String parentId,
            String name, Context context) throws ApplicationException;

    /**
     * Same lookup shape as getMediaAssets, returning Cord items. Cord lists are also what
     * createCords and setEntityCords return.
     */
    public List<Cord> getCords(String clientIdentifier, String layoutIdentifier, String parentId, String name,
            Context context) throws ApplicationException;

    /**
     * Takes only the client id and returns Entity descriptors, not cord data. The final modifier
     * on an interface parameter has no effect on implementations.
     */
    public List<Entity> getCordsEntitiesList(final String clientId) throws ApplicationException;

    /**
     * Bucket counterpart of the shared lookup. getChildBucketsWithKeyValuesKeys takes the same
     * arguments plus a list of key value keys, and returns untyped maps instead.
     */
    public List<Bucket> getChildBuckets(String clientIdentifier, String layoutIdentifier, String parentId,
            String name, Context context) throws ApplicationException;

    /**
     * KeyValue counterpart of the lookup; the second argument is named layoutId here but holds the
     * same position as layoutIdentifier in getMediaAssets.
     */
    public List<KeyValue> getKeyValues(String clientIdentifier, String layoutId, String parentId, String name,
            Context context) throws ApplicationException;

    /**
     * Client-scoped Entity descriptors for key values; unlike getKeyValues it takes no layout,
     * parent or Context.
     */
    public List<Entity> getKeyValuesEntitiesList(final String clientId) throws ApplicationException;

    /**
     * Returns a List of Price, not a single price, with the same client, layout, parent, name and
     * Context order.
     */
    public List<Price> getPrice(String clientIdentifier, String layoutId, String parentId, String name,
            Context context) throws ApplicationException;

    /**
     * Entity descriptors for prices, scoped by the client id alone.
     */
    public List<Entity> getPricesEntitiesList(final String clientId) throws ApplicationException;

    /**
     * Text counterpart of the lookup. Text lists of this type are what saveTexts, saveTexts2 and
     * saveData take back.
     */
    public List<Text> getTexts(String clientIdentifier, String layoutId, String parentId, String name,
            Context context) throws ApplicationException;

    /**
     * Puts a journeyId in the second slot where the lookups above put a layout, and returns plain
     * strings rather than Entity objects.
     */
    public List<String> getEntitiesNames(String clientIdentifier, String journeyId, String parentId, String name) throws ApplicationException;

    /**
     * Returns a single Entity. The id comes fourth, after parentId. Since all four arguments are
     * Strings, swapping any two still compiles, so the order must be matched by hand.
     */
    public Entity getEntity(String clientIdentifier, String journeyId, String parentId, String id) throws ApplicationException;

    /**
     * Takes name, separator, entityKey and stringId under a journey and parent and returns one
     * Bucket. All seven arguments are Strings, so the compiler cannot catch a reordering.
     */
    public Bucket createBucket(String clientIdentifier, String journeyId, String parentId, String name,
            String separator, String entityKey, String stringId) throws ApplicationException;

    /**
     * Takes one Bucket, a list of bookmark Buckets and the target, targetType and predictedName
     * strings, and returns a list of Cord, so one call can yield several cords.
     */
    public List<Cord> createCords(String clientIdentifier, String journeyId, String parentId, Bucket bucket,
            List<Bucket> bookmarks, String target, String targetType, String predictedName) throws ApplicationException;
    
    /**
     * Returns the context definitions
     *
     * @param clientIdentifier
     * @param layoutIdentifier
     * @param parentId
     * @return context definitions
     */
    public List<ContextDefinition> getContextDefinitions(String clientIdentifier, String layoutIdentifier, String parentId) throws ApplicationException;

    /**
     * Returns the editor configuration for one client as a single serialized object.
     */
    public TinyMceEditorConfiguration getTinyMceConfiguration(final String clientId) throws ApplicationException;

    /**
     * Returns nothing: success is a normal return and failure arrives only as
     * ApplicationException. Unlike saveTexts2, it also takes journeyId and parentId after the
     * values.
     */
    public void saveTexts(String clientIdentifier, String layoutIdentifier, List<Text> values, String journeyId, String parentId) throws ApplicationException;

    /**
     * Takes the username explicitly next to the client id and returns a Note rather than void.
     */
    public Note saveNote(String clientIdentifier, String username, Note note) throws ApplicationException;

    /**
     * Returns WorkflowInfo items for a client and one object-type string, as a flat list.
     */
    public List<WorkflowInfo> getWorkflowTree(String clientIdentifier, String p1_objecttype) throws ApplicationException;

    /**
     * Takes only the client id. getPublications and getPublicationBranch take further ids to reach
     * below these publications.
     */
    public List<Publication> getRootPublications(final String clientId) throws ApplicationException;

    /**
     * The first of two overloads. This one takes six strings and returns a List; the other takes a
     * client id and a parameters map and returns a Map keyed by String. GWT RPC tells them apart
     * by their full signature.
     */
    public List<Publication> getPublications(String clientIdentifier, String layoutIdentifier, String journeyId, String parentId, String name, String entityKey) throws ApplicationException;

    /**
     * Every filter is positional, and date bounds such as p216_fromdate and p216_todate are
     * Strings here, while getTasks2 takes its date bounds as long values. The four booleans are
     * primitives and cannot be null; every String filter can be.
     */
    public List<DocumentInfo> searchDocuments(String clientIdentifier, List<String> folderList, List<String> processList, String p216_name, String p216_status, String p216_layout, String p216_published, String p216_download, String p216_error, String p216_assignment, String p216_fromdate, String p216_todate, String p216_language, String p216_edits, String p216_planedits, String p216_fromwfstepdate, String p216_towfstepdate, String rootPublicationGuid, String publicationFilter, String documentFilter, boolean childPub, boolean onlyEdits, boolean exactMatch, String rootDocumentGuid, String ind_planning, String alwaysPlannable, boolean pageSearch, String p216_docorpub) throws ApplicationException;

    /**
     * Returns PluginMethod descriptors for a method-type string. The same PluginMethod type is
     * taken by runConfigCheck, saveLinkedBuckets, saveComplexWizard, saveLinkedKeyValues and
     * saveMetaData.
     */
    public List<PluginMethod> getPluginMethodsByType(final String clientId, final String layoutIdentifier, final String methodType) throws ApplicationException;

    /**
     * The date bounds are primitive long values, so an unset bound cannot be sent as null and has
     * to be expressed as a number. Entity and assignment filters are lists, while status and name
     * are single strings.
     */
    List<TasksInfo> getTasks2(String clientIdentifier, String layoutIdentifier, String p216_s_status, String p216_name, List<String> p216_entity, List<String> p216_assignment, long p216_fromdate, long p216_todate, boolean p201_proptarget, boolean p201_propsource, boolean p201_propauthor) throws ApplicationException;

    /**
     * Returns a String-to-String map rather than typed objects, so callers read the entries by
     * key.
     */
    public Map<String, String> getNextTasks(final String clientId, final String layoutIdentifier) throws ApplicationException;

    /**
     * Returns a primitive boolean, so the result is never null; failures travel separately as
     * ApplicationException.
     */
    public boolean changeStep(final String clientId, final String layoutIdentifier, final String nextStep, final boolean valueCheckAssignMode) throws ApplicationException;

    /**
     * Batch form. It takes a parameters map and returns template lists grouped under String keys,
     * while getPagetemplates4document takes one document id and returns a single list.
     */
    public Map<String, List<PageTemplate>> getPagetemplates4documents(String clientIdentifier, String layoutIdentifier, Map<String, String> parameters) throws ApplicationException;

    public List<PageTemplate> getPagetemplates4document(String clientIdentifier, String documentId) throws ApplicationException;

    /**
     * Each result row is a Map from String to Object. GWT RPC can send those values only if their
     * runtime types are serializable and known to its serialization policy.
     */
    public List<Map<String, Object>> getChildBucketsWithKeyValuesKeys(String clientIdentifier, String layoutId, String parentId, String name, List<String> keyValueKeysList, Context context) throws ApplicationException;

    /**
     * Takes seventeen positional arguments: a data provider URI with its user and password, an SQL
     * sentence, JDBC settings, SAP JCo settings and a params map. All except the map are Strings,
     * so the order must be matched exactly. Rows come back as maps.
     */
    public List<Map<String, Object>> dataProviderGet(final String clientId, final String dataproviderUri, final String cometUser, final String cometPass, final String sqlSentence, final String jdbcUri, final String jdbcUsername, final String jdbcPassword, final String sapJcoServerName, final String sapJcoClient, final String sapJcoUsername, final String sapJcoPassword, final String sapJcoInput, final String sapJcoTable, final String sapJcoLanguage, final String sapJcoSystemNumber, final Map<String, Object> params)  throws ApplicationException;

    /**
     * Create string representation of DataProvider Results
     * 
     * @param input
     * @return
     * @throws ApplicationException
     */
    public String dataProviderGetString(DataProviderInput input) throws ApplicationException;

    /**
     * Typed variant: instead of raw connection strings it takes a DataProvider plus params and
     * returns Bucket items. The next five calls repeat this shape for prices, key values, media
     * assets, texts and cords.
     */
    public List<Bucket> dataProviderGetBuckets(final String clientId, final String layoutIdentifier, final DataProvider dataProvider, final Map<String, Object> params)  throws ApplicationException;

    public List<Price> dataProviderGetPrices(final String clientId, final String layoutId, final DataProvider dataProvider, final Map<String, Object> params)  throws ApplicationException;

    public List<KeyValue> dataProviderGetKeyValues(final String clientId, final String layoutId, final DataProvider dataProvider, final Map<String, Object> params)  throws ApplicationException;

    public List<MediaAsset> dataProviderGetMediaAssets(final String clientId, final String layoutId, final DataProvider dataProvider, final Map<String, Object> params) throws ApplicationException;

    public List<Text> dataProviderGetTexts(final String clientId, final String layoutIdentifier, final DataProvider dataProvider, final Map<String, Object> params)  throws ApplicationException;
    
    /**
     * The last typed data provider variant. Like the others, it returns domain objects rather than
     * the raw maps of dataProviderGet.
     */
    public List<Cord> dataProviderGetCords(final String clientId, final String layoutId, final DataProvider dataProvider, final Map<String, Object> params) throws ApplicationException;
    

    /**
     * Takes no client id; getDataProvidersForClient below narrows the list to one client.
     */
    public List<DataProvider> getDataProvidersForAllClients() throws ApplicationException;


    public List<DataProvider> getDataProvidersForClient(String clientId) throws ApplicationException;
    
    /**
     * Takes query, queryType, url, user and password plus SAP JCo fields, and returns one
     * DataProviderResult rather than a list of rows.
     */
    DataProviderResult dataProviderGetTester(String clientId, String layoutId, String query, String queryType, String url, String user, String password, String sapJcoClient, String sapJcoInput, String sapJcoServerName, String sapJcoLanguage, String sapJcoTable) throws ApplicationException;
    
    /**
     * Returns Model objects for a client. getModelsForClient additionally takes a layout id.
     */
    public List<Model> getModelNames(final String clientId) throws ApplicationException;

    /**
     * Takes no arguments, like getCountries, getClients, getCometProjectIdentifier and
     * getServerConfig, so no client scope is passed in.
     */
    public List<String> getLanguages() throws ApplicationException;

    public List<String> getCountries() throws ApplicationException;

    public List<Client> getClients() throws ApplicationException;

    /**
     * Takes a client string and returns plain strings rather than typed objects.
     */
    public List<String> getProjectList4Client(String client) throws ApplicationException;

    public String getCometProjectIdentifier() throws ApplicationException;

    public List<Model> getModelsForClient(String clientId, String layoutId) throws ApplicationException;

    /**
     * The new content comes first and the previous content second. Swapping them compiles, so each
     * call site has to keep this order.
     */
    public String stringCompareAsHtml(String newContent, String prevContent) throws ApplicationException;

    /**
     * Perform a check of included items inside a CORD.
     */
    List<ConfigCheckResult> runConfigCheck(final String p201_clientId, List<String> p201_cords, List<String> p201_dataproviderSource, List<String> p201_dataproviderFallback, List<PluginMethod> p201_menuscripts, List<PluginMethod> p201_events, List<PluginMethod> p201_cscript) throws ApplicationException;

    /**
     * The excludeDocument flag is primitive, so every caller must choose true or false explicitly.
     */
    public List<TasksInfo> getAllTasksByObject(String clientId, String processGuid, boolean excludeDocument) throws ApplicationException;


    /**
     * Takes the ConfigCheckResult list, such as one returned by runConfigCheck, and returns void,
     * so nothing comes back through this call's return value.
     */
    public void getValidationResultFile(String clientId, List<ConfigCheckResult> results) throws ApplicationException;

    /**
     * Deletes items inside packages
     */
    public void deleteCometToc(String clientId, List<CometTocEntry> items) throws ApplicationException;

    /**
     * Returns the Comet3Placeholder objects for a client.
     */
    public List<Comet3Placeholder> getPlaceholders(final String clientId) throws ApplicationException;

    /**
     * Returns entity names as strings. getBucketsEntitiesList returns Entity objects and takes a
     * similar primitive flag, pickChildEntities.
     */
    public List<String> getBucketsEntities(final String clientId, boolean includeSubClasses) throws ApplicationException;

    public List<String> getTextsEntities(final String clientId) throws ApplicationException;

    public List<Entity> getTextsEntitiesList(final String clientId) throws ApplicationException;


    /**
     * Narrows the Entity list for texts to a single parent id.
     */
    public List<Entity> getTextsEntitiesListForParentBucket(final String clientId, final String parentId) throws ApplicationException;

    /**
     * Returns every Template for a client; getPageItems returns Templates too, but only for a
     * given list of ids.
     */
    public List<Template> getAllTemplates(final String clientId) throws ApplicationException;

    /**
     * Add/change entity bookmarks
     */
    public List<Bucket> setEntityBuckets(String clientIdentifier, String layoutIdentifier, String parentId, List<Bucket> bucketList) throws ApplicationException;

    /**
     * Returns one ApplicationData object for a combination of client, project, language and price
     * identifiers.
     */
    public ApplicationData getApplicationData(String clientId, String projectId, String languageId, String priceId) throws ApplicationException;

    /**
     * Takes a page item id and returns BucketSelection entries for it.
     */
    List<BucketSelection> getCometProductsSelection(String p201_clientId, String p201_pageItemId)  throws ApplicationException;

    /**
     * Takes no client id and returns only an id string. getBucketFromStringId below also takes
     * client and layout and returns the whole Bucket.
     */
    String getBucketIdFromStringId(String p201_stringId)  throws ApplicationException;

    Bucket getBucketFromStringId(String p201_clientId, String p201_layoutId, String p201_stringId) throws ApplicationException;

    List<Template> getPageItems(String p201_clientId, List<String> p201_ids) throws ApplicationException;

    /**
     * Returns strings keyed by Integer. count and groupedCount are boxed Integers, so null is a
     * legal argument at the language level.
     */
    public Map<Integer, String> getFindStatements(String clientIdentifier, Integer count, Integer groupedCount) throws ApplicationException;

    /**
     * The selected queries travel as a Set, and valueEntityOnly is a primitive flag.
     * getRootBuckets below takes the same set but no parent id.
     */
    List<Bucket> getSubBuckets(String clientIdentifier, String layoutIdentifier, String parentId, String journeyId, Set<String> selectedQueries, boolean valueEntityOnly) throws ApplicationException;

    List<Bucket> getRootBuckets(String clientIdentifier, String layoutIdentifier, String journeyId, Set<String> selectedQueries) throws ApplicationException;

    /**
     * Saves planings and texts used by plannings to database
     *
     * @param clientId
     * @param layoutIdentifier
     * @param journeyId
     * @param planings
     * @param texts
     */
    public Map<String, PlanningInfo> saveData(String clientId, String layoutIdentifier, String journeyId, List<Planning> planings, List<Text> texts) throws ApplicationException;

    /**
     * projectId and entityId are boxed Integers here, while most calls pass ids as Strings, so
     * null is a legal value for both.
     */
    public List<Action> getCScripts(String clientId, Integer projectId, Integer entityId) throws ApplicationException;

    /**
     * Execute C-script Returns true when something in the content was changed
     */
    public boolean execCscript(String clientId, Integer projectId, String actionName, Date actualDate, boolean actualDateOnly) throws ApplicationException;

    public PlanningConfiguration getPlanningConfiguration(final String clientId) throws ApplicationException;

    public void saveTexts2(String clientIdentifier, String layoutIdentifier, List<Text> values) throws ApplicationException;

    /**
     * Every filter, including p216_bucketid and the target pair, is a String; the result is a list
     * of Buckets.
     */
    public List<Bucket> execBucketsFindStatement(String clientIdentifier, String layoutIdentifier, String journeyId, String p216_being_ajax, String p216_spread_element_key, String p216_bucketid, String p216_target, String p216_targettype) throws ApplicationException;

    /**
     * Takes Buckets and returns Buckets. GWT RPC sends serialized copies in both directions, so
     * the objects the client passed in are not updated in place and the caller has to use the
     * returned list. The same holds for the setEntity calls.
     */
    public List<Bucket> setAdditionalInfoToBuckets(String clientIdentifier, String layoutIdentifier, List<Bucket> objects)
            throws ApplicationException;

    /**
     * Get list of plannings for given document GUID
     *
     * @param clientIdentifier
     * @param buttonType       - select list Override/Append takes values 1 or 2, stands for to compute only one type of planning in
     *                         the cord - key/value pairs
     * @param attachToSpreads  - might arrive "1" or "undefined" strings
     *                         - - plannings belongs to this "cord" might be attached to particular spreads in a document
     * @throws ApplicationException
     */
    PlanningResult getPlanningByDocument(String clientIdentifier, String layoutIdentifier, List<String> journeyList, String buttonType, String planningGuid, String attachToSpreads) throws ApplicationException;

    /**
     * objectType is a primitive int; getPucParam takes the same kind of argument.
     */
    public List<FindStatement> getFindStatementsList(final String clientId, int objectType) throws ApplicationException;

    /**
     * Get spread list with fabresponse 	- 	false/true: returns list without/with images
     * range		-  0:   returns all spreads,
     * > 0: specifies the number of returned spreads. E.g. number = 10 returns the first n = 10 spreads in the document
     */
    Map<String, List<Spread>> getSpreadsWithImages(String clientIdentifier, List<String> objectList, String wmRecord, Integer fabresponse, int range) throws ApplicationException;

    /**
     * Returns note lists grouped under String keys for the requested ids, with nameId as one extra
     * string argument.
     */
    public Map<String, List<Note>> getNotes(final String p201_clientId,
                                               final List<String> ids, final String nameId) throws ApplicationException;

    /**
     * Returns a Note list, unlike the deleteEntity calls, which return DeleteInfo.
     */
    List<Note> deleteNotes(final String p201_clientId, final List<Note> notes) throws ApplicationException;

    /**
     * Return list of recursively ordered publications
     * @param p201_clientId
     * @param p201_publicationId
     * @throws ApplicationException
     */
    List<Publication> getPublicationBranch(final String p201_clientId, final String p201_publicationId, final boolean p201_pubOnly) throws ApplicationException;



    public List<Parameter> getPucParam(final String clientId, int objectType) throws ApplicationException;

    /**
     * Add/change entity media assets
     */
    public List<MediaAsset> setMediaAssets(String clientIdentifier, String layoutIdentifier, String parentId, List<MediaAsset> bucketList) throws ApplicationException;

    public List<ServerFile> getServerFiles(String clientIdentifier, String layoutIdentifier) throws ApplicationException;

    public ServerConfig getServerConfig() throws ApplicationException;

    /**
     * Same first two arguments as getTexts, then journeyId and parentId, with no name or Context.
     */
    public List<Text> getAllTexts(String clientIdentifier, String layoutIdentifier, String journeyId, String parentId) throws ApplicationException;

    
    /**
     * Sends one PubDocParameter with the primitive requestNewRecord flag and returns a list of
     * DocParamStatus.
     */
    public List<DocParamStatus> getStatusOfDocumentsParam(final String clientId, final String layoutIdentifier, boolean requestNewRecord,
                                                         PubDocParameter pubDocumentsParam) throws ApplicationException;


    public  List<PubDocParameter> getPucDocumentParam(final String clientId, String p216_documentguid) throws ApplicationException;


    
    /**
     * sessionCount is a primitive int; userName, statusOpen and objectGuid are strings that may be
     * null.
     */
    List<SessionInfo> getSessions(String clientIdentifier, int sessionCount, String userName, String statusOpen, String objectGuid) throws ApplicationException;

    public List<String> getMediaAssetEntities(final String clientId) throws ApplicationException;

    /**
     * Entity descriptors for media assets; getMediaAssetEntities above returns names as strings
     * instead.
     */
    public List<Entity> getMediaAssetsEntitiesList(final String clientId) throws ApplicationException;
    
    /**
     * Inserts or updates a publication/document parameter.
     *
     * @param p216_clientIdentifier - client id
     * @param pby - number of parameters
     * @param p216_type - type of request (Publication or documents)
     * @param p217_pub_parameters_id - pub document parameter id
     * @param p217_abstract - pub document parameter description
     * @param p217_status - pub document parameter status
     * @param objectId - guid of publication or document
     * @param p217_state_flag - checkin or checkout flag
     * @param p217_documentguid - guid of document
     * @param p217_documentroot - guid of root document
     * @param p217_documentrootname - name of root document
     * @param objectIdentifier - id of the object
     * @return updated PubDocParameter object
     * @throws ApplicationException
     */
public PubDocParameter insertUpdatePucDocumentParam(String p216_clientIdentifier, int pby, int p216_type,
                                                        String p217_pub_parameters_id, String p217_abstract,
                                                        String p217_status, int objectId, String p217_state_flag,
                                                        String p217_documentguid, String p217_documentroot,
                                                        String p217_documentrootname, int objectIdentifier)
            throws ApplicationException;


    /**
     * Returns documents with their parameters.
     * @param parameters
     * @throws ApplicationException
     */
     Map<DocumentInfo, List<PubDocParameter>> getDocumentsParams(String clientId, Map<String, String> parameters, boolean skipTestThat) throws ApplicationException;

    /**
     * Returns publications with their parameters.
     * @param parameters
     * @throws ApplicationException
     */
     public Map<Publication, List<PubDocParameter>> getPublicationsParams(String clientId, Map<String, String> parameters, boolean skipTestThat) throws ApplicationException;

    /**
     * inherited is a boxed Boolean, so an implementation can receive null as a third value besides
     * true and false.
     */
    public List<PubDocParameter> getPucPublicationParam(final String clientId, String publicationGuid, Boolean inherited) throws ApplicationException;

    /**
     * Updates document parameters.
     *
     * @param clientId   - client id
     * @param paramsList - parameters to update
     * @throws ApplicationException
     */
    public List<ListOfParamsToUpdate> updateDocumentsParams(String clientId, List<ListOfParamsToUpdate> paramsList)
            throws ApplicationException;

    /**
     * interdependence disable/enable modal save button
     */
    public boolean getButtonStatus(String p201_clientId, String p201_docname, List<Map<String, String>> p201_fieldvalues)
            throws ApplicationException;

    public EntityDialogConfig getEntityDialogConfig(String clientIdentifier, String layoutIdentifier, String journeyId, String entityRecordstringId) throws ApplicationException;

    /**
     * Add/change entity keyValues
     */
    public List<KeyValue> setEntityKeyValues(String clientIdentifier, String layoutIdentifier, String parentId, List<KeyValue> keyValueList) throws ApplicationException;

    /**
     * Unlike the other setEntity calls, it also takes a Bucket; deleteEntityCords takes one too.
     */
    public List<Cord> setEntityCords(String clientIdentifier, String layoutIdentifier, String parentId, List<Cord> cordList, Bucket bucket) throws ApplicationException;


    /**
     * Returns an array rather than a List; GWT RPC serializes arrays of serializable element types
     * as well.
     */
    public ParamDropDownValue[] getPucParamDropDownValue(final String clientId, int pbyValue) throws ApplicationException;


    /**
     * Update top publication values for document/page and versa
     *
     * @param parametersList - parameters to update
     * @throws ApplicationException
     */
     public List<ListOfParamsToUpdate> updatePublicationsParams(String clientId, List<ListOfParamsToUpdate> parametersList)
            throws ApplicationException;

    /**
     * Add/change entity prices
     */
    public List<Price> setEntityPrices(String clientIdentifier, String layoutIdentifier, String parentId, List<Price> priceList) throws ApplicationException;

    /**
     * Takes the document GUID before the client id, the reverse of the order used in most other
     * calls here. Both are Strings, so a swap compiles.
     */
    public boolean checkIsJobForDocument(String p201_documentGuId, String p201_clientId) throws ApplicationException;
   

    /**
     * Returns Texts,Prices and KeyValues define in BucketProperties instance.
     */
    public BucketProperties getTextsPricesKeyValues(String clientIdentifier, String layoutIdentifier, String journeyId, String parentId,
            Context context) throws ApplicationException;

    /**
     * Takes a subject, an HTML body and a plain-text body, and returns a String.
     */
    public String mailIt(final String clientId, final String subject, final String htmlBody, final String plainBody) throws ApplicationException;

    /**
     * Gets the values for the given filter.
     */
    List<String> getFilterValues(final String p201_clientId, String p201_layoutId, String p201_filter, Map<String, Object> p201_params)  throws ApplicationException;
   
    /**
     * returns the parent entity of a bucket entity
     */
    public List<String> getBucketEntityParent(final String p201_clientId, String p201_layoutId, final String p201_entityId) throws ApplicationException;


    /**
     * purpose is a free-form string; the call takes and returns Bucket lists, so callers should
     * use the returned copies.
     */
    List<Bucket> storeBucket(final String clientId, String purpose, List<Bucket> bucketInputData) throws ApplicationException;

    /**
     * Return Publication parameter row.
     */
    public List<PubDocParameter> getPublicationParamById(String p201_clientId, int p201_publicationParameterId) throws ApplicationException;


    /**
     * Return document parameters row
     */
    public List<PubDocParameter> getDocumentParamById(String p201_clientId, int p201_documentParameterId) throws ApplicationException;

    public ContextCriteria getContextCriteria(final String clientId, String projectId, String journeyId, String parentId) throws ApplicationException;

    /**
     * getKeyValuesConfiguration further down returns the same KeyValuesConfig type, but takes root
     * record string ids and a branch instead of a journey id.
     */
    public KeyValuesConfig getKeyValuesConfig(String clientIdentifier, String layoutIdentifier, String journeyId) throws ApplicationException;

    public BucketsTreeConfig getBucketsTreeConfig(String clientId, String layoutId, String journeyId) throws ApplicationException;

    /**
     * Looked up per client, layout and journey, like BucketsTreeConfig above and TabConfig later.
     */
    ContentDetailsConfig getContentDetailsConfig(String clientId, String layoutId, String journeyId) throws ApplicationException;

    /**
     * Void form: methodUri is a plain string and the cords arrive as a list of string maps.
     * callPluginMethodReturnString takes identical arguments and returns a String.
     */
    void callPluginMethod(String clientId, String layoutId, String methodUri, List<Map<String, String>> cords) throws ApplicationException;
    String callPluginMethodReturnString(String clientId, String layoutId, String methodUri, List<Map<String, String>> cords) throws ApplicationException;

    String getActiveClient(String clientId) throws ApplicationException;

    KeyValuesConfig getKeyValuesConfiguration(String clientId, String layoutId, String rootRecordstringId, String realRootRecordstringId, String keyValuesBranch) throws ApplicationException;

    /**
     * The parent is given as a primitive int key, not a string id, together with an EntityClass
     * value.
     */
    public String prepareRecordstringId(String clientId, String layoutId, int parentKey, EntityClass entityClass) throws ApplicationException;

    /**
     * Returns list of Buckets objects based on their master keys
     */
    public List<Bucket> getBucketsByIdentifiers(final String clientId, List<BucketSearchInfo> info) throws ApplicationException;
    /**
     * Declares no ApplicationException, unlike the calls around it, so a failure cannot come back
     * as that checked type.
     */
    public List<String> getRootBucketEntities(final String clientId);

    /**
     * Returns a primitive boolean for a whole Bucket list.
     */
    boolean checkBucketsRecursiveLoop(final String clientId, final String layoutId, List<Bucket> bucketList) throws ApplicationException;

    /**
     * Each delete call returns DeleteInfo items. The parameter named id holds whole objects, not
     * ids.
     */
    List<DeleteInfo> deleteEntityBuckets(String clientId, String layoutId, List<Bucket> id) throws ApplicationException;
    List<DeleteInfo> deleteEntityKeyValues(String clientId, String layoutId, List<KeyValue> id) throws ApplicationException;
    List<DeleteInfo> deleteEntityTexts(String clientId, String layoutId,  List<Text> id) throws ApplicationException;
    List<DeleteInfo> deleteEntityMediaAssets(String clientId, String layoutId,  List<MediaAsset> id) throws ApplicationException;
    List<DeleteInfo> deleteEntityPrices(String clientId, String layoutId,  List<Price> id) throws ApplicationException;
    /**
     * Also takes the Bucket, as setEntityCords does.
     */
    List<DeleteInfo> deleteEntityCords(String clientId, String layoutId,  List<Cord> cordList, Bucket bucket) throws ApplicationException;
    List<Entity> getBucketsEntitiesList(final String clientId, boolean pickChildEntities) throws ApplicationException;

    /**
     * Checks by parameter name and entity name together and returns a primitive boolean.
     */
    boolean isEnityUsedInPucParameter(String clientId, String layoutId, String parameterName, String entityName) throws ApplicationException;


    TasksInfo getTaskById(String clientId, String taskId) throws ApplicationException;

    ParametersConfigClient getParametersConfig(String clientId, String layoutId) throws ApplicationException;

    ContentMetaDataDialogConfig getContentMetaDataDialogConfig(String clientId, String layoutId, String entityId) throws ApplicationException;

    /**
     * Takes no parent id, unlike setEntityBuckets and the other setEntity calls.
     */
    List<ContentMetaData> setEntityContentMetaData(String clientId, String layoutId, List<ContentMetaData> dataList) throws ApplicationException;

    List<DeleteInfo> deleteEntityContentMetaData(String clientId, String layoutId, List<ContentMetaData> itemList) throws ApplicationException;

    /**
     * Takes only client and layout, returns ModelEntity objects, and declares no
     * ApplicationException.
     */
    List<ModelEntity> getEntityContentMetaData(String clientId, String layoutId);

    /**
     * One of seven metadata reads, one each for Bucket, Cord, KeyValue, MediaAsset, Planning,
     * Price and Text, each taking a single parent object of that kind.
     * getEntityMetadataOfKeyValues takes a list instead.
     */
    List<ContentMetaData> getEntityMetadataOfBucket(String clientId, String layoutId, Bucket parentObject) throws ApplicationException;

    List<ContentMetaData> getEntityMetadataOfCord(String clientId, String layoutId, Cord parentObject) throws ApplicationException;

    List<ContentMetaData> getEntityMetadataOfKeyValue(String clientId, String layoutId, KeyValue parentObject) throws ApplicationException;

    List<ContentMetaData> getEntityMetadataOfMediaAsset(String clientId, String layoutId, MediaAsset parentObject) throws ApplicationException;

    List<ContentMetaData> getEntityMetadataOfPlanning(String clientId, String layoutId, Planning parentObject) throws ApplicationException;

    List<ContentMetaData> getEntityMetadataOfPrice(String clientId, String layoutId, Price parentObject) throws ApplicationException;

    List<ContentMetaData> getEntityMetadataOfText(String clientId, String layoutId, Text parentObject) throws ApplicationException;

    /**
     * The signature carries only client, layout and the primitive isCopy flag, with no element
     * identifier.
     */
    boolean preCheckTreeElement(String clientId, String layoutId, boolean isCopy) throws ApplicationException;

    /**
     * This call and the five config reads below it each take client, layout and entityKey and
     * return a different configuration object; getKeyValuesMetaDataConfig is the one without an
     * entityKey.
     */
    WizardConfig getComplexWizardConfig(String clientId, String layoutId, String entityKey) throws ApplicationException;

    LinkedBuckets getLinkedBucketsConfig(String clientId, String layoutId, String entityKey)  throws ApplicationException;

    MasterRecordsListConfig getMasterRecordsListConfig(String clientId, String layoutId, String entityKey) throws ApplicationException;

    KeyValuesListConfig getKeyValuesListConfig(String clientId, String layoutId, String entityKey) throws ApplicationException;

    LinkedKeyValues getLinkedKeyValuesConfig(String clientId, String layoutId, String entityKey) throws ApplicationException;

    /**
     * Takes no layout id. Master records and input buckets arrive as EntityDataReference lists,
     * together with a list of entity names.
     */
    List<LinkedBucketInfo> getCordedBucketsForListOfDataReferences(String clientId, List<EntityDataReference> masterRecords, List<EntityDataReference> inputBuckets, List<String> entityList) throws ApplicationException;

    KeyValuesMetaDataConfig getKeyValuesMetaDataConfig(String clientId, String layoutId) throws ApplicationException;

    /**
     * The parameter named methodUri is a PluginMethod object, not the URI string that
     * callPluginMethod takes. There is no layout id, just as in saveLinkedKeyValues.
     */
    void saveLinkedBuckets(String clientId, PluginMethod methodUri, List<LinkedBucketInfo> programBucketList) throws ApplicationException;

    void saveComplexWizard(String clientId, String layoutId, PluginMethod methodUri, List<ComplexWizardInfo> programBucketList) throws ApplicationException;

    /**
     * Combines buckets, master records and a list of selected key value names into
     * LinkedKeyValueInfo results.
     */
    List<LinkedKeyValueInfo> getKeyValuesForBuckets(String clientId, String layoutId, List<Bucket> buckets, List<MasterRecord> masterRecords, List<String> selectedKeyValues) throws ApplicationException;

    MetaDataListConfig getMetaDataListConfig(String clientId, String layoutId, String entityKey) throws ApplicationException;

    void saveLinkedKeyValues(String clientId, PluginMethod methodUri, List<LinkedKeyValueInfo> programKeyValueList) throws ApplicationException;

    List<ContentMetaData> getEntityMetadataOfKeyValues(String clientId, String layoutId, List<KeyValue> parentObject) throws ApplicationException;

    /**
     * Takes projectId where the calls around it take layoutId.
     */
    public TestDataTableViewConfig getTestDataTableViewConfig(String clientId, String projectId) throws ApplicationException;

    /**
     * The final parameter is a single MetaDataEntity, not a list.
     */
    List<LinkedKeyValueInfo> getKeyValuesForMasterRecords(String clientId, String layoutId, List<MasterRecord> programBucketList, List<String> cordedKeyValuesList, List<Column> columns, MetaDataEntity metaDataEntityList) throws ApplicationException;

    TablePreview getTablePreview(String clientId, String layoutId, TablePreviewParams tableData) throws ApplicationException;

    /**
     * Takes and returns LinkedKeyValueInfo lists; since GWT sends copies, use the returned list.
     */
    List<LinkedKeyValueInfo> getKeyValueInfoMetaData(String clientId, String layoutId, List<LinkedKeyValueInfo> programKeyValueList) throws ApplicationException;

    /**
     * Keyed by LinkedKeyValueInfo in both directions. GWT rebuilds the map on the receiving side,
     * so key lookups there depend on the equals and hashCode of LinkedKeyValueInfo.
     */
    Map<LinkedKeyValueInfo, List<ContentMetaData>> getGroupedEntityMetadataOfKeyValues(String clientId, String layoutId, Map<LinkedKeyValueInfo, List<KeyValue>> parentObject)  throws ApplicationException;

    void saveMetaData(String clientId, String layoutId, PluginMethod methodUri, List<ContentMetaData> programMetaDataList) throws ApplicationException;

    Map<String, String> getTestTableMapForMasterRecords(String clientId, String projectId, List<MasterRecord> masterRecords, List<String> keyValuesList) throws ApplicationException;


	/**
	 * Takes a data bucket GUID, a planning list and one master Bucket, and returns a list of
	 * Planning.
	 */
	List<Planning> createSubPlannings(String clientId, String projectId, String journeyId, String dataBucketGuid,
			List<Planning> planningList, Bucket masterElement) throws ApplicationException;

    PrecheckSubBucketAddStatus checkIfSubBucketsCanBeAdded(String clientId, String projectId) throws ApplicationException;

	/**
	 * methodUri is a String here, while saveComplexWizard pairs the same ComplexWizardInfo list
	 * with a PluginMethod.
	 */
	PrecheckResult callPrecheckMethod(String clientId, String layoutId, String methodUri, String processButtonId,
                                      List<ComplexWizardInfo> programBucketList) throws ApplicationException;

	/**
	 * Returns a boxed Double, so null is a possible result at the language level besides a number.
	 */
	Double getLayoutWidthParameter(String clientId, String projectId, String journeyId) throws ApplicationException;

	List<Entity> getChildrenEntities(final String clientId, String projectId, String journeyId, String parentId) throws ApplicationException ;

	/**
	 * Takes the root entities as a list of strings and returns Entity objects.
	 */
	List<Entity> getEntities(String clientIdentifier, String projectId, String journeyId, List<String> rootEntities) throws ApplicationException;

	ContentMenuEntities getContentMenuEntities(String clientId, String projectId, List<String> entityIds) throws ApplicationException;

	/**
	 * Takes all inputs bundled in one params object and returns the same Map of PlanningInfo by
	 * String that saveData returns.
	 */
	Map<String, PlanningInfo> savePlanningAndExecScript(String clientId, final SavePlanningAndExecScriptParams params) throws ApplicationException;

	/**
	 * bucketRole is a primitive int; the result maps Strings to Strings.
	 */
	Map<String, String> checkStatusOfPlannedBuckets(String clientId, String projectId, List<Planning> savedPlanings, int bucketRole) throws ApplicationException;

	/**
	 * Both the input and the output maps are keyed by String, with one Bucket per key in the
	 * result.
	 */
	Map<String, Bucket> getBucketsForPlanning(String clientId, Map<String, BucketSearchInfo> plannings) throws ApplicationException;

	List<Entity> getAllEntiesList(String clientId) throws ApplicationException;

	/**
	 * Paired with getUserProperties below. Neither signature carries a user name, only the client
	 * id.
	 */
	void saveUserProperties(String clientId, UserProperty userProperty) throws ApplicationException;

	UserProperty getUserProperties(String clientId) throws ApplicationException;

    /**
     * Takes a whole PageTemplate and groups metadata under String keys; getMetaDataForPageTemplate
     * takes only an int id.
     */
    Map<String, List<ContentMetaData>> getMetaDataForPageTemplateElements(String clientId, String layoutId, PageTemplate template) throws ApplicationException;

    List<ContentMetaData> getMetaDataForPageTemplate(String clientId, String layoutId, int pageTemplateId) throws ApplicationException;

    /**
     * Takes two String maps, parameters and params, of the same type, so swapping them compiles.
     */
    List<String> checkRightsForTryingOpenPanel(String clientId, Map<String, String> parameters, Map<String, String> params) throws ApplicationException;

    /**
     * Returns a single String, while the getPublications overload below takes the same argument
     * types and returns a Map of Publication.
     */
    String getDocuments(String clientId, Map<String, String> parameters) throws ApplicationException;

    Map<String, Publication> getPublications(String clientId, Map<String, String> parameters) throws ApplicationException;

    /**
     * Returns the briefing configuration
     *
     */
    public BriefingConfig getBriefingConfiguration(String clientIdentifier, String layoutIdentifier, String briefingType)
            throws ApplicationException;
    /**
     * Returns WizardConfiguration, a type from the client package rather than the shared one, so
     * it also has to be serializable for GWT RPC.
     */
    public WizardConfiguration getWizardConfiguration(String clientid, String layoutid, String wizardId)
            throws ApplicationException;

    /**
     * Void: any outcome other than a normal return arrives as ApplicationException. saveWizard
     * below takes the same WizardCallInputData type and returns a WizardResult.
     */
    void callWizardPrecheck(String clientid, WizardCallInputData wizardResult) throws ApplicationException;

    WizardResult saveWizard(String clientIdentifier, WizardCallInputData inputTable)  throws ApplicationException;

    ContentMetaData getMetaDataForEntityClass(String clientId, String layoutId, EntityClass entityClass, String itemId, String objectName) throws ApplicationException;

    /**
     * Create map representation of DataProvider Results
     *
     * @param input
     * @return
     * @throws ApplicationException
     */
    Map<String,String> dataProviderGetMapStringString(DataProviderInput input) throws ApplicationException;

    /**
     * Get spread list without images
     */
    Map<String, List<Spread>> getSpreadsWithoutImages(String clientIdentifier, List<String> objectList) throws ApplicationException;

    /**
     * A three-level map: two String keys lead to a map of CalculatedColumnValue by String. GWT
     * serializes nested maps as long as every value type is serializable.
     */
    Map<String, Map<String, Map<String,CalculatedColumnValue>>> getCalculatedColumnsResult(String clientId, String projectId) throws ApplicationException;

    KeyValuesSelectors getKeyValuesSelectorsConfig(final String clientId, String p201_layoutId, String p201_folderName, String p201_itemType) throws ApplicationException;


    String createGroupPreCheck(String clientId, String layoutId) throws ApplicationException;

    TabConfig getTabConfig(String clientId, final String layoutId, final String journeyId) throws ApplicationException;

    /**
     * Returns one MediaAsset for a planning, an entityKey and a record string id.
     */
    MediaAsset getDefaultMediaAssetForWizzard(String clientId, String projectId, Planning planning, String entityKey,String recordStringId) throws ApplicationException;

    List<WorkflowInfoWithFirstStepName> getDocumentProcesses(String  clientId) throws ApplicationException;

    /**
     * Returns statuses as a String-to-String map for one process key.
     */
    Map<String,String> getAllStatusesForProcess(String clientId, String processKey) throws ApplicationException;

    /**
     * Takes a list of object ids and one status id and returns a WorkflowStatus list.
     * setWorkflowStepForDocuments below has the same shape with a step id.
     */
    List<WorkflowStatus> setWorkflowProcessForDocuments(String clientId, final List<String> objectList, final String workflowStatusId) throws ApplicationException;

    List<WorkflowStatus> setWorkflowStepForDocuments(String clientId, final List<String> objectList, final String workflowStepId) throws ApplicationException;

    String getStatusColor(String clientIdentifier, String layoutIdentifier, String statusKey) throws ApplicationException;

    /**
     * Same map shape as getAllStatusesForProcess, but looked up by project and document guid.
     */
    Map<String,String> getAllStatusesForDocument(String clientId, String projectId, String guid) throws ApplicationException;

    /**
     * Returns Date values keyed by String for a planning list; java.util.Date is serializable by
     * GWT RPC.
     */
    Map<String, Date> getPlanningUpdatedOn(String clientId, String projectId, List<Planning> planningList)  throws ApplicationException;

    /**
     * Returns one primitive boolean for the whole object list, not one per entry.
     */
    boolean isDocumentStatusCheckOut(String clientId, List<String> objectList)  throws ApplicationException;
}
