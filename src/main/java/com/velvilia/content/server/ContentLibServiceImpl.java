/*
 * Serves the GWT client's content-library RPC calls. Most methods follow one path: convert client
 * objects to the pubserver's entity types, call a server bean found through ServiceLocator or a
 * plugin method run through ReflectionAPIUtils, convert the answer back, and turn checked failures
 * into an ApplicationException with English text. Bucket, cord, key-value, price, text and
 * media-asset results are enriched after loading with icons, flags and labels, and the label and
 * icon helpers keep lookup caches that live for one call only. Planning loading has two steps:
 * getPlanningByDocument returns plannings whose calculated columns hold null placeholders, then
 * starts a background job that writes into the static CALCULATED_COLUMNS_CACHE under the caller's
 * async identifier, and getCalculatedColumnsResult polls that entry until it has a result or an
 * error, or time runs out. Configuration getters try the instance caches first and fall back to
 * static loaders when a cache field is null or throws.
 */
package com.velvilia.content.server;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.services.ContentLibService;
import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.server.cache.ApplicationDataCache;
import com.velvilia.content.server.cache.EditorsConfigCache;
import com.velvilia.content.server.cache.PlanningConfigurationCache;
import com.velvilia.content.server.cache.TinyMceConfigurationCache;
import com.velvilia.content.server.calculatedcolumn.CalculatedColumnUtils;
import com.velvilia.content.server.configurationvalidation.ConfigValidationHandler;
import com.velvilia.content.server.document.DocumentStatusUtils;
import com.velvilia.content.server.entity.ServerEntityUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.placeholders.PlaceholdersHelper;
import com.velvilia.content.server.spreads.SpreadsServerUtils;
import com.velvilia.content.server.workflow.WorkflowServerUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketProperties;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.cord.CordsUtils;
import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.documents.DocumentUtils;
import com.velvilia.content.shared.entities.EntitiesTypes;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.keyvalues.KeyValuesUtils;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaAssetsUtils;
import com.velvilia.content.shared.notes.Note;
import com.velvilia.content.shared.notes.NotesUtils;
import com.velvilia.content.shared.planning.CalculatedColumnsResult;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.price.PriceUtils;
import com.velvilia.content.shared.spreads.Spread;
import com.velvilia.content.shared.text.Text;
import com.velvilia.content.shared.text.TextUtils;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.ejb.amf.result.StatusObjectlistAMF;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.report.workflow.WfmProcess;
import com.werkii.server.exception.ServerException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.ejb.EJB;
import com.velvilia.content.server.cord.CordServerUtils;
import com.velvilia.content.server.serverutils.TextDiffMatchPathUtils;
import com.velvilia.content.server.texts.TextServerUtils;
import com.velvilia.content.shared.client.Client;
import com.velvilia.content.shared.client.ClientUtilities;
import com.velvilia.content.shared.config.tinymce.TinyMceEditorConfiguration;
import com.velvilia.content.shared.contextdefinition.ContextDefinition;
import com.velvilia.content.shared.contextdefinition.ContextDefinitionUtils;
import com.velvilia.content.shared.countries.CountriesUtils;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.dataprovider.DataProviderResult;
import com.velvilia.content.shared.dataprovider.DataProviderUtils;
import com.velvilia.content.shared.model.Model;
import com.velvilia.content.shared.model.ModelUtils;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.pagetempates.PageTemplatesUtils;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.content.shared.plugin.PluginUtils;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.publication.PublicationsUtils;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;
import com.velvilia.content.shared.workflow.tasks.TasksUtils;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;
import com.velvilia.content.shared.workflow.workflow.WorkflowUtils;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.werkii.planning.ejb.config.ContextCriteria;
import com.werkii.planning.ejb.model.ModelResult;
import com.werkii.planning.ejb.workflow.tasks.ServerTask;
import com.werkii.planning.ejb.workflow.workflow.ServerWorkflow;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;
import com.werkii.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.velvilia.content.server.cache.ApplicationDataCacheKey;
import com.velvilia.content.server.cache.EditorsConfigCacheKey;
import com.velvilia.content.server.configurationvalidation.ExportData;
import com.velvilia.content.server.mediaasset.MediaAssetServerUtils;
import com.velvilia.content.server.pagetemplates.PageTemplatesServerUtils;
import com.velvilia.content.server.templates.TemplatesServerUtils;
import com.velvilia.content.shared.appdata.ApplicationData;
import com.velvilia.content.shared.checkresult.ConfigCheckResult;
import com.velvilia.content.shared.comet.CometTocEntry;
import com.velvilia.content.shared.comet.CometTocUtils;
import com.velvilia.content.shared.editors.EditorsConfig;
import com.velvilia.content.shared.entities.EntitiesUtils;
import com.velvilia.content.shared.placeholders.Comet3Placeholder;
import com.velvilia.content.shared.products.BucketSelection;
import com.velvilia.content.shared.products.FindStatement;
import com.velvilia.content.shared.products.ProductsUtils;
import com.velvilia.content.shared.templates.Template;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.exception.PubServerException;
import com.werkii.server.ejb.amf.result.AMFFindStatement;
import com.werkii.server.ejb.amf.result.AMFTemplate;
import com.werkii.server.entities.cometStandard.CometProductSelection;
import java.util.Comparator;
import java.util.Set;
import com.velvilia.content.server.contentmetadata.ServerContentMetaDataUtils;
import com.velvilia.content.server.planning.ConvertPlanningParameters;
import com.velvilia.content.server.planning.PlanningUtils;
import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.config.Method;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.planning.CalculatedColumnsInput;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.planning.PlanningInfo;
import com.velvilia.content.shared.planning.PlanningResult;
import com.werkii.server.ejb.connection.SessionInfo;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.TimeoutException;
import org.apache.shiro.util.ThreadState;
import com.velvilia.content.server.parameters.ParametersHelper;
import com.velvilia.content.server.serverfile.ServerFileUtils;
import com.velvilia.content.shared.actions.ActionsUtils;
import com.velvilia.content.shared.config.ConfigUtils;
import com.velvilia.content.shared.config.EntityDialogConfig;
import com.velvilia.content.shared.config.ServerConfig;
import com.velvilia.content.shared.parameters.DocParamStatus;
import com.velvilia.content.shared.parameters.ListOfParamsToUpdate;
import com.velvilia.content.shared.parameters.Parameter;
import com.velvilia.content.shared.parameters.ParametersConfigClient;
import com.velvilia.content.shared.parameters.ParametersUtils;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.velvilia.content.shared.serverfiles.ServerFile;
import com.velvilia.pubserver.tracing.DistinctSession;
import com.werkii.planning.ejb.config.ParametersConfig;
import com.werkii.planning.ejb.gui.Gui;
import com.werkii.planning.ejb.publication.PublicationExtended;
import com.werkii.server.entities.cometStandard.PucDocumentParam;
import com.werkii.server.entities.cometStandard.PucParam;
import com.werkii.server.entities.cometStandard.PucPublicationParam;
import java.io.File;
import java.util.Date;
import java.util.HashSet;
import com.velvilia.content.server.identifiers.IdentifiersHelper;
import com.velvilia.content.server.keyvalues.KeyValuesServerUtils;
import com.velvilia.content.server.menu.ServerMenuUtils;
import com.velvilia.content.server.price.PriceServerUtils;
import com.velvilia.content.shared.bucket.BucketsTreeConfig;
import com.velvilia.content.shared.content.ContentDetailsConfig;
import com.velvilia.content.shared.content.ContentUtils;
import com.velvilia.content.shared.dataprovider.DataProviderInput;
import com.velvilia.content.shared.keyvalues.KeyValueConfig;
import com.velvilia.content.shared.keyvalues.KeyValuesConfig;
import com.velvilia.content.shared.parameters.ParamDropDownValue;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.werkii.planning.ejb.config.TabConfig;
import com.werkii.server.ejb.mail.MailLocal;
import com.werkii.server.entities.cometStandard.PucParamDropdownValue;
import com.velvilia.content.server.deleteinfo.DeleteHelper;
import com.velvilia.content.server.deleteinfo.DeleteInfoServerUtils;
import com.velvilia.content.shared.bucket.BucketSearchInfo;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataDialogConfig;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataUtils;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.entities.ModelEntity;
import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.content.server.dynamicgui.DynamicGuiHelper;
import com.velvilia.content.server.dynamicgui.linkedbuckets.LinkedBucketsUtils;
import com.velvilia.content.shared.config.CalculatedColumn;
import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.dynamicgui.complexwizard.ComplexWizardInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesMetaDataConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBuckets;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValues;
import com.velvilia.content.shared.dynamicgui.complexwizard.MasterRecordsListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.TestDataTableViewConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.WizardConfig;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.werkii.planning.ejb.config.KeyValuesList;
import com.werkii.planning.ejb.config.KeyValuesMetaData;
import com.werkii.planning.ejb.config.MasterRecordsList;
import com.werkii.planning.ejb.config.MetaDataList;
import com.werkii.planning.ejb.config.TestDataTableView;
import com.werkii.planning.ejb.config.Wizard;
import com.velvilia.content.server.complexwizard.ComplexWizardServerUtils;
import com.velvilia.content.server.job.JobsServerUtils;
import com.velvilia.content.server.planning.PlanningConvertToServerData;
import com.velvilia.content.server.tables.TablesUtils;
import com.velvilia.content.server.userproperty.UserPropertyUtils;
import com.velvilia.content.shared.execcscript.SavePlanningAndExecScriptParams;
import com.velvilia.content.shared.menu.ContentMenuEntities;
import com.velvilia.content.shared.planning.PrecheckSubBucketAddStatus;
import com.velvilia.content.shared.precheck.PrecheckResult;
import com.velvilia.content.shared.precheck.PrecheckResultUtils;
import com.velvilia.content.shared.tables.TablePreview;
import com.velvilia.content.shared.tables.TablePreviewParams;
import com.velvilia.content.shared.userproperty.UserProperty;
import com.velvilia.content.shared.utils.SharedUtils;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.content.client.components.planning.briefing.config.BriefingConfig;
import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.server.dynamicgui.DynamicGuiServiceImpl;
import com.velvilia.content.server.groups.GroupHelper;
import com.velvilia.content.server.mediaassetsservlet.MediaAssetServletUtils;
import com.velvilia.content.server.wizard.WizardServerUtils;
import com.velvilia.content.shared.keyvalues.KeyValuesSelectors;
import com.velvilia.content.shared.wizard.WizardCallInputData;
import com.velvilia.content.shared.workflow.WorkflowStatus;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfoWithFirstStepName;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.resource.Workflow;
import com.werkii.planning.ejb.briefing.BriefingConfiguration;
import com.werkii.planning.ejb.document.DocumentStatusInfo;
import com.werkii.server.entities.cometStandard.report.workflow.WfmTodo;

/**
 * Holds four configuration caches as instance fields and one static map of background
 * calculated-column results, which every instance and request thread shares; everything else a
 * call needs is passed in or fetched anew.
 */
@SuppressWarnings("serial")
/**
 * The server-side implementation of the RPC service.
 */
public class ContentLibServiceImpl extends RemoteServiceServlet implements ContentLibService {


    /**
     * Text piece of the log message for an interrupted poll, placed between the session id and the
     * async identifier.
     */
    private static final String ASYNC_IDENTIFIER = "', asyncIdentifier: '";

    /**
     * Fixed serial version for the servlet class, which RemoteServiceServlet makes serializable.
     */
    private static final long serialVersionUID = -4084123251081858171L;

    private static final String SHOW_ALLDOCUMENTS = "showAlldocuments";

    private static final String VELVILIA_SUITE_PANEL = "velviliaSuitePanel";

    /**
     * Public language code for exception messages; the methods below pass the literal "en" to
     * ServerExceptionsUtils.createException, which is the same value.
     */
    public static final String EXCEPTION_LANGUAGE = "en";

    /**
     * Keys of the map returned by getPublications(sessionId, parameters), read back by
     * getTaskPublicationInfo; both sides must use the same spelling.
     */
    private static final String ROOT_PUBLICATION = "rootPublication";
    private static final String SUB_PUBLICATION = "subPublication";
    /**
     * Task-parameter keys and values that getTaskApplicationData writes and that getDocuments and
     * getPublications read.
     */
    private static final String OBJECT_ID = "objectId";
    private static final String PUBLICATION = "publication";
    private static final String DOCUMENT = "document";
    private static final String OBJECT_TYPE = "objectType";
    private static final String SESSION_ID_COLON = " sessionId: ";
    /**
     * Icon names returned by checkStatusOfPlannedBuckets: bucket found, bucket missing, and bucket
     * found but a checked child missing.
     */
    private static final String EXIST_SMALL_PNG = "exist_small.png";
    private static final String NOTEXIST_PNG = "notexist.png";
    private static final String FOLDER_NOT_EXIST_PNG = "folder_not_exist.png";
    /**
     * Message used by every config getter below that rejects a null or empty config name.
     */
    public static final String CONFIG_NAME_IS_EMPTY = "Config name is empty !";
    private static final String CONFIG_IS_NULL = "Config is null";
    private static final String DEFAULT_EDITORS_CONFIG = "DefaultEditorsConfig.xml";

    @EJB
    private PlanningConfigurationCache planningConfigurationCache = new PlanningConfigurationCache();

    /**
     * Cache of ApplicationData keyed by session and language; saveUserProperties invalidates all
     * of it so user property changes show up on the next getApplicationData.
     */
    @EJB
    private ApplicationDataCache applicationDataCache = new ApplicationDataCache();

    /**
     * Read under the fixed key "TC" by getTinyMceConfiguration; the static getTinyMceConfiguration
     * of the cache class is the fallback.
     */
    @EJB
    private TinyMceConfigurationCache tinyMceConfigurationCache = new TinyMceConfigurationCache();
    /**
     * Keyed by config name and language through EditorsConfigCacheKey; session and model are
     * handed over only to build a missing entry.
     */
    @EJB
    private EditorsConfigCache editorsConfigCache = new EditorsConfigCache();

    /**
     * Key names of the parameter map that createSubPlannings sends to the plugin.
     */
    private static final String SESSION_ID = "sessionId";
    private static final String BUCKET = "bucket";
    private static final String DATAPROVIDER = "dataprovider";
    /**
     * Message thrown when a key value used for sorting has no content metadata at all; a value
     * that is not a number fails with its own NumberFormatException instead.
     */
    private static final String WRONG_SORT_CONFIGURATION = "Configuration of Contentmetada for sort is wrong or value of contentmetaData is not a number";

    /**
     * Single instance shared by all request threads; handed to DataProviderUtils in
     * dataProviderGetTester for converting buckets in tester results.
     */
    private static final ServerBucketUtils SERVER_BUCKET_UTILS = new ServerBucketUtils();
    /**
     * Runs the rule checks of runConfigCheck; one instance for all requests.
     */
    private static final ConfigValidationHandler CONFIGS_CHECK_HANDLER = new ConfigValidationHandler();

    /**
     * Loads the Comet 3 placeholders for getPlaceholders; one instance for all requests.
     */
    private static final PlaceholdersHelper PLACEHOLDERS_HELPER = new PlaceholdersHelper();
    /**
     * Prepares get and set methods of calculated columns, parses their parameters and converts raw
     * plugin values into CalculatedColumnValue objects; used by the planning and linked-key-value
     * paths.
     */
    private static final CalculatedColumnUtils CALCULATED_COLUMNS_UTILS = new CalculatedColumnUtils();
    /**
     * Contains "%s", which getLinkedBucketsConfig replaces with the config file name through
     * String.replace.
     */
    private static final String SERVER_RETURNED_NULL_LINKED_BUCKETS_CONFIG = "Server returned null linked buckets config for file: %s";
    /**
     * Polling limit in milliseconds; with SLEEP_TIME of 250 it allows 2400 waits before the
     * time-out exception.
     */
    private static final long SLEEP_TIMEOUT_IN_MS = 600000L;
    private static final long SLEEP_TIME = 250L;
    /**
     * Static, so it is shared across servlet instances and threads: the background job of
     * prepareCalculatedColums4PlanningByDocument writes entries keyed by async identifier and
     * polling requests read them. Entries are removed when a completed result is delivered or when
     * an error entry is read.
     */
    private static final Map<String, CalculatedColumnsResult> CALCULATED_COLUMNS_CACHE = new ConcurrentHashMap<>();

    @Override
    public List<MediaAsset> getMediaAssets(String sessionId, String entityModelIdentifier, String bucketId, String entityIdentifier, Context serverContext)
            throws ApplicationException
    {
        List<MediaAsset> result = null;
        try {
            // The client context is first resolved through
            // ContextUtils.getContextBasedOnSystemProperty and only then converted to the server
            // context type; every per-bucket getter below uses the same resolve-then-convert pair,
            // so they all read with the same context rules.
            List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> mediaAssets = ServiceLocator.getFacadeLocal().getEntityMediaAssetsOfBucket(sessionId,
                    entityModelIdentifier, bucketId, entityIdentifier,
                    ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(serverContext)));
            // Conversion needs the session and the entity identifier of the owning bucket. Each
            // converted asset then gets its content-metadata flag through one facade lookup per
            // asset, and the list is sorted by the natural order of MediaAsset.
            result = MediaAssetsUtils.convertMediaAssets(sessionId, entityModelIdentifier, mediaAssets, entityIdentifier);
            setHasContentMetaDataEntities(result, entityModelIdentifier);
            Collections.sort(result);
        }
        catch (EntityManagerException e) {
            // Only EntityManagerException is expected here; ServerExceptionsUtils builds an
            // ApplicationException the GWT client can receive, with English text.
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return result;
    }

    @Override
    public List<Cord> getCords(String sessionId, String entityModelIdentifier, String bucketId, String entityIdentifier, Context serverContext)
            throws ApplicationException
    {
        List<Cord> result = null;
        try {
            // Cords come from the cords bean, not the facade. After conversion each cord gets its
            // content-metadata flag and, when it names a template, the template's label.
            List<com.velvilia.pubserver.plugin.entitydata.Cord> cords = ServiceLocator.getCordsLocal().getEntityCordsOfBuckets(sessionId, entityModelIdentifier,
                    bucketId, entityIdentifier,
                    ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(serverContext)));
            result = CordsUtils.convertCords(cords, entityModelIdentifier, entityIdentifier);
            setHasContentMetaDataEntities(result, entityModelIdentifier);
            // setTemplateLabel parses each non-blank template value as an integer id and fetches
            // each distinct id once for this list; a non-numeric value makes the whole call fail
            // with ApplicationException.
            setTemplateLabel(sessionId, result);
        }
        catch (EntityManagerException e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }

        return result;
    }

    @Override
    public List<Bucket> getChildBuckets(String sessionId, String entityModelIdentifier, String bucketId, String entityIdentifier,
            Context serverContext) throws ApplicationException
    {
        List<Bucket> result = null;
        try {
            // The child buckets of one bucket, read in the resolved context of the request.
            List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = ServiceLocator.getFacadeLocal().getEntityChildBuckets(sessionId,
                    entityModelIdentifier, bucketId, entityIdentifier,
                    ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(serverContext)));
            result = BucketUtils.convertBuckets(buckets, entityModelIdentifier, entityIdentifier);
            // Child buckets get the full enrichment of setAdditionalInfoToBuckets: icon,
            // hasChildren and content-metadata flags, page-template label and template label,
            // which costs several server lookups per bucket.
            setAdditionalInfoToBuckets(sessionId, entityModelIdentifier, result);
        }
        catch (EntityManagerException e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return result;
    }

    @Override
    public List<KeyValue> getKeyValues(String sessionId, String entityModelIdentifier, String bucketId, String entityIdentifier, Context serverContext)
            throws ApplicationException
    {
        List<KeyValue> result = null;
        try {
            // Used by several methods below as the building block for key-value lookups, for
            // example once per child bucket or once per master record, so each call costs one
            // facade request plus one metadata-flag lookup per returned key value.
            List<com.velvilia.pubserver.plugin.entitydata.KeyValue> keyValues = ServiceLocator.getFacadeLocal().getEntityKeyValuesOfBucket(sessionId,
                    entityModelIdentifier, bucketId, entityIdentifier,
                    ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(serverContext)));
            result = KeyValuesUtils.convertKeyValues(keyValues, entityModelIdentifier, entityIdentifier);
            setHasContentMetaDataEntities(result, entityModelIdentifier);
            setTemplateLabel(sessionId, result);
        }
        catch (EntityManagerException e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return result;
    }

    /**
     * Tells the client, per element, whether the element's entity has content-metadata entities in
     * the model. A null list is skipped; each element costs one facade call with no caching, so
     * elements of the same entity repeat the lookup.
     */
    private void setHasContentMetaDataEntities(List<? extends EntityClass> result, String model) {
        if (result != null) {
            for (EntityClass entityClass : result) {
                boolean hasContentMetaDataEntity = ServiceLocator.getFacadeLocal().hasEntityContentMetaDataInModel(entityClass.getEntityIdentifier(), model);
                entityClass.setHasContentMetaDataEntity(hasContentMetaDataEntity);
            }
        }
    }

    @Override
    public List<Price> getPrice(String sessionId, String entityModelIdentifier, String bucketId, String entityIdentifier, Context serverContext)
            throws ApplicationException
    {
        List<Price> result = null;
        try {
            // Same path as getKeyValues, for the prices of the bucket.
            List<com.velvilia.pubserver.plugin.entitydata.Price> price = ServiceLocator.getFacadeLocal().getEntityPricesOfBucket(sessionId,
                    entityModelIdentifier, bucketId, entityIdentifier,
                    ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(serverContext)));
            result = PriceUtils.convertPrices(price, entityModelIdentifier, entityIdentifier);
            setHasContentMetaDataEntities(result, entityModelIdentifier);
            setTemplateLabel(sessionId, result);
        }
        catch (EntityManagerException e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return result;
    }

    @Override
    public List<Text> getTexts(String sessionId, String entityModelIdentifier, String bucketId, String entityIdentifier, Context serverContext)
            throws ApplicationException
    {
        List<Text> result = null;
        try {
            // Same path as getKeyValues, for the texts of the bucket.
            List<com.velvilia.pubserver.plugin.entitydata.Text> texts = ServiceLocator.getFacadeLocal().getEntityTextsOfBucket(sessionId,
                    entityModelIdentifier, bucketId, entityIdentifier,
                    ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(serverContext)));
            result = TextUtils.convertTexts(texts, entityModelIdentifier, entityIdentifier);
            setHasContentMetaDataEntities(result, entityModelIdentifier);
            setTemplateLabel(sessionId, result);
        }
        catch (EntityManagerException e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return result;
    }

    @Override
    public BucketProperties getTextsPricesKeyValues(String sessionId, String entityModelIdentifier, String bucketId, String entityIdentifier,
            Context serverContext) throws ApplicationException
    {
        try {
            // Runs three independent getters in the order key values, texts, prices, each with its
            // own server call and enrichment. If any one fails, nothing is returned, and its
            // ApplicationException goes through createException once more in the catch below.
            BucketProperties result = new BucketProperties();
            result.setKeyValues(getKeyValues(sessionId, entityModelIdentifier, bucketId, entityIdentifier, serverContext));
            result.setTexts(getTexts(sessionId, entityModelIdentifier, bucketId, entityIdentifier, serverContext));
            result.setPrices(getPrice(sessionId, entityModelIdentifier, bucketId, entityIdentifier, serverContext));
            result.setEntityIdentifier(entityIdentifier);
            return result;
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
    }

    @Override
    public List<String> getEntitiesNames(String sessionId, String entityModelIdentifier, String type, String parentType) throws ApplicationException {
        List<String> result = null;
        try {
            // Names of the model's entities of the given type under the given parent type;
            // getEntity asks with type "all" and an empty parent type.
            result = ServiceLocator.getEntitiesLocal().getEntitiesNames(entityModelIdentifier, type, parentType);
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return result;
    }

    @Override
    public List<Entity> getChildrenEntities(String sessionId, String entityModelIdentifier, String type, String parentType) throws ApplicationException {
        // The empty list is only a starting value; the server's list replaces it and is converted
        // after the try block.
        List<com.velvilia.pubserver.entity.Entity> result = new ArrayList<com.velvilia.pubserver.entity.Entity>();
        try {
            result = ServiceLocator.getEntitiesLocal().getChildrenEntities(entityModelIdentifier, type, parentType);
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return ServerEntityUtils.convertEntitiesList(result);
    }

    @Override
    public List<String> getBucketEntityParent(String sessionId, String model, String entityIdentifier) throws ApplicationException {
        try {
            // Identifiers of the entities that can be parents of the given entity in the model.
            return ServiceLocator.getEntitiesLocal().getParentEntityIdentifiers(model, entityIdentifier);
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
    }

    @Override
    public Entity getEntity(String sessionId, String entityModelIdentifier, String type, String entityIdentifier) throws ApplicationException {
        Entity result = null;
        try {
            // All entity names of the model are loaded with type "all" and no parent type, and
            // ServerEntityUtils picks from them the entity that matches entityIdentifier for the
            // requested kind.
            List<String> entitiesNames = getEntitiesNames(sessionId, entityModelIdentifier, "all", "");

            EntitiesTypes entitiesType = null;
            // type is compared without regard to case, so "cord", "Cord" and "CORD" all map to
            // ENTITY_CORD. Any other text leaves entitiesType null, and that null is passed on
            // unchanged; type itself must be non-null because equalsIgnoreCase is called on it.
            if (type.equalsIgnoreCase("bucket")) {
                entitiesType = EntitiesTypes.ENTITY_BUCKET;
            }
            else if (type.equalsIgnoreCase("cord")) {
                entitiesType = EntitiesTypes.ENTITY_CORD;
            }
            else if (type.equalsIgnoreCase("KeyValue")) {
                entitiesType = EntitiesTypes.ENTITY_KEYVALUE;
            }
            else if (type.equalsIgnoreCase("Price")) {
                entitiesType = EntitiesTypes.ENTITY_PRICE;
            }
            else if (type.equalsIgnoreCase("Text")) {
                entitiesType = EntitiesTypes.ENTITY_TEXT;
            }
            else if (type.equalsIgnoreCase("MediaAsset")) {
                entitiesType = EntitiesTypes.ENTITY_MEDIAASSET;
            }

            result = ServerEntityUtils.getEntitiesForNames(entityModelIdentifier, entitiesNames, entitiesType, entityIdentifier);
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return result;
    }

    @Override
    public List<DocumentInfo> searchDocuments(String sessionId, List<String> publicationsIDs, List<String> subPublicationsIDs, String documentName,
            String workflowStatusId1, String workflowStatusId2, String workflowStatusId3, String param1, String value11, String value12, String value13,
            String param2, String value21, String value22, String value23, String param3, String value31, String value32, String value33,
            String orOrAndCheckbox, boolean notStatus1, boolean notStatus2, boolean notStatus3, String process1id, String process2id, String process3id,
            boolean recursiveSearch, String documentIds) throws ApplicationException
    {
        List<DocumentInfo> result = new ArrayList<DocumentInfo>();
        try {
            // Up to three status filters, three parameter filters with three values each and three
            // process filters pass straight through. The server method takes recursiveSearch
            // before the three notStatus flags, unlike this method's parameter order, and gets a
            // fixed true after process3id.
            List<PucDocument> pucDocuments = ServiceLocator.getDocumentLocal().getDetailSearchDocument(sessionId, publicationsIDs, subPublicationsIDs,
                    documentName, workflowStatusId1, workflowStatusId2, workflowStatusId3, param1, value11, value12, value13, param2, value21, value22,
                    value23, param3, value31, value32, value33, orOrAndCheckbox, recursiveSearch, notStatus1, notStatus2, notStatus3, process1id, process2id,
                    process3id, true, documentIds);
            // Documents are converted first; setAdditionalInfoForDocuments then costs a status, a
            // process and a root-publication lookup per document.
            result = DocumentUtils.convertPucDocuments(sessionId, pucDocuments);
            setAdditionalInfoForDocuments(sessionId, result);
            return result;
        }
        catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
    }

    /**
     * A null list is ignored. The root publication is looked up for every document, also when
     * several share one publication; a missing root leaves the root fields unset, and a root with
     * a null label gives an empty name instead of null.
     */
    private void setAdditionalInfoForDocuments(String sessionId, List<DocumentInfo> docInfos) throws ServerException {
        if (null != docInfos) {
            for (DocumentInfo docInfo : docInfos) {
                StatusObjectlistAMF documentStatus = DocumentStatusUtils.getDocumentStatus(sessionId, docInfo.getDocumentId());
                setAdditionalInfoForDocument(sessionId, docInfo, documentStatus);
                PucPublication rootPub = ServiceLocator.getPublicationsLocal().getRootPublication(sessionId, docInfo.getPublicationId());
                if (rootPub != null) {
                    docInfo.setRootPublicationName(rootPub.getLabel() != null ? rootPub.getLabel() : "");
                    docInfo.setRootPublicationId(rootPub.getId());
                }
            }
        }
    }

    /**
     * Status and process are filled only when the document has a status; without one the process
     * lookup is skipped too. A document with a status but no workflow process keeps its process
     * fields unset.
     */
    private void setAdditionalInfoForDocument(String sessionId, DocumentInfo docInfo, StatusObjectlistAMF documentStatus) throws ServerException {
        if (documentStatus != null) {
            docInfo.setStatus(documentStatus.getLabel());
            docInfo.setStatusId(documentStatus.getId());
            WfmProcess process = WorkflowServerUtils.getProcessForDocument(sessionId, docInfo.getDocumentId());
            if (process != null) {
                docInfo.setProcessId(process.getId());
                docInfo.setProcess(process.getName());
            }
        }

    }

    @Override
    public Map<String, List<Note>> getNotes(String sessionId, List<String> documentIds, String noteId) throws ApplicationException {
        // Maps each requested document id to its converted notes. A document whose note list comes
        // back null gets no entry at all, while an empty list gives an empty entry, so a missing
        // key means no data rather than no notes. The same noteId is passed for every document.
        HashMap<String, List<Note>> result = new HashMap<String, List<Note>>();
        try {
            for (String documentId : documentIds) {
                List<com.werkii.server.ejb.xml.note.Note> notes = ServiceLocator.getNotesLocal().getNotesList(sessionId, documentId, noteId);
                if (null != notes) {
                    List<Note> newNotes = new ArrayList<Note>();
                    for (com.werkii.server.ejb.xml.note.Note note : notes) {
                        Note newNote = NotesUtils.createNoteFromServerNote(note);
                        // Both parent-id fields of each note are set to the document id it was
                        // fetched for, so notes from different documents stay apart in the one
                        // map.
                        newNote.setParentIDs_document(documentId);
                        newNote.setParentUIDs_document(documentId);
                        newNotes.add(newNote);
                    }
                    result.put(documentId, newNotes);
                }
            }
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return result;
    }

    @Override
    public Map<String, List<Spread>> getSpreadsWithImages(String sessionId, List<String> documentIds, String publicationId, Integer recursiveLevel,
            int colorIndex) throws ApplicationException
    {
        // With images: publication, recursion level and colour index all reach
        // SpreadsServerUtils.getSpreadsMap.
        return getSpreadsImpl(sessionId, documentIds, publicationId, recursiveLevel, colorIndex, true);
    }

    @Override
    public Map<String, List<Spread>> getSpreadsWithoutImages(String sessionId, List<String> documentIds) throws ApplicationException {
        // Without images, the publication id, recursion level and colour index are passed as the
        // fixed values "", 0 and 0.
        return getSpreadsImpl(sessionId, documentIds, "", 0, 0, false);
    }

    private Map<String, List<Spread>> getSpreadsImpl(String sessionId, List<String> documentIds, String publicationId, Integer recursiveLevel,
            int colorIndex, boolean getImages) throws ApplicationException
    {
        try {
            // Returns the map built by SpreadsServerUtils, keyed by document id.
            Map<String, List<Spread>> result = SpreadsServerUtils.getSpreadsMap(sessionId, documentIds, publicationId, recursiveLevel, colorIndex, getImages);
            return result;
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
    }

    @Override
    public Note saveNote(String sessionId, String documentId, Note noteToSave) throws ApplicationException {
        Note result = null;
        try {
            // The server applies changes to an array of notes, so the single note is wrapped in a
            // one-element array and only the first returned note is converted back. If the server
            // returns nothing, the method returns null, not the input note.
            com.werkii.server.ejb.xml.note.Note serverNote = NotesUtils.createServerNoteFromNote(noteToSave);
            com.werkii.server.ejb.xml.note.Note[] serverNotes = new com.werkii.server.ejb.xml.note.Note[1];
            serverNotes[0] = serverNote;
            List<com.werkii.server.ejb.xml.note.Note> savedNotes = ServiceLocator.getNotesLocal().notesApplyChanges(sessionId, documentId, serverNotes);
            if (savedNotes != null && !savedNotes.isEmpty()) {
                result = NotesUtils.createNoteFromServerNote(savedNotes.get(0));
            }
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return result;
    }

    @Override
    public Bucket createBucket(String sessionId, String model, String bucketLabel, String entityType, String mappedName, String methodName, String documentId)
            throws ApplicationException
    {
        try {
            // The bucket is built here with a fresh GUID as identifier, entityType as entity
            // identifier, the label and the fixed icon name "2020.gif", then converted for the
            // plugin.
            Bucket result = new Bucket();
            result.setIdentifier(GUID.get());
            result.setEntityIdentifier(entityType);
            result.setLabel(bucketLabel);
            result.setIconName("2020.gif");
            List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = new ArrayList<com.velvilia.pubserver.plugin.entitydata.Bucket>();
            buckets.add(ServerBucketUtils.toServerBucket(result));
            // Plugin arguments are positional: session, model, an empty string, the list holding
            // the one new bucket, and the document id; the plugin method named by mappedName and
            // methodName must accept this order and these types.
            Object params[] = { sessionId, model, "", buckets, documentId };
            List<com.velvilia.pubserver.plugin.entitydata.Bucket> serverBuckets = (List<com.velvilia.pubserver.plugin.entitydata.Bucket>) ReflectionAPIUtils
                    .callPluginMethod(mappedName, methodName, params);
            // When the plugin returns at least one bucket, the first one replaces the local
            // bucket; a null or empty answer returns the locally built bucket unchanged, GUID
            // included.
            if (serverBuckets != null && !serverBuckets.isEmpty()) {
                result = BucketUtils.createBucket(serverBuckets.get(0), model, "");
            }
            return result;
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
    }



	
	
	@Override
	public List<Cord> createCords(String sessionId, String entityModelIdentifier, String bucketType, Bucket parentBucket,
			List<Bucket> bucketsToBeCorded, String P13ObjectName, String methodname, String documentId) throws ApplicationException {
		try {
			// The parent bucket is converted once and reused: CordServerUtils builds the server
			// cords linking each bucket to be corded to this parent, and the converted answer is
			// tagged with the parent's entity identifier.
			com.velvilia.pubserver.plugin.entitydata.Bucket serverParentBucket = ServerBucketUtils.toServerBucket(parentBucket);
			List<com.velvilia.pubserver.plugin.entitydata.Cord> cords = CordServerUtils.createServerCordsFromLocalBuckets(serverParentBucket, bucketsToBeCorded, bucketType);
			// Plugin arguments are session, model, an empty string, the cords and the document id,
			// in that order; the plugin's list is what gets converted back.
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
			// The entity's context definitions are combined with the active client's
			// ContextCriteria.xml configuration from the GUI configs bean; the active client comes
			// from getActiveClient.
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

            // The cached configuration is read under the fixed key "TC". The static loader below
            // is reached only when the cache field is null or the cache throws; a null from the
            // cache is returned as is.
            if (tinyMceConfigurationCache != null){
                return tinyMceConfigurationCache.getTinyMceConfiguration("TC");
            }
        } catch (Exception ex) {
            Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "Something went wrong. We could not use the TinyMceConfigurationCache cache.", ex);
        }
        
        // Fallback that builds the configuration without the cache.
        return TinyMceConfigurationCache.getTinyMceConfiguration();
	}
	
	@Override
	public void saveTexts(String sessionId, String entityModelIdentifier, List<Text> texts, String P13ObjectName, String methodname) throws ApplicationException{
		try {
			// Texts are converted with session and model and passed to the plugin as session,
			// model, an empty string and the list; the plugin's return value is not used.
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
			// Returns what the server reports as deleted, converted back, which need not match the
			// list that was sent.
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
			// Root publications visible to the session, converted to client objects.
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
			// All filters pass unchanged to the publications bean.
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
            // Workflow tree of one process, converted to client workflow infos.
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
			// Plugin methods of the given type, with names for the given language.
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
            // Dates travel as long values as given; filtering by person, publications, workflow
            // processes and task ids happens on the server.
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
        // Conversion runs after the try block, so only the server call's ServerException is
        // translated here.
        result = TasksUtils.convertFromServerTasks(task);
        return result;
    }

    @Override
    public Map<String, String> getNextTasks(String sessionID, String actionId) throws ApplicationException {
        Map<String, String> result;
        try {
            // Map returned by the tasks bean as is.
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
            // The server returns the resulting work item; the client only learns whether there was
            // one.
            result = ServiceLocator.getTasksLocal().changeStep(sessionID, documentId, nextActionId, checkDocumentStatus);
        } catch (com.werkii.server.exception.ServerException ex) {
            throw (ServerExceptionsUtils.createException(ex, "en"));
        }
        // True for a non-null work item, false for null.
        return result != null;
    }
	
	
	
	@Override
	public Map<String, List<PageTemplate>> getPagetemplates4documents(String sessionId, String entityModelIdentifier, Map<String, String> map) throws ApplicationException {
		// Keys of the input map are document ids and values are group keys; the result is keyed by
		// the group key.
		Map<String, List<PageTemplate>> result = new HashMap<>();
		try {
			for(Map.Entry<String, String> entry: map.entrySet()){
				if(!result.containsKey(entry.getValue())){
					// The server is asked only for the first document met for each group key;
					// later documents with the same key reuse those templates. Example: {d1: A,
					// d2: A, d3: B} fetches for whichever of d1 and d2 is iterated first and for
					// d3, two calls in total.
					List<PageTemplateAMF> serverPageTemplates = ServiceLocator.getPageTempatesLocal().getPagetemplates4document(sessionId, entry.getKey());
					// Each server template is paired with its content metadata before conversion,
					// so the client templates carry their metadata.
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
			// Page templates without a document filter, converted the same way as in
			// getPagetemplates4documents.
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
			// The child buckets are read in the resolved request context, converted and enriched
			// first.
			List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = ServiceLocator.getFacadeLocal().getEntityChildBuckets(sessionId, entityType, bucketType, entityIdentifier, ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(context)));
			serverBuckets = BucketUtils.convertBuckets(buckets, entityType, entityIdentifier);
			setAdditionalInfoToBuckets(sessionId, entityType, serverBuckets);
			// For every child bucket getKeyValues makes another server call, then BucketUtils
			// flattens the bucket and the requested key-value keys into one map per row; n child
			// buckets cost n extra key-value fetches.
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
			// The data provider returns an untyped object; only a List is accepted, and any other
			// result, null included, gives null. The list's elements are not checked, so the cast
			// to maps is unchecked.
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
			// Only provider and model are set; the thirteen other filters are blank and the
			// request parameters go in as the constants map. A non-list answer gives null.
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
			// Also used by getPlanningByDocument and convertSubPlanning to hand the provider list
			// to planning conversion.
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
			// Providers configured for the named client, converted.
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
			// entityIdentifier and resultEntityIdentifier are trimmed before the call, so both
			// must be non-null; the other fields pass unchanged. SERVER_BUCKET_UTILS is handed to
			// the converter for buckets in the tester result.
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
			// All models the session can see, converted to client models.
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
			// Models of one client, converted the same way as getModelNames.
			List<ModelResult> models = ServiceLocator.getModelFacade().getModelsForClient(sessionId, clientId);
			return ModelUtils.convertToModelResult(models);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public List<String> getLanguages() throws ApplicationException {
		try {
			// Languages as provided by CountriesUtils.
			return CountriesUtils.getLanguages();
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<String> getCountries() throws ApplicationException {
		try {
			// Countries as provided by CountriesUtils.
			return CountriesUtils.getCountries();
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public String stringCompareAsHtml(String base, String compareString) throws ApplicationException {
		try {
			String result = "";
			// The diff is walked in order, and every piece, styled or not, is HTML-escaped with
			// SafeHtmlUtils before being appended, so markup characters in the compared texts show
			// as text; "a<b" arrives as "a&lt;b".
			TextDiffMatchPathUtils dmp = new TextDiffMatchPathUtils();
	        LinkedList<TextDiffMatchPathUtils.Diff> diffs = dmp.diff_main(base, compareString);
	        // deleted parts are struck through in red, inserted parts underlined in green
	        for (TextDiffMatchPathUtils.Diff item : diffs) {
	            if (item.operation == TextDiffMatchPathUtils.Operation.DELETE) {
	                result = result.concat("<span style=\"text-decoration: line-through; color: red\">" + SafeHtmlUtils.htmlEscape(item.text) + "</span>");
	                continue;
	            }
	            if (item.operation == TextDiffMatchPathUtils.Operation.INSERT) {
	                result = result.concat("<span style=\"text-decoration: underline; color: green\">" + SafeHtmlUtils.htmlEscape(item.text) + "</span>");
	                continue;
	            }
	            // Pieces that are neither deleted nor inserted are appended escaped but without a
	            // span.
	            result = result.concat(SafeHtmlUtils.htmlEscape(item.text));
	        }
	        return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
    }

	@Override
	public List<Client> getClients() throws ApplicationException {
		try {
			// Clients from the config bean, converted.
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
			// Project names configured for the given client.
			return ServiceLocator.getCometProjectLocal().getProjectList4Client(clientName);
		} catch (ConfigManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	
	@Override
	public String getCometProjectIdentifier()
			throws ApplicationException {
		try {
			// Identifier of the Comet project as reported by the Comet project bean.
			return ServiceLocator.getCometProjectLocal().getCometProjectIdentifier();
		} catch (CometException | InvalidSessionException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}


	


	@Override
	public List<ConfigCheckResult> runConfigCheck(String sessionId, List<String> cometProjects, List<String> entityModels, List<String> dataProviders,
			List<PluginMethod> cometProjectsRules, List<PluginMethod> entityModelsRules, List<PluginMethod> dataProvidersRules) throws ApplicationException {
		try {
			// All three groups write into one result list in a fixed order: Comet projects, then
			// entity models, then data providers, each tagged by the label passed last. A failure
			// in any group discards the results collected so far.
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
			// Tasks attached to a document or, when forDocument is false, to another object id.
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
			// Returns nothing: the check results are stored in the shared ExportData map under the
			// given identifier, replacing any earlier list under that key, for code that reads
			// ExportData later.
			ExportData.getData().put(identifier, list);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public void deleteCometToc(String sessionId, List<CometTocEntry> listToDelete) throws ApplicationException {
		// A null or empty list returns without contacting the server; otherwise each client entry
		// is converted and the whole batch is deleted in one call.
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
			// Placeholders come from the shared PlaceholdersHelper instance.
			return PLACEHOLDERS_HELPER.getPlaceholders(sessionId);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getBucketsEntitiesList(String model, boolean onlyRoot) throws ApplicationException {
		try {
			// Bucket entities of the model, converted and sorted by Entity's natural order.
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
			// Sorted in place in natural String order, which is case-sensitive: "Zeta" sorts
			// before "alpha". The list from the server must therefore be modifiable.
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
		// A null list returns null without any server call; an empty list is still sent.
		if (buckets != null) {
			try {
				List<com.velvilia.pubserver.plugin.entitydata.Bucket> serverBuckets = ServerBucketUtils.convertToServerBuckets(buckets);
				// The list returned by the buckets bean replaces the converted input and is what
				// gets converted back and enriched.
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
		// A null list returns null; otherwise the same store-and-convert-back path as
		// setEntityBuckets, without enrichment.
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
		// Both editor configurations are resolved before the cache lookup, because the cache needs
		// them to build a missing entry; the editors configuration always comes from
		// "DefaultEditorsConfig.xml".
		final TinyMceEditorConfiguration tinyMceEditorConfiguration = getTinyMceConfiguration(sessionId);
		final EditorsConfig editorsConfig = getEditorsConfig("DefaultEditorsConfig.xml", language, sessionId, modelName);
		try {
			if (this.applicationDataCache != null) {
				// The key combines session and language with an empty third part, so each session
				// and language pair has its own entry until saveUserProperties invalidates the
				// cache.
				final ApplicationDataCacheKey applicationDataCacheKey = new ApplicationDataCacheKey(sessionId, language, "");
				result = this.applicationDataCache.getApplicationData(applicationDataCacheKey, tinyMceEditorConfiguration, editorsConfig);
			}
		} catch (final ApplicationException ae) {
			throw ae;
		} catch (Exception e) {
			Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "Something went wrong. We could not use the ApplicationDataCache cache.", e);
		}

		// Also reached when the cache field is null or the cache returned null.
		if (null == result) {
			result = ApplicationDataCache.getApplicationData(sessionId, language, tinyMceEditorConfiguration, editorsConfig);
		}

		// Task data is added only for a non-empty taskId, on top of the object just obtained.
		if (null != taskId && !"".equals(taskId)) {
			getTaskApplicationData(sessionId, taskId, result);
		}

		return result;
	}

	private void getTaskApplicationData(String sessionId, String taskId, ApplicationData result) throws ApplicationException {
		TasksInfo taskInfo = getTaskById(sessionId, taskId);
		// Only tasks whose parameters name the panel "Submenu_Planning_Briefing" under
		// "velviliaSuitePanel" add anything; other tasks leave result untouched.
		if (null != taskInfo && taskInfo.getParameters().containsKey("velviliaSuitePanel") && "Submenu_Planning_Briefing".equals(taskInfo.getParameters().get("velviliaSuitePanel"))) {
			final Map<String, String> parameters = taskInfo.getParameters();
			// objectId and objectType are written into the task's own parameter map so that
			// getDocuments and getPublications, which read these keys, can work from it; the same
			// map is then stored as the task parameters.
			parameters.put("objectId", taskInfo.getObjectId());
			parameters.put("objectType", taskInfo.getObjectType().name());

			// showAlldocuments counts only when its value is exactly "true"; "TRUE" or "yes" leave
			// it false.
			boolean showAllInDocumentList = false;
			if (parameters.containsKey("showAlldocuments")) {
				showAllInDocumentList = "true".equals(parameters.get("showAlldocuments"));
			}
			// A document task without show-all gets the comma-joined ids of its documents; every
			// other case, including a document task with show-all, gets the root and selected
			// publication instead.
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
		// The root publication is set even when it is null, so the client can tell that none was
		// found.
		Publication rootPublication = publications.containsKey("rootPublication") ? publications.get("rootPublication") : null;
		result.setRootPublication(rootPublication);

		Publication publication = publications.containsKey("subPublication") ? publications.get("subPublication") : null;
		// A sub-publication is preselected only when it differs from the root by id. Example: a
		// document in publication 42 under root 7 gives root 7 and selection [42]; a task on root
		// 7 itself gives root 7 and no selection.
		if (null != rootPublication && null != publication && !rootPublication.getId().equals(publication.getId())) {
			final List<Publication> selPublications = new ArrayList<Publication>();
			selPublications.add(publication);
			result.setSelectedPublications(selPublications);
		}
	}

	private EditorsConfig getEditorsConfig(String configName, String language, String sessionId, String modelName) throws ApplicationException {
		try {
			// The key is config name plus language; session and model are only passed on to build
			// a missing entry. The static loader is used when the cache field is null or the cache
			// throws, not when it returns null.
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
			// Only session and document id vary; the other filters are fixed blanks and nulls with
			// a fixed last argument.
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
			// Root buckets are read in a context with empty language and country, not the client's
			// context.
			com.velvilia.pubserver.plugin.entitydata.Context context = com.velvilia.pubserver.plugin.entitydata.Context.fromLanguageAndCountry("","");
			List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = new ArrayList<com.velvilia.pubserver.plugin.entitydata.Bucket>();
			// With a filter, the server is called once per entity result id and the lists are
			// concatenated in the set's iteration order; without a filter, one call with an empty
			// id.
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
			// The filter is applied here after loading, keeping buckets whose entity bucket id is
			// in the set; the server still returns all sub-buckets. A null server list skips
			// filtering and goes to conversion as is.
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
	
	/**
	 * Keeps input order. Example: filter {A} over buckets with entity bucket ids A, B, A returns
	 * the first and the third.
	 */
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
			// Numeric bucket id for a string id, as computed by the facade.
			return ServiceLocator.getFacadeLocal().getBucketIdFromStringId(stringId);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public Bucket getBucketFromStringId(String sessionId, String stringId, String model) throws ApplicationException {
		try {
			// The converted bucket is passed through the Bucket copy constructor before it is
			// returned; no parent entity id is given to the converter.
			com.velvilia.pubserver.plugin.entitydata.Bucket bucket = ServiceLocator.getFacadeLocal().getBucketFromStringId(sessionId, stringId);
			return new Bucket(BucketUtils.createBucket(bucket, model, null));
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public Map<Integer, String> getFindStatements(String sessionId, Integer classId, Integer typeId) throws ApplicationException {
		// Builds id to name from the C-script actions of the class and type; actions sharing an id
		// keep the last name met.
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
			// Find statements of the class, converted to client FindStatement objects.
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
			// The first document's templates seed the result; each further document's templates
			// are combined with the running result by TemplatesServerUtils.addJointPageItems,
			// whose return value replaces the running list. An empty document list returns an
			// empty list, and a single document returns its templates as converted.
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
			// Sorted by lower-cased label, so "beta" comes after "Alpha"; every template must have
			// a non-null label.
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
			// Country and language are empty here, so icons are cached per entity identifier
			// alone.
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
    		// The cache lives for this call only and maps template id to page item, so entities
    		// sharing a template cost one lookup.
    		Map<Integer, PageItem> cache = new HashMap<Integer, PageItem>();
    		for (EntityClass entityClass : result) {
    			if (entityClass.getTemplate() != null && !entityClass.getTemplate().trim().isEmpty()) {
    				// The template is stored as text but must hold an integer id: "12" looks up
    				// template 12, while "abc" throws NumberFormatException, which the catch below
    				// turns into ApplicationException for the whole list.
    				PageItem template = TemplatesServerUtils.getTemplateCached(sessionId, Integer.parseInt(entityClass.getTemplate()), cache);
    				setLabel(entityClass, template);
    			}
			}
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
    }
    
    /**
     * The label is the template's name when that has non-blank text, otherwise its numeric id as
     * text, so a nameless template 12 shows "12"; a null template leaves the label unchanged.
     */
    private void setLabel(EntityClass entityClass, PageItem template) {
    	if (template != null) {
	        if(template.getName() != null && !template.getName().trim().isEmpty()) {
	        	entityClass.setTemplateLabel(template.getName());
	        } else {
	        	entityClass.setTemplateLabel(Integer.toString(template.getId()));
	        }
    	}
    }
    
    /**
     * Same pattern as setTemplateLabel, but page-template ids are strings and are used as cache
     * keys without parsing; blank ids are skipped.
     */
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
    
    /**
     * Name if non-blank, else the id as text; a null page template leaves the bucket's label as it
     * was.
     */
    private void setLabel(Bucket bucket, PageTemplateAMF pt) {
    	if(pt != null) {
	        if(pt.getName() != null && !pt.getName().trim().isEmpty()) {
	        	bucket.setPageTemplateLabel(pt.getName());
	        } else {
	        	bucket.setPageTemplateLabel(pt.getId().toString());
	        }
    	}
    }
    
	/**
	 * One icon cache per call; every bucket's icon is overwritten, with null when the server has
	 * none.
	 */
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





	/**
	 * The cache key is the plain concatenation of entity identifier, country and language, so
	 * "Product" with "" and "" is just "Product". A null icon path is returned but not cached, so
	 * buckets whose entity has no icon repeat the server call.
	 */
	private String getIconName(String sessionId, String country,
			String language, String entityModel, Bucket bucket,
			Map<String, String> iconCache)
	{
		String key = bucket.getEntityIdentifier() + country + language;
		String result = iconCache.get(key);
		if (result == null)
		{
			result = ServiceLocator
			.getFacadeLocal()		
			.getIconPath(sessionId, country, language, entityModel,
					bucket.getEntityIdentifier());
			if (result != null)
				iconCache.put(key,
						result);
		}

		return result;
	}
	
	@Override
	public List<Bucket> storeBucket(String sessionId,
			String entityModelIdentifier, List<Bucket> buckets)
			throws ApplicationException
	{
		try
		{
			// Stores the buckets through setEntityBuckets with an empty search string, so the same
			// null handling and enrichment apply.
			return setEntityBuckets(sessionId, entityModelIdentifier, "", buckets);
		}
		catch (Exception e)
		{
			throw ServerExceptionsUtils.createException(e, "en");
		}

	}

	/**
	 * Two facade lookups per bucket, hasChildren and content metadata, with no caching even when
	 * buckets share an entity identifier.
	 */
	private void setBucketHasChildrenAndContentMetaDataEntities(
			String entityModelIdentifier, List<Bucket> buckets)
			throws ApplicationException
	{
		try
		{
			for (Bucket bucket : buckets)
			{
				String entityIdentifier = bucket.getEntityIdentifier();
				boolean hasChildren = ServiceLocator.getFacadeLocal()
						.hasChildrenInModel(entityIdentifier,
								entityModelIdentifier);
				boolean hasEntityContentMetaData = ServiceLocator.getFacadeLocal().hasEntityContentMetaDataInModel(
						entityIdentifier, entityModelIdentifier);
				bucket.setHasChildren(hasChildren);
				bucket.setHasContentMetaDataEntity(hasEntityContentMetaData);
			}
		}
		catch (Exception e)
		{
			throw ServerExceptionsUtils.createException(e, "en");
		}

	
	}

	@Override
	public Map<String, PlanningInfo> saveData(String sessionId, String entityModelName, String searchString, List<Planning> planning,
	                                          List<Text> texts) throws ApplicationException {
		// Texts are saved first and on their own; if saving the planning fails afterwards, the
		// texts stay saved. The user name is read from the facade for the session and handed to
		// planning conversion.
		saveTexts2(sessionId, entityModelName, texts);

		String user = ServiceLocator.getFacadeLocal().getUser(sessionId);
		try {
			// Inactive entity references are stripped from the plannings before saving; see
			// prepareDataForPlanning.
			return savePlanning(sessionId, entityModelName, searchString, prepareDataForPlanning(planning), user);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	/**
	 * Walks the planning tree and removes inactive references from each of the six reference
	 * lists, recursing into sub-plannings. The Planning objects are modified in place and put into
	 * a new LinkedList; null items keep their position, and a null input gives an empty list.
	 */
	private List<Planning> prepareDataForPlanning(List<Planning> planning){
		List<Planning> result = new LinkedList<Planning>();
		if (null!=planning){
			for (Planning planningitem : planning){
				if(null!=planningitem){
					planningitem.setBucketList(cleanUnactive(planningitem.getBucketList()));
					planningitem.setMediaAssetList(cleanUnactive(planningitem.getMediaAssetList()));
					planningitem.setTextList(cleanUnactive(planningitem.getTextList()));
					planningitem.setKeyValueList(cleanUnactive(planningitem.getKeyValueList()));
					planningitem.setPriceList(cleanUnactive(planningitem.getPriceList()));
					planningitem.setCordList(cleanUnactive(planningitem.getCordList()));
					
					// Sub-plannings are rebuilt recursively and copied into a new LinkedList, so a
					// null sub-list becomes an empty one.
					LinkedList<Planning> subPlanninglist = new LinkedList<Planning>();
					subPlanninglist.addAll(prepareDataForPlanning(planningitem.getListPlanning()));
					planningitem.setListPlanning(subPlanninglist);
					result.add(planningitem);
				} else {
					// Null items are kept as they are, so the list keeps its length and order.
					result.add(planningitem);
				}
			}
		}
		return result;
	}
	
	/**
	 * A null or empty list comes back as the same reference. Otherwise a new list keeps only
	 * non-null references whose active flag equals 1; for example [active 1, active 0, null,
	 * active 1] gives the two active ones in their order.
	 */
	private List<EntityPlanningReference> cleanUnactive(List<EntityPlanningReference> refs){
		List<EntityPlanningReference> result;
		if (null == refs || refs.isEmpty()){
			return refs;
		}
		result = new LinkedList<EntityPlanningReference>();
		for (EntityPlanningReference ref : refs){
			if (null!= ref && ref.getActive()==1) {
				result.add(ref);
			}
		}
		return result;
	}
	@Override
	public void saveTexts2(String sessionId, String entityModelName, List<Text> texts)throws ApplicationException {
		// Null or empty lists skip the server; texts go straight to the facade's setTexts, unlike
		// saveTexts, which goes through a plugin method.
		if (null != texts && !texts.isEmpty()) {
			try {
				List<com.velvilia.pubserver.plugin.entitydata.Text> serverTexts = TextServerUtils.convertTextsToServerText(sessionId, entityModelName, texts);
				ServiceLocator.getFacadeLocal().setTexts(sessionId, entityModelName, serverTexts);
			} catch (EntityManagerException e) {
				throw ServerExceptionsUtils.createException(e, "en");
			}
		}
	}

	private Map<String, PlanningInfo> savePlanning(String sessionId, String entityModelName, String searchString, List<Planning> planning,
	                                               String user) throws EntityManagerException, ApplicationException {
		// Stays null when the list is empty or converts to nothing.
		Map<String, PlanningInfo> result = null;
		// Steps run in this order: calculated-column metadata is extracted and saved through
		// plugin set methods, the planning is stored with the facade, content metadata of new
		// planning and grid elements is saved, and finally the planning infos are read back.
		if (!planning.isEmpty()) {
			// Covers the changed content-metadata calculated columns and each planning's own
			// content metadata; see extractCalculatedColumnMetaData.
			List<ContentMetaData> calculatedColumnMetaDataList = extractCalculatedColumnMetaData(sessionId, entityModelName, planning);			
			// Without a planning configuration no set methods are known, so the extracted metadata
			// is not saved through plugins.
			PlanningConfiguration planningConfiguration = getPlanningConfiguration(sessionId);
			if (null != planningConfiguration) {
				List<Entry<String, Method>> setMethodsList = CALCULATED_COLUMNS_UTILS.prepareAllSetMethods(planningConfiguration.getCalculatedColumns());
				saveCalculatedMetaDataForPlanning(sessionId, calculatedColumnMetaDataList, setMethodsList, entityModelName);
			}
			List<com.velvilia.pubserver.plugin.entitydata.Planning> serverPlanning = PlanningUtils.toServerPlanning(planning, sessionId, entityModelName,
					user);
			// A null or empty conversion skips storing, and the method returns null.
			if ((null != serverPlanning) && (!serverPlanning.isEmpty())) {
				com.velvilia.pubserver.facade.FacadeLocal facade = ServiceLocator.getFacadeLocal();
				facade.setPlanning(sessionId, entityModelName, searchString, serverPlanning);
				ServerContentMetaDataUtils.saveContentMetaDataForNewPlanningAndRealGridElement(sessionId, entityModelName, planning);
				result = PlanningUtils.getPlanningsInfo(sessionId, entityModelName, serverPlanning);
			}
		}
		return result;
	}

	

	private void saveCalculatedMetaDataForPlanning(String sessionId, List<ContentMetaData> contentMetaDataList, List<Entry<String, Method>> setMethodsList,
	                                               String entityModelName) throws ApplicationException {
		// Every set method receives the whole metadata list, not only its own column's entries.
		// Nothing is called when there are no set methods or no metadata.
		if ((null != setMethodsList) && (contentMetaDataList != null) && (!contentMetaDataList.isEmpty())) {
			Map<String, Object> parametersMap;
			for (Entry<String, Method> method : setMethodsList) {
				parametersMap = CALCULATED_COLUMNS_UTILS.parseMethodParameters(method.getValue());
				callPluginSaveData(sessionId, contentMetaDataList, method, parametersMap, entityModelName);
			}
		}

	}

	private void callPluginSaveData(String sessionId, List<ContentMetaData> contentMetaDataList, Entry<String, Method> entry,
	                                Map<String, Object> parametersMap, String entityModelName) throws ApplicationException {
		// The parsed method parameters get the metadata list under "metadata" and go to the plugin
		// with session and model as three positional arguments; the return value is dropped.
		parametersMap.put("metadata", contentMetaDataList);
		Object[] parameters = new Object[] {
				sessionId, entityModelName, parametersMap
		};
		callPluginMethodWithResult(entry.getValue().getPluginMappedName(), entry.getValue().getMethodName(), parameters);
	}

	/**
	 * Loops over the given list without descending into sub-plannings itself; for each non-null
	 * planning it converts the changed calculated columns and then the planning's own content
	 * metadata, appending both to one list.
	 */
	private List<ContentMetaData> extractCalculatedColumnMetaData(String sessionId, String entityModelName, List<Planning> planning) throws EntityManagerException {
		List<ContentMetaData> result = new LinkedList<>();
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDataList;
		if (!planning.isEmpty()) {
			for (Planning singlePlanning : planning) {
				if (null != singlePlanning) {
					Map<String, CalculatedColumnValue> calcultedColumnValue = singlePlanning.getCalculatedColumns();
					// Plannings without a calculated-column map skip straight to their own content
					// metadata.
					if (null != singlePlanning.getCalculatedColumns()) {
						contentMetaDataList = getContentMetaDataForCalculatedColumns(calcultedColumnValue);
						result.addAll(addContentmetaDataForPlanning(sessionId, entityModelName, contentMetaDataList));

					}

					contentMetaDataList = ServerContentMetaDataUtils.getContentMetaDataForPlanning(singlePlanning);
					result.addAll(addContentmetaDataForPlanning(sessionId, entityModelName, contentMetaDataList));
				}
			}
		}
		return result;
	}

	private List<ContentMetaData> addContentmetaDataForPlanning(String sessionId, String entityModelName,
	                                                            List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDataList)
			throws EntityManagerException {
		List<ContentMetaData> result = new LinkedList<>();
		// Empty input returns an empty list without calling the converter; null input is not
		// allowed, since isEmpty is called on it.
		if (!contentMetaDataList.isEmpty())
			result.addAll(ServerContentMetaDataUtils.toServerContentMetaData(sessionId, contentMetaDataList, entityModelName));
		return result;
	}

	/**
	 * Picks calculated-column values that are content metadata, carry a metadata object and are
	 * marked changed, and writes the new value into that metadata object, changing the client's
	 * object. Example: column "price" of type CONTENT_METADATA, changed, new value "9" yields its
	 * metadata with value "9"; an unchanged column or one of another type is skipped.
	 */
	private List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getContentMetaDataForCalculatedColumns(Map<String, CalculatedColumnValue> calcultedColumnValue) {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDataList = new LinkedList<>();
		Iterator<Entry<String, CalculatedColumnValue>> it = calcultedColumnValue.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, CalculatedColumnValue> entry = it.next();
			if ((null != entry.getValue()) && (entry.getValue().getType() == CalculatedColumnValue.ValueType.CONTENT_METADATA) && (null != entry.getValue().getMetaData())
					&& (entry.getValue().isChanged())) {
				com.velvilia.content.shared.contentmetadata.ContentMetaData contentMetaData = entry.getValue().getMetaData();
				contentMetaData.setValue(entry.getValue().getNewValue());
				contentMetaDataList.add(contentMetaData);
			}
		}
		return contentMetaDataList;
	}
		
	@Override
	public PlanningResult getPlanningByDocument(String sessionId, String entityModelIdentifier, List<String> documentIds, String entityIdentifier,
			String searchStr, String asyncIdentifier) throws ApplicationException 
	{
		// One response object; its planning map and uuid are set again after each document.
		PlanningResult res = new PlanningResult();
		HashMap<String, List<Planning>> result = new HashMap<String, List<Planning>>();
		// Read once per request, before the loop; may be null, in which case no calculated-column
		// inputs are collected.
		PlanningConfiguration planningConfiguration = getPlanningConfiguration(sessionId);
		List<Entry<String, Method>> getMethodsList = null;
		List<DataProvider> dataProviders = null;
		List<CalculatedColumnsInput> calculatedColumsInputList = new ArrayList<CalculatedColumnsInput>();
		// Template, page-template and entity caches are shared by all documents of this request,
		// so a template or entity used in several documents is fetched once.
		Map<Integer, PageItem> cacheOfTemplates = new HashMap<Integer, PageItem>();
		Map<String, PageTemplateAMF> cacheOfPageTemplateAMF = new HashMap<String, PageTemplateAMF>();
		Map<String, com.velvilia.pubserver.entity.Entity> entitiesCache = new HashMap<String, com.velvilia.pubserver.entity.Entity>();
		for (String documentId : documentIds) {
			try 
			{
				// Plannings of one document for the given entity and search string.
				List<com.velvilia.pubserver.plugin.entitydata.Planning> planning = ServiceLocator.getFacadeLocal().getPlanningByDocument(sessionId, entityModelIdentifier, documentId,
								entityIdentifier, searchStr, null);
				
				// The get-method list is built once, on the first document that returns plannings
				// while a configuration exists; every document with plannings then adds a
				// CalculatedColumnsInput for the background job.
				if (null != planning) 
					getMethodsList = prepareCalculatedColumnInput(entityModelIdentifier, planningConfiguration, getMethodsList, calculatedColumsInputList, documentId, planning);
				// Data providers are loaded on the first document and reused for the rest.
				if(dataProviders == null)
					dataProviders = getDataProvidersForAllClients();
				Map<String, Map<String, Serializable>> calculatedColumnValues = new HashMap<String, Map<String,Serializable>>();
				// Fills every planning of the tree with null values for every calculated column at
				// once, so the first answer already holds all columns; the real values arrive
				// later through getCalculatedColumnsResult.
				fillEmptyCalculatedColumnValues(sessionId, planning, calculatedColumnValues, getMethodsList);				
				// Conversion fills empty calculated columns and uses the shared caches, with no
				// parent because these are top-level plannings.
				ConvertPlanningParameters parameters = new ConvertPlanningParameters().setSessionId(sessionId).setModel(entityModelIdentifier)
						.setInputList(planning).setParent(null).setDataProviders(dataProviders).setCalculatedColumnValues(calculatedColumnValues)
						.setFillEmptyCalculatedColumns(true).setCacheOfTemplates(cacheOfTemplates).setCacheOfPageTemplateAMF(cacheOfPageTemplateAMF)
						.setCacheOfEntities(entitiesCache);
				List<Planning> partResult = PlanningUtils.convertPlanning(parameters);
				
				// Icons and content-metadata flags are set on the converted tree before it is
				// stored under the document id.
				PlanningUtils.setIcons(sessionId, partResult);
				setHasPlanningMetaDataEntities(partResult, entityModelIdentifier);
				result.put(documentId, partResult);
				// The map is the same object filling up, so after the loop the response holds
				// every document.
				res.setUuid(asyncIdentifier);
				res.setPlanning(result);
			}
			catch (Exception e) 
			{
				// A failure on any document aborts the whole request, and the background job is
				// never started.
				throw ServerExceptionsUtils.createException(e, "en");
			}
		}
		// Background computation starts only after all documents are converted, under the async
		// identifier the client will poll with; with a null identifier nothing starts and
		// getCalculatedColumnsResult returns null.
		if(documentIds != null &&!documentIds.isEmpty())
			prepareCalculatedColums4PlanningByDocument(sessionId, asyncIdentifier, calculatedColumsInputList);
		return res;
	}

	private List<Entry<String, Method>> prepareCalculatedColumnInput(String entityModelIdentifier, PlanningConfiguration planningConfiguration,
			List<Entry<String, Method>> getMethodsList, List<CalculatedColumnsInput> calculatedColumsInputList, String documentId,
			List<com.velvilia.pubserver.plugin.entitydata.Planning> planning) {
		// Returns the get-method list to reuse: the one passed in when present, otherwise one
		// built from the configuration's calculated columns. Without a configuration nothing is
		// built or added, and the given list, possibly null, is returned.
		if (null != planningConfiguration) {
			if (getMethodsList == null)
				getMethodsList = CALCULATED_COLUMNS_UTILS.prepareAllGetMethods(planningConfiguration.getCalculatedColumns());
			calculatedColumsInputList.add(new CalculatedColumnsInput(documentId, planning, getMethodsList, entityModelIdentifier));
		}
		return getMethodsList;
	}
	@Override
	public Map<String, Map<String, Map<String, CalculatedColumnValue>>> getCalculatedColumnsResult(String sessionId, String asyncIdentifier)
			throws ApplicationException 
	{		
		// Public entry; starts the poll with zero elapsed time.
		return getCalculatedColumnsResult(sessionId, asyncIdentifier, 0L);
	}		

	// Polls the cache every 250 ms for at most 600 seconds; status 0 means the result is complete.
	private Map<String, Map<String, Map<String, CalculatedColumnValue>>> getCalculatedColumnsResult(String sessionId, String asyncIdentifier, long time)
			throws ApplicationException 
	{		
		// A null identifier returns null at once without touching the cache.
		if(asyncIdentifier == null)
			return null;
		CalculatedColumnsResult cacheEntry = CALCULATED_COLUMNS_CACHE.get(asyncIdentifier);
		// Stops waiting when the entry has a result or an exception, or when elapsed time has
		// reached the limit; otherwise it sleeps and retries with elapsed time plus 250.
		if(cacheEntry != null && (cacheEntry.getResult() != null || cacheEntry.getException() != null) || time >= 600000L)
		{
			// An error entry is removed before its exception is thrown, so a later poll for the
			// same identifier finds no entry and waits until the time limit.
			if(cacheEntry != null && cacheEntry.getException() != null)
			{
				CALCULATED_COLUMNS_CACHE.remove(asyncIdentifier);
				throw cacheEntry.getException();
			}
			
			// The background job sets the result before it sets status 0, so a poller can briefly
			// see a result with status 1; that case falls through to another wait instead of
			// delivering.
			if(cacheEntry != null && cacheEntry.getStatus() == 0)
				return deliverResult(asyncIdentifier, cacheEntry);
			
			// Elapsed time counts sleeps of 250 each, not measured clock time; 2400 sleeps reach
			// 600000.
			if(time < 600000L)
			{
				sleep(sessionId, asyncIdentifier, 250L);
				return getCalculatedColumnsResult(sessionId, asyncIdentifier, time + 250L);
			}

			// Reached when the limit is hit without an error entry or a completed result.
			throw ServerExceptionsUtils.createException(new TimeoutException("Cannot get calculated columns results in excpected time of 600 seconds."), "en");
		}
		else
		{
			// No entry yet, or one still running without result or error: the background job may
			// not even have published its first entry.
			sleep(sessionId, asyncIdentifier, 250L);
			return getCalculatedColumnsResult(sessionId, asyncIdentifier, time + 250L);
		}		
	}

	private static final void sleep(String sessionId, String asyncIdentifier, long sleepTime)
	{
		try 
		{
			// Interruption is not passed on: the flag is restored and logged, and the caller keeps
			// polling. With the flag set, later Thread.sleep calls throw at once, so the remaining
			// polls run without waiting while the elapsed counter still grows by 250 each.
			Thread.sleep(sleepTime);
		} 
		catch (InterruptedException e) 
		{
			Thread.currentThread().interrupt();
			Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "InterruptedException in getCalculatedColumnsResult, parameter sessionId: '" + sessionId + "', asyncIdentifier: '" + asyncIdentifier + "'", e);
		}
	}

	private Map<String, Map<String, Map<String, CalculatedColumnValue>>> deliverResult(String asyncIdentifier, CalculatedColumnsResult res) 
	{
		try
		{
			// The result is read first and the cache entry removed in finally, after the value has
			// been taken, so a completed result is delivered once.
			return res.getResult();
		}
		finally 
		{
			cleanCalculatedColumnsCache(asyncIdentifier, res);
		}
	}

	private void cleanCalculatedColumnsCache(String asyncIdentifier, CalculatedColumnsResult res) 
	{
		// Removes only completed entries; entries in progress or in error stay.
		if(res.getStatus() == 0)
			CALCULATED_COLUMNS_CACHE.remove(asyncIdentifier);
	}		

	// Computes the calculated columns asynchronously; status 1 = in progress, 0 = done, 2 = error.
	private void prepareCalculatedColums4PlanningByDocument(final String sessionId, final String asyncIdentifier, 
			final List<CalculatedColumnsInput> calculatedColumsInputList)
	{
		// Without an async identifier nothing is scheduled and no result can be polled.
		if(asyncIdentifier != null)
		{
			Runnable runnable = new Runnable()
			{	
				@Override
				public void run() 
				{
					ThreadState ts = null;
					try 
					{
						// The session is validated again and bound to this worker thread before
						// any server call; requireNormalSession throws InvalidSessionException,
						// handled below.
						SessionInfo session = SessionInfo.requireNormalSession(sessionId, "ContentLib");
						ts = bindSessionToCurrentThread(asyncIdentifier, session);
						CalculatedColumnsResult calculationResult = new CalculatedColumnsResult();
						calculationResult.setStatus(1);
						// The in-progress entry is published before any computation, so pollers
						// move from no entry to status 1; the same object is later updated in
						// place.
						CALCULATED_COLUMNS_CACHE.put(asyncIdentifier, calculationResult);
						Map<String, Map<String, Map<String, CalculatedColumnValue>>> result = new HashMap<String, Map<String, Map<String, CalculatedColumnValue>>>();
						// Documents are handled in input order; the first failure stops the loop,
						// and results of documents already done are not published.
						for(CalculatedColumnsInput calculatedColumnsInput : calculatedColumsInputList)
						{							
							if(processOneCalculatedColumnsInput(sessionId, calculationResult, result, calculatedColumnsInput))
								break;
						}
						// Status 2 means processOneCalculatedColumnsInput already stored the
						// exception; only otherwise are the result and status 0 set, in that
						// order.
						if(calculationResult.getStatus() != 2)
						{
							calculationResult.setResult(result);
							calculationResult.setStatus(0);						
						}
						// Puts the same object again, which already sits in the cache.
						CALCULATED_COLUMNS_CACHE.put(asyncIdentifier, calculationResult);
					} 
					catch (com.werkii.server.exception.InvalidSessionException e) 
					{
						Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "InterruptedException in prepareCalculatedColums4PlanningByDocument, parameter sessionId: '" + sessionId + "', asyncIdentifier: '" + asyncIdentifier + "'", e);
						// A new entry replaces the in-progress one and carries the exception, so
						// the next poll throws it.
						CalculatedColumnsResult errorResult = new CalculatedColumnsResult();
						errorResult.setException(ServerExceptionsUtils.createException(e, "en"));
						errorResult.setStatus(2);
						CALCULATED_COLUMNS_CACHE.put(asyncIdentifier, errorResult);
					}
					finally
					{
						// Always runs; ts is null when binding failed or never happened.
						SessionInfo.unbindSubject(ts);
					}
				}
			};
			AsyncUtils.execAsync(runnable);
		}
	}
	private static final ThreadState bindSessionToCurrentThread(final String asyncIdentifier, SessionInfo session) 
	{
		// Returns the thread state from binding, or null when the session is null or binding
		// throws; binding failures are only logged and the job continues unbound.
		if(session != null)
		{
			try 
			{
				return session.bindSubject();			
			} 
			catch (CometException | InvalidSessionException  e) 
			{
				Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "InterruptedException in prepareCalculatedColums4PlanningByDocument, parameter sessionId: '" + session.getSessionid() + "', asyncIdentifier: '" + asyncIdentifier + "'", e);
			}
		}
		return null;
	}

	// Returns true if an error occurred; the error is stored in calculationResult.
	private boolean processOneCalculatedColumnsInput(	String sessionId,
			CalculatedColumnsResult calculationResult,
			Map<String, Map<String, Map<String, CalculatedColumnValue>>> result,
			CalculatedColumnsInput calculatedColumnsInput)
	{
		boolean errorOccured = false;
		try {
			// Fills the input's value map with one plugin call per planning record and get method,
			// recursing into sub-plannings; the map is keyed by planning identifier, then column
			// key.
			Map<String, Map<String, Serializable>> calculatedColumnValues = calculatedColumnsInput.getCalculatedColumnValues();
			fillCalculatedColumnValues(sessionId, calculatedColumnsInput.getPlanning(), calculatedColumnValues, calculatedColumnsInput.getGetMethodsList(), calculatedColumnsInput.getEntityModelIdentifier());
			// Non-empty values are converted to CalculatedColumnValue objects per planning; a
			// document without values still gets an empty map, so every processed document has an
			// entry.
			if (!calculatedColumnValues.isEmpty())
			{
				result.put(calculatedColumnsInput.getDocumentId(), CALCULATED_COLUMNS_UTILS.getCalculatedColumnValues(calculatedColumnsInput. getEntityModelIdentifier(),
								sessionId, calculatedColumnValues));
			}
			else
			{
				Map<String, Map<String, CalculatedColumnValue>> empty = new HashMap<String, Map<String, CalculatedColumnValue>>();
				result.put(calculatedColumnsInput.getDocumentId(), empty);
			}
		} catch (Exception e)
		{
			// The exception is stored and status set to 2 before the loop in run breaks.
			calculationResult.setException(ServerExceptionsUtils.createException(e, "en"));
			calculationResult.setStatus(2);
			errorOccured = true;
		}
		return errorOccured;
	}





    /**
     * @param sessionId
     * @param planning
     * @param calculatedColumnValues
     * @param getMethodsList
     * @throws ApplicationException
     */
    private void fillEmptyCalculatedColumnValues(String sessionId, List<com.velvilia.pubserver.plugin.entitydata.Planning> planning, Map<String, Map<String, Serializable>> calculatedColumnValues,
            List<Map.Entry<String, Method>> getMethodsList) throws ApplicationException {
        // getMethodsList must be non-null. Example: planning P1 with sub-planning P2 and columns
        // colA and colB ends as {P1: {colA: null, colB: null}, P2: {colA: null, colB: null}}.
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
        // Writes a null value for this column under each planning identifier of the tree, creating
        // the inner map on first use; plannings sharing an identifier share one inner map.
        for (com.velvilia.pubserver.plugin.entitydata.Planning singlePlanning : planning) {
            Object columnValueObj = null;

            if (calculatedColumnValues.containsKey(singlePlanning.getIdentifier())) {
                calculatedColumnValues.get(singlePlanning.getIdentifier()).put(entry.getKey(), (Serializable) columnValueObj);
            } else {
                Map<String, Serializable> valueMap = new HashMap<String, Serializable>();
                valueMap.put(entry.getKey(), (Serializable) columnValueObj);

                calculatedColumnValues.put(singlePlanning.getIdentifier(), valueMap);
            }

            // Recursion stops at a null sub-list.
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
        // Walks the whole planning tree depth-first with one facade lookup per node; a null list
        // ends recursion.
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
        // Method parameters are parsed once per get method, and that same map object is shared by
        // every planning record of the tree, with "planningRecord" and "metadata" overwritten for
        // each record.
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
                    // Each planning record's own content metadata is read and handed to the plugin
                    // together with the record itself.
                    List<ContentMetaData> serverContent = ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfPlanning(sessionId, entityModelIdentifier, singlePlanning.getEntityPlanningId(),
                            singlePlanning.getIdentifier(), "", null, "");
                    parametersMap.put("planningRecord", singlePlanning);

                    Object columnValueObj = callPluginForListContentMetaData(sessionId, entry, parametersMap, entityModelIdentifier, serverContent);

                    // The plugin's value is stored under planning identifier and column key, next
                    // to other columns of the same planning.
                    if (calculatedColumnValues.containsKey(singlePlanning.getIdentifier())) {
                        calculatedColumnValues.get(singlePlanning.getIdentifier()).put(entry.getKey(), (Serializable) columnValueObj);
                    } else {
                        Map<String, Serializable> valueMap = new HashMap<String, Serializable>();
                        valueMap.put(entry.getKey(), (Serializable) columnValueObj);

                        calculatedColumnValues.put(singlePlanning.getIdentifier(), valueMap);
                    }

                    // Sub-plannings are computed with the same column, method and shared parameter
                    // map.
                    if (null != singlePlanning.getListPlanning()) {
                        callPluginForSinglePlanning(sessionId, singlePlanning.getListPlanning(), calculatedColumnValues, entry, parametersMap, entityModelIdentifier);
                    }
                } catch (Exception e) {
                    // Any failure for one record aborts the rest of the column and of the
                    // document.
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
            // C-script actions of the class and type, converted to client Action objects.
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

            // Returns true whenever the server call returns; failures surface as
            // ApplicationException, so false is never returned.
            ServiceLocator.getServerJobsActionsLocal().execCscript(sessionId, scriptId, docId, runDate, recreateDocument);
            result = true;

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
                // The cached configuration is read under the fixed key "PC"; the static loader
                // below is used when the cache field is null or throws.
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
            // The four search values and the document id go to the find statement on the server;
            // the result buckets are converted and enriched.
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
            // Publications of the branch, with or without the root, converted from the extended
            // server form.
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
            // A null array from the server leaves the result empty; otherwise the converted
            // parameters also get their drop-down values filled in by ParametersHelper.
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

        // Only identifiers whose type value is exactly "publication" contribute; ParametersHelper
        // appends matching publications to one list, and duplicates in that list are dropped below
        // by id.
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

        // Each distinct publication id is handled once and only if not deleted (deleted equal to
        // 0); its parameters are read non-recursively, so recursive only affects the collecting
        // step above.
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
            // Publication parameters of one parameter id, converted without drop-down values.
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
            // Document parameters of one parameter id; the document converter needs the session.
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
            // Parameters of one document as assembled by ParametersHelper.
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
            // Any type other than "publication" is treated as a document id; both helpers add
            // entries into the one result map.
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
            // Parameter definitions of one id, converted to client parameters.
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
            // Directory listing from the server files bean, converted with the requested path.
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
            // Loaded by config name only; conversion needs the session.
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

            // Read from a fixed pubserver folder, with custom_ServerConfig.xml alongside
            // ServerConfig.xml; getConfigWithCustom decides how the two are combined. A null
            // config yields a null result.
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
            // Unlike getTexts, this searches all texts of an entity by searchText, without a
            // bucket, and adds no flags or labels.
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
            // Sorted in place in natural String order.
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
            // Status of the publication parameter across documents of the publication, optionally
            // including sub-publications.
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
            // Sorted in place in natural String order.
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

            // maxResults and the three filters go to the tracer unchanged; only session id, source
            // and user are copied from each traced session.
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
            // The three trailing arguments are sent as empty strings. The single returned
            // parameter is wrapped in an array to reuse the list converter and the drop-down
            // filler, and the first converted item is returned; a null server answer returns null.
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
            // The leading true selects documents in the shared helper.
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
            // The leading false selects publications in the shared helper.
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
            // The plugin gets the records list as its only argument and its answer is cast to
            // Boolean and unboxed; a null or non-Boolean answer reaches the client as
            // ApplicationException.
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
            // Loaded by model and config name; conversion uses session and language.
            Gui config = ServiceLocator.getEntityDialogLocal().getEntityDialogConfig(modelName, configName);

            return ConfigUtils.convertEntityDialogConfig(sessionId, config, language);
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }



	@Override
	public List<KeyValue> setEntityKeyValues(String sessionId, String model, String searchStr, List<KeyValue> keyValues) throws ApplicationException {    
		List<KeyValue> result = null;
		try {
			// Key values are converted with session and model, stored with the search string, and
			// the list returned by the bean is converted back with no parent entity identifier.
			List<com.velvilia.pubserver.plugin.entitydata.KeyValue> serverKeyValues = KeyValuesServerUtils.toServerKeyValues(sessionId, model, keyValues);
			List<com.velvilia.pubserver.plugin.entitydata.KeyValue> resultKeyValues = ServiceLocator.getKeyValuesLocal().setEntityKeyValues(sessionId, model, searchStr, serverKeyValues);
			result = KeyValuesUtils.convertKeyValues(resultKeyValues, model, null);
			return result;
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Cord> setEntityCords(String sessionId, String model, String searchStr, List<Cord> cords, Bucket parentBucket) throws ApplicationException {
		List<Cord> result = null;
		try {
			// parentBucket must be non-null: it is used both to build the server cords and for the
			// entity identifier of the returned cords.
			List<com.velvilia.pubserver.plugin.entitydata.Cord> serverCords = CordServerUtils.toServerCords(sessionId, model, cords, parentBucket);
			List<com.velvilia.pubserver.plugin.entitydata.Cord> resultCords = ServiceLocator.getCordsLocal().setEntityCords(sessionId, model, searchStr, serverCords);
			result = CordsUtils.convertCords(resultCords, model, parentBucket.getEntityIdentifier());
			return result;
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public ParamDropDownValue[] getPucParamDropDownValue(String sessionId, int paramId) throws ApplicationException {
		ParamDropDownValue[] result = null;
		try {
			// Drop-down values of one parameter, converted to a client array.
			PucParamDropdownValue[] drops = ServiceLocator.getParametersLocal().getPucParamDropDownValue(sessionId, paramId);
			result = ParametersUtils.convertDropDownValues(drops);
			return result;
		} catch (ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Price> setEntityPrices(String sessionId, String model, String searchStr, List<Price> prices) throws ApplicationException {
		List<Price> result = null;
		try {
			// Same store-and-convert-back path as setEntityKeyValues, for prices.
			List<com.velvilia.pubserver.plugin.entitydata.Price> serverPrices = PriceServerUtils.toServerPrices(sessionId, model, prices);
			List<com.velvilia.pubserver.plugin.entitydata.Price> resultPrices = ServiceLocator.getPricesLocal().setEntityPrices(sessionId, model, searchStr, serverPrices);
			result = PriceUtils.convertPrices(resultPrices, model, null);
			return result;
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public boolean checkIsJobForDocument(String sessionId, String documentId) throws ApplicationException {
		boolean result = false;
		try {
			// True when the server reports a job for the document.
			result =  ServiceLocator.getServerJobsActionsLocal().checkIsJobForDocument(sessionId, documentId);
			return result;
		} catch (ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public String mailIt(String from, String to, String subject, String textmessage) throws ApplicationException {
		try {
			// The send status is returned as its toString text.
			MailLocal.SentStatus resultStatus = ServiceLocator.getSendMailLocal().mailIt(from, to, subject, textmessage);
			return resultStatus.toString();
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public com.velvilia.content.shared.context.ContextCriteria getContextCriteria(String sessionId, String modelName, String customerName, String configName) throws ApplicationException {
		com.velvilia.content.shared.context.ContextCriteria result = null;
		try {
			// An empty config name is rejected; the ApplicationException thrown here also passes
			// through the catch below.
			if (configName == null || configName.isEmpty()) {
				throw new ApplicationException("Config name is empty !");
			}
			String customer = customerName;
			// A missing customer falls back to the active client.
			if (customer == null || customer.isEmpty()) {
				customer = getActiveClient(sessionId);
			}
			com.werkii.planning.ejb.config.ContextCriteria serverContextCriteria = ServiceLocator.getGuiConfigsLocal().getContextCriteria(modelName, customer, configName);
			result = ContextUtils.createContextCriteria(serverContextCriteria);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public KeyValuesConfig getKeyValuesConfig(String modelName, String customerName, String language) throws ApplicationException {
		KeyValuesConfig result = null;
		try {
			// Always reads "KeyValuesConfig.xml" for the model and customer; language is used only
			// for conversion.
			com.werkii.planning.ejb.config.KeyValuesConfig serverKeyValuesConfig = ServiceLocator.getGuiConfigsLocal().getKeyValuesConfig(modelName, customerName, "KeyValuesConfig.xml");
			result = KeyValuesUtils.createKeyValuesConfig(serverKeyValuesConfig, language);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public KeyValuesConfig getKeyValuesConfiguration(String sessionId, String model, String locale, String entity, String language) throws ApplicationException {
		KeyValuesConfig result = null;
		try {
			// The same active client is used for the key-values configuration and the entity
			// dialog configuration. The entity's single config gives the editor config name, and
			// locale is passed where the dialog converter expects a language; when the entity has
			// no config, the result has no dialog config.
			String clientName = getActiveClient(sessionId);
			result = getKeyValuesConfig(model, clientName, language);
			if (result != null) {
				KeyValueConfig config = KeyValuesUtils.getSingleConfig(result, entity);
				if (config != null) {
					EntityDialogConfig dialogConfig = getEntityDialogConfigForClient(sessionId, model, config.getEditorConfig(), locale, clientName);
					result.setDialogConfig(dialogConfig);
				}
			}
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	private EntityDialogConfig getEntityDialogConfigForClient(String sessionId, String modelName, String configName, String language, String clientName) throws ApplicationException {
		try {
			// Same as getEntityDialogConfig but for a named client.
			com.werkii.planning.ejb.gui.Gui config = ServiceLocator.getEntityDialogLocal().getEntityDialogConfigForClient(modelName, configName, clientName);
			return ConfigUtils.convertEntityDialogConfig(sessionId, config, language);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public BucketsTreeConfig getBucketsTreeConfig(String sessionId, String configName, String language) throws ApplicationException {
		BucketsTreeConfig result = null;
		try {
			if (configName == null || configName.isEmpty()) {
				throw new ApplicationException("Config name is empty !");
			}
			com.werkii.planning.ejb.config.BucketsTreeConfig serverBucketsTreeConfig = ServiceLocator.getGuiConfigsLocal().getBucketsTreeConfig(configName);
			// Menu items of the server config get their wizard type set before conversion, so the
			// converted tree carries it.
			ServerMenuUtils.setTypeOfWizardForMenuItem(serverBucketsTreeConfig);
			result = BucketUtils.convertBucketsTreeConfig(sessionId, serverBucketsTreeConfig, language);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public ContentDetailsConfig getContentDetailsConfig(String sessionId, String configName, String language) throws ApplicationException {
		ContentDetailsConfig result = null;
		try {
			if (configName == null || configName.isEmpty()) {
				throw new ApplicationException("Config name is empty !");
			}
			com.werkii.planning.ejb.config.ContentDetailsConfig serverConfig = ServiceLocator.getGuiConfigsLocal().getContentDetailsConfig(configName);
			// Each tab config is adjusted the same way; getListOfTabConfigs must not return null.
			List<TabConfig> tabConfigs = serverConfig.getListOfTabConfigs();
			for (TabConfig tabConfig : tabConfigs) {
				ServerMenuUtils.setTypeOfWizardForMenuItem(tabConfig);
			}
			result = ContentUtils.convertContentDetailsConfig(serverConfig, language);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	public static Serializable callPluginMethodWithResult(String mappedName, String methodName, Object[] parameters) throws ApplicationException {
		try {
			// Shared by the calculated-column and wizard paths. The plugin's return value is cast
			// to Serializable, which a null passes; only ParameterInterpreterException is
			// translated here.
			return (Serializable) ReflectionAPIUtils.callPluginMethodWithException(mappedName, methodName, parameters, true);
		} catch (ParameterInterpreterException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public void callPluginMethod(String sessionId, String mappedName, String methodName, List<Map<String, String>> parameters) throws ApplicationException {
		// The whole list becomes the plugin method's single argument.
		callPlugin(mappedName, methodName, parameters);
	}

	private Object callPlugin(String mappedName, String methodName, Object parameters) throws ApplicationException {
		Object result = null;
		try {
			// The argument, whatever its type, is wrapped as the only element of the argument
			// array.
			result = ReflectionAPIUtils.callPluginMethodWithException(mappedName, methodName, new Object[]{parameters}, true);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Bucket> dataProviderGetBuckets(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<Bucket> result = null;
		try {
			// All fields of the data provider description are passed positionally; the raw result
			// must be a list of server buckets, which is converted and enriched.
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			result = BucketUtils.convertBuckets((List) rawResult, entityModel, null);
			setAdditionalInfoToBuckets(sessionId, entityModel, result);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	private Object dataProviderGet(String sessionId, String entityModel, String dataProviderId, Map<String, Object> constants) throws ApplicationException {
		Object result = null;
		try {
			// Only provider, model and constants are set; the thirteen other filters are blank, so
			// callers pass everything through constants.
			result = ServiceLocator.getDataProvider().get(sessionId, dataProviderId, entityModel, "", "", "", "", "", "", "", "", "", "", "", "", "", constants);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public String dataProviderGetString(DataProviderInput dataProviderInput) throws ApplicationException {
		String result = null;
		try {
			// Returns the first element, or null for an empty or null list; a non-list result
			// fails the cast.
			List<String> list = (List<String>) ServiceLocator.getDataProvider().get(dataProviderInput.getSessionId(), dataProviderInput.getDataProviderId(), dataProviderInput.getEntityModel(),
					dataProviderInput.getEntityIdentifier(), dataProviderInput.getResultEntityIdentifier(), dataProviderInput.getRecordIdentifier(), dataProviderInput.getRecordGroupIdentifier(),
					dataProviderInput.getSearchstring(), dataProviderInput.getAssortment(), dataProviderInput.getCountry(), dataProviderInput.getLanguage(), dataProviderInput.getWell(),
					dataProviderInput.getPublicationId(), dataProviderInput.getTargetgroup(), dataProviderInput.getMarket(), dataProviderInput.getDocumentId(), dataProviderInput.getConstants());
			if (list != null && !list.isEmpty()) {
				result = list.get(0);
			}
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Price> dataProviderGetPrices(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<Price> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			// The raw result must be a list of server prices; conversion gets no parent entity
			// identifier.
			result = PriceUtils.convertPrices((List<com.velvilia.pubserver.plugin.entitydata.Price>) rawResult, entityModel, null);
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<KeyValue> dataProviderGetKeyValues(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<KeyValue> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			// The raw result must be a list of server key values.
			result = KeyValuesUtils.convertKeyValues((List<com.velvilia.pubserver.plugin.entitydata.KeyValue>) rawResult, entityModel, null);
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MediaAsset> dataProviderGetMediaAssets(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<MediaAsset> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			// The raw result must be a list of server media assets; conversion needs the session.
			result = MediaAssetsUtils.convertMediaAssets(sessionId, entityModel, (List) rawResult, null);
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Text> dataProviderGetTexts(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<Text> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			// The raw result must be a list of server texts.
			result = TextUtils.convertTexts((List) rawResult, entityModel, null);
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Cord> dataProviderGetCords(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<Cord> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			// The raw result must be a list of server cords.
			result = CordsUtils.convertCords((List<com.velvilia.pubserver.plugin.entitydata.Cord>) rawResult, entityModel, null);
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, String> dataProviderGetMapStringString(DataProviderInput dataProviderInput) throws ApplicationException {
		Map<String, String> result = null;
		try {
			// The raw result is cast to a string map as is, so null passes through.
			result = (Map<String, String>) ServiceLocator.getDataProvider().get(dataProviderInput.getSessionId(), dataProviderInput.getDataProviderId(), dataProviderInput.getEntityModel(),
					dataProviderInput.getEntityIdentifier(), dataProviderInput.getResultEntityIdentifier(), dataProviderInput.getRecordIdentifier(), dataProviderInput.getRecordGroupIdentifier(),
					dataProviderInput.getSearchstring(), dataProviderInput.getAssortment(), dataProviderInput.getCountry(), dataProviderInput.getLanguage(), dataProviderInput.getWell(),
					dataProviderInput.getPublicationId(), dataProviderInput.getTargetgroup(), dataProviderInput.getMarket(), dataProviderInput.getDocumentId(), dataProviderInput.getConstants());
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public String getActiveClient(String sessionId) throws ApplicationException {
		try {
			// Returns the client manager's default client; getContextDefinitions,
			// getContextCriteria and getKeyValuesConfiguration rely on it.
			return ServiceLocator.getClientManagerLocal().getDefaultClient();
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public String prepareRecordstringId(String sessionId, String model, int type, EntityClass entity) throws ApplicationException {
		try {
			// The record string id is computed by IdentifiersHelper from model, type and entity.
			return IdentifiersHelper.calculateRecordStringId(sessionId, model, type, entity);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}



	@Override
	public List<Bucket> getBucketsByIdentifiers(String sessionId,
			List<BucketSearchInfo> bucketsToFind) throws ApplicationException {
		List<Bucket> buckets = new ArrayList<Bucket>();
		// Each search is independent: a missing context becomes a null server context, empty
		// answers are skipped, and found buckets are converted with the search's model and entity,
		// enriched and appended. Any failure aborts the whole call and discards buckets found so
		// far.
		for (BucketSearchInfo bucketSearchInfo : bucketsToFind) {
			// Convert context
			try {
				com.velvilia.pubserver.plugin.entitydata.Context senderContext = bucketSearchInfo.getContext()!=null?ContextUtils.convertToServerContext(bucketSearchInfo.getContext()):null;

				List<com.velvilia.pubserver.plugin.entitydata.Bucket> serverBuckets =
						ServiceLocator.getFacadeLocal().getEntityBucketsByIdentifier(sessionId,
								bucketSearchInfo.getModelIdentifier(),
								bucketSearchInfo.getIdentifier(),
								bucketSearchInfo.getEntityIdentifier(),
								senderContext, bucketSearchInfo.getSearchStr());
				if (serverBuckets!=null && !serverBuckets.isEmpty()) {
					List<Bucket> serverBucketsResponse = BucketUtils.convertBuckets(serverBuckets, bucketSearchInfo.getModelIdentifier(), bucketSearchInfo.getEntityIdentifier());
					setAdditionalInfoToBuckets(sessionId, bucketSearchInfo.getModelIdentifier(), serverBucketsResponse);
					buckets.addAll(serverBucketsResponse);
				}
			} catch (Exception e) {
				throw ServerExceptionsUtils.createException(e, "en");
			}
		}
		return buckets;
	}

	@Override
	public List<String> getRootBucketEntities(String model) {
		// Root-only bucket entity names, neither sorted nor translated on failure, unlike
		// getBucketsEntities.
		List<String> result = ServiceLocator.getEntitiesLocal().getBucketsEntities(model, true);
		return result;
	}

	@Override
	public boolean checkBucketsRecursiveLoop(String sessionId,
			String entityModelName, List<Bucket> buckets)
			throws ApplicationException {
		boolean result = false;
		try{
			// The loop check itself is done by ServerBucketUtils.
			result = ServerBucketUtils.checkBucketsRecursiveLoop(sessionId, entityModelName, buckets);
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityBuckets(String sessionId,
			String entityModelIdentifier, List<Bucket> buckets) throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			// DeleteHelper produces status entries before deletion; the server's delete statuses
			// follow them in the same list, translated into the session's language. Example: two
			// pre-check entries and three server statuses return five entries, pre-check first.
			// The server is not called when conversion yields no buckets.
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, buckets);
			List<com.velvilia.pubserver.plugin.entitydata.Bucket> serverBuckets = ServerBucketUtils.convertToServerBuckets(buckets);
			if (!serverBuckets.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getBucketsLocal().deleteEntityBuckets(sessionId, entityModelIdentifier, serverBuckets);
				// getLanguage needs a normal session and throws InvalidSessionException otherwise,
				// caught below.
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityKeyValues(String sessionId,
			String entityModelIdentifier, List<KeyValue> keyValues) throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			// Same flow as deleteEntityBuckets for key values.
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, keyValues);
			List<com.velvilia.pubserver.plugin.entitydata.KeyValue> serverKeyValues = KeyValuesServerUtils.toServerKeyValues(
					sessionId, entityModelIdentifier, keyValues);
			if (!serverKeyValues.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getKeyValuesLocal().deleteEntityKeyValues(sessionId, entityModelIdentifier, serverKeyValues);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityTexts(String sessionId,
			String entityModelIdentifier, List<Text> texts)
			throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			// Same flow as deleteEntityBuckets for texts.
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, texts);
			List<com.velvilia.pubserver.plugin.entitydata.Text> serverTexts = TextServerUtils.convertTextsToServerText(sessionId, entityModelIdentifier, texts);
			if (!serverTexts.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getTextsLocal().deleteEntityTexts(sessionId, entityModelIdentifier, serverTexts);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityMediaAssets(String sessionId,
			String entityModelIdentifier, List<MediaAsset> mediaAssets)
			throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			// Same flow as deleteEntityBuckets for media assets.
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, mediaAssets);
			List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> serverMediaAssets = MediaAssetServerUtils.convertToServerMediaAssets(
					sessionId, entityModelIdentifier, mediaAssets);
			if (!serverMediaAssets.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getMediaAsset().deleteEntityMediaAssets(sessionId, entityModelIdentifier, serverMediaAssets);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityPrices(String sessionId,
			String entityModelIdentifier, List<Price> prices)
			throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			// Same flow as deleteEntityBuckets for prices.
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, prices);
			List<com.velvilia.pubserver.plugin.entitydata.Price> serverPrices = PriceServerUtils.toServerPrices(sessionId, entityModelIdentifier, prices);
			if (!serverPrices.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getPricesLocal().deleteEntityPrices(sessionId, entityModelIdentifier, serverPrices);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityCords(String sessionId,
			String entityModelIdentifier, List<Cord> cords, Bucket parentBucket)
			throws ApplicationException {
		List<DeleteInfo> result = null;
		try{
			// Same flow as deleteEntityBuckets for cords; parentBucket is needed to build the
			// server cords.
			List<DeleteInfo> preDeleteStatusInfo = DeleteHelper.prepareListOfEntitiesForDelete(sessionId, entityModelIdentifier, cords);
			List<com.velvilia.pubserver.plugin.entitydata.Cord> serverCords = CordServerUtils.toServerCords(
					sessionId, entityModelIdentifier, cords, parentBucket);
			if (!serverCords.isEmpty()) {
				List<DeleteEntityStatus> statuses = ServiceLocator.getCordsLocal().deleteEntityCords(sessionId, entityModelIdentifier, serverCords);
				List<DeleteInfo> statusInfo = DeleteInfoServerUtils.convertStatuses(statuses, getLanguage(sessionId));
				preDeleteStatusInfo.addAll(statusInfo);
			}
			result = preDeleteStatusInfo;
		} catch (EntityManagerException e){
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public boolean isEnityUsedInPucParameter(String sessionId,
			String identifier, String entityIdentifier,
			String modelIdentifier) throws ApplicationException {
		try {
			// True when the entity record is referenced by a publication or document parameter.
			boolean b = ServiceLocator.getCometDataLocal().isEnityUsedInPucParameter(sessionId,
					identifier, entityIdentifier, modelIdentifier);
			return b;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getCordsEntitiesList(String model) throws ApplicationException {
		try {
			// Converted and sorted by Entity's natural order.
			List<EntityCord> serverEntities = ServiceLocator.getEntitiesLocal().getCordsEntitiesList(model);
			List<Entity> clientEntities = EntitiesUtils.convertCordsEntities(serverEntities);
			Collections.sort(clientEntities);
			return clientEntities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getKeyValuesEntitiesList(String model) throws ApplicationException {
		try {
			List<EntityKeyValue> serverEntities = ServiceLocator.getEntitiesLocal().getKeyValuesEntitiesList(model);
			List<Entity> clientEntities = EntitiesUtils.convertKeyValuesEntities(serverEntities);
			Collections.sort(clientEntities);
			return clientEntities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getPricesEntitiesList(String model) throws ApplicationException {
		try {
			List<EntityPrice> serverEntities = ServiceLocator.getEntitiesLocal().getPricesEntitiesList(model);
			List<Entity> clientEntities = EntitiesUtils.convertPriceEntities(serverEntities);
			Collections.sort(clientEntities);
			return clientEntities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getTextsEntitiesList(String model) throws ApplicationException {
		try {
			List<EntityText> serverEntities = ServiceLocator.getEntitiesLocal().getTextsEntitiesList(model);
			// Conversion and sorting happen in one helper for text entities.
			List<Entity> entities = EntitiesUtils.convertAndSortTextEntities(serverEntities);
			return entities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getTextsEntitiesListForParentBucket(String model,
			String parentEntityId) throws ApplicationException {
		try {
			// Only text entities under the given parent entity.
			List<EntityText> serverEntities = ServiceLocator.getEntitiesLocal().getTextsEntitiesListForParentBucket(model, parentEntityId);
			List<Entity> entities = EntitiesUtils.convertAndSortTextEntities(serverEntities);
			return entities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Entity> getMediaAssetsEntitiesList(String model) throws ApplicationException {
		try {
			List<EntityMediaAsset> serverEntities = ServiceLocator.getEntitiesLocal().getMediaAssetsEntitiesList(model);
			// Converted and sorted by Entity's natural order.
			List<Entity> clientEntities = EntitiesUtils.convertMediaAssetsEntities(serverEntities);
			Collections.sort(clientEntities);
			return clientEntities;
		} catch (Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public ContentMetaDataDialogConfig getContentMetaDataDialogConfig(
			String sessionId, String configName, String language)
			throws ApplicationException {
		ContentMetaDataDialogConfig result = null;
		try {
			// An empty config name reaches the else branch and throws before any lookup.
			if(configName!=null && !configName.isEmpty()){
				com.werkii.planning.ejb.config.ContentMetaDataDialogConfig serverContentMetaDataDialogConfig =
						ServiceLocator.getGuiConfigsLocal().getContentMetaDataDialogConfig(configName);
				result = ContentMetaDataUtils.convertMetaDataDialogConfig(serverContentMetaDataDialogConfig);
			} else {
				throw new ApplicationException("Config name is empty !");
			}
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> setEntityContentMetaData(
			String sessionId, String entityModelIdentifier,
			List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDataList)
			throws ApplicationException {
		// Starts as an immutable empty list and is replaced by the converted answer.
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = Collections.emptyList();
		try {
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContentMetaDataList =
					ServerContentMetaDataUtils.toServerContentMetaData(sessionId, contentMetaDataList, entityModelIdentifier);
			serverContentMetaDataList = ServiceLocator.getContentMetaDataLocal().setEntityContentMetaData(sessionId, entityModelIdentifier, serverContentMetaDataList);
			result = ContentMetaDataUtils.convertMetaData(serverContentMetaDataList, entityModelIdentifier, sessionId);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<DeleteInfo> deleteEntityContentMetaData(String sessionId,
			String entityModelIdentifier,
			List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDataList)
			throws ApplicationException {
		// The empty list is replaced by the translated delete statuses.
		List<DeleteInfo> result = Collections.emptyList();
		try {
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContentMetaDataList =
					ServerContentMetaDataUtils.toServerContentMetaData(sessionId, contentMetaDataList, entityModelIdentifier);
			List<DeleteEntityStatus> status = ServiceLocator.getContentMetaDataLocal().deleteEntityContentMetaData(sessionId, entityModelIdentifier, serverContentMetaDataList);
			result = DeleteInfoServerUtils.convertStatuses(status, getLanguage(sessionId));
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		} catch (com.werkii.server.exception.InvalidSessionException e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<ModelEntity> getEntityContentMetaData(
			String entityIdentifier, String entityModelIdentifier) {
		// No exception translation here; the bean is called with entity first and model second.
		List<com.werkii.planning.ejb.entity.ModelEntity> serverEntities =
				ServiceLocator.getEntitiesLocal().getEntityContentMetaData(entityIdentifier, entityModelIdentifier);
		List<ModelEntity> clientEntities = EntitiesUtils.convertModelEntities(serverEntities);
		return clientEntities;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfBucket(
			String sessionId, String entityModelIdentifier, Bucket bucket)
			throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
		try {
			// The three trailing arguments are the fixed empty string, null and empty string used
			// by every metadata getter below.
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContent =
					ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfBucket(sessionId,
							entityModelIdentifier, bucket.getEntityIdentifier(),
							bucket.getIdentifier(), "", null, "");

			result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfCord(
			String sessionId, String entityModelIdentifier,
			Cord cord) throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
		try {
			// Same lookup for a cord, by its entity identifier and identifier.
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContent =
					ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfCord(sessionId,
							entityModelIdentifier, cord.getEntityIdentifier(),
							cord.getIdentifier(), "", null, "");

			result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfKeyValue(
			String sessionId, String entityModelIdentifier,
			KeyValue keyValue) throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
		try {
			// Same lookup for one key value.
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContent =
					ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfKeyValue(sessionId,
							entityModelIdentifier, keyValue.getEntityIdentifier(),
							keyValue.getIdentifier(), "", null, "");

			result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfKeyValues(
			String sessionId, String entityModelIdentifier,
			List<KeyValue> keyValues) throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result =
				new ArrayList<com.velvilia.content.shared.contentmetadata.ContentMetaData>();
		// One server call per key value; the lists are concatenated in input order.
		for (KeyValue keyValue : keyValues) {
			result.addAll(getEntityMetadataOfKeyValue(sessionId, entityModelIdentifier, keyValue));
		}
		return result;
	}

	@Override
	public Map<LinkedKeyValueInfo, List<com.velvilia.content.shared.contentmetadata.ContentMetaData>> getGroupedEntityMetadataOfKeyValues(
			String sessionId, String entityModelIdentifier,
			Map<LinkedKeyValueInfo, List<KeyValue>> keyValues) throws ApplicationException {
		Map<LinkedKeyValueInfo, List<com.velvilia.content.shared.contentmetadata.ContentMetaData>> result =
				new HashMap<LinkedKeyValueInfo, List<com.velvilia.content.shared.contentmetadata.ContentMetaData>>();
		for (Map.Entry<LinkedKeyValueInfo, List<KeyValue>> keyValuesEntry : keyValues.entrySet()) {
			// Only groups whose key is selected get an entry; others are left out of the map.
			if (keyValuesEntry.getKey().isSelected()) {
				List<com.velvilia.content.shared.contentmetadata.ContentMetaData> subResult = getEntityMetadataOfKeyValues(sessionId,
						entityModelIdentifier, keyValuesEntry.getValue());
				result.put(keyValuesEntry.getKey(), subResult);
			}
		}
		return result;
	}

	@Override
	public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfMediaAsset(
			String sessionId, String entityModelIdentifier,
			MediaAsset mediaAsset) throws ApplicationException {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
		try {
			// Same lookup for a media asset.
			List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContent =
					ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfMediaAsset(sessionId,
							entityModelIdentifier, mediaAsset.getEntityIdentifier(),
							mediaAsset.getIdentifier(), "", null, "");

			result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}




    @Override
    public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfPlanning(
	    String sessionId, String entityModelIdentifier, Planning planning)
	    throws ApplicationException {
	List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
	try {
	    // Same lookup for a planning, by its entity identifier and identifier.
	    List<ContentMetaData> serverContent = ServiceLocator.getContentMetaDataLocal()
		    .getEntityMetadataOfPlanning(sessionId, entityModelIdentifier,
			    planning.getEntityIdentifier(),
			    planning.getIdentifier(), "", null, "");
	    result = ContentMetaDataUtils.convertMetaData(serverContent,
		    entityModelIdentifier, sessionId);
	    return result;
	} catch (EntityManagerException e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfPrice(String sessionId,
	    String entityModelIdentifier, Price price)
	    throws ApplicationException {
	List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
	try {
	    // Prices are identified by their entity price id rather than getEntityIdentifier.
	    List<ContentMetaData> serverContent = ServiceLocator.getContentMetaDataLocal()
		    .getEntityMetadataOfPrice(sessionId, entityModelIdentifier,
			    price.getEntityPriceId(),
			    price.getIdentifier(), "", null, "");
	    result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
	    return result;
	} catch (EntityManagerException e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfText(String sessionId,
	    String entityModelIdentifier, Text text)
	    throws ApplicationException {
	List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
	try {
	    // Same lookup for a text.
	    List<ContentMetaData> serverContent = ServiceLocator.getContentMetaDataLocal()
		    .getEntityMetadataOfText(sessionId, entityModelIdentifier,
			    text.getEntityIdentifier(),
			    text.getIdentifier(), "", null, "");
	    result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
	    return result;
	} catch (EntityManagerException e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public boolean preCheckTreeElement(String sessionId,
	    String nodeId, boolean recursive) throws ApplicationException {
	boolean result = false;
	try {
	    // Precheck result of the tree node, optionally including children.
	    result = ServiceLocator.getDocumentLocal().preCheckTreeElement(
		    sessionId, nodeId, recursive);
	    return result;
	} catch (ServerException e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public WizardConfig getComplexWizardConfig(String sessionId,
	    String configName, String language) throws ApplicationException {
	WizardConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    Wizard wizardConfig = ServiceLocator.getGuiConfigsLocal()
		    .getComplexWizardConfig(configName);
	    // A null config is rejected with a message naming the config.
	    if (wizardConfig == null) {
		throw new ApplicationException("Config is null: "
			+ configName);
	    }
	    result = ConfigUtils.convertComplexWizardConfig(sessionId,
		    wizardConfig, language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public LinkedBuckets getLinkedBucketsConfig(String sessionId,
	    String configName, String language) throws ApplicationException {
	LinkedBuckets result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    com.werkii.planning.ejb.config.LinkedBuckets linkedBucketsConfig = ServiceLocator.getGuiConfigsLocal()
		    .getLinkedBuckets(configName);
	    if (linkedBucketsConfig == null) {
		// The template is filled with String.replace, so "%s" is replaced literally: config
		// "lb.xml" gives "Server returned null linked buckets config for file: lb.xml".
		throw new ApplicationException(
			"Server returned null linked buckets config for file: %s"
				.replace("%s", configName));
	    }
	    result = ConfigUtils.convertLinkedBuckets(linkedBucketsConfig,
		    language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public MasterRecordsListConfig getMasterRecordsListConfig(
	    String sessionId, String configName, String language)
	    throws ApplicationException {
	MasterRecordsListConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    // Unlike the wizard and linked-bucket getters, a null server config is passed to the
	    // converter as is.
	    MasterRecordsList masterRecordsListConfig = ServiceLocator
		    .getGuiConfigsLocal().getMasterRecordsListConfig(
			    configName);
	    // convert
	    result = ConfigUtils.convertMasterRecordsListConfig(
		    masterRecordsListConfig, language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public MetaDataListConfig getMetaDataListConfig(String sessionId,
	    String configName, String language) throws ApplicationException {
	MetaDataListConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    // Null server config is passed to the converter as is.
	    MetaDataList metaDataListConfig = ServiceLocator
		    .getGuiConfigsLocal().getMetaDataListConfig(configName);
	    result = ConfigUtils.convertMetaDataListConfig(metaDataListConfig,
		    language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public KeyValuesListConfig getKeyValuesListConfig(String sessionId,
	    String configName, String language) throws ApplicationException {
	KeyValuesListConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    // Null server config is passed to the converter as is.
	    KeyValuesList keyValuesListConfig = ServiceLocator
		    .getGuiConfigsLocal().getKeyValuesListConfig(configName);
	    result = ConfigUtils.convertKeyValuesListConfig(keyValuesListConfig, language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public LinkedKeyValues getLinkedKeyValuesConfig(String sessionId,
	    String configName, String language) throws ApplicationException {
	LinkedKeyValues result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    // Null server config is passed to the converter as is.
	    com.werkii.planning.ejb.config.LinkedKeyValues linkedKeyValuesConfig = ServiceLocator.getGuiConfigsLocal()
		    .getLinkedKeyValues(configName);
	    // convert
	    result = ConfigUtils.convertLinkedKeyValues(linkedKeyValuesConfig,
		    language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }
    
    @Override
    public List<LinkedBucketInfo> getCordedBucketsForListOfDataReferences(
	    String sessionId, List<EntityDataReference> dataReferences,
	    List<EntityDataReference> masterRecordsReferences,
	    List<String> allowedCordEntities) throws ApplicationException {
	List<LinkedBucketInfo> result = new ArrayList<LinkedBucketInfo>();
	List<Cord> cords = new ArrayList<Cord>(); // of all master records: one row a bucket, used if linked to any of them
	// Cords of every master record are loaded before the emptiness check, with a null context, so
	// master records are read even when there are no data references; masterRecordsReferences must
	// be non-null for this loop.
	for (EntityDataReference ref : masterRecordsReferences) {
	    cords.addAll(getCords(sessionId, ref.getEntityModelId(),
		    ref.getIdentifier(), ref.getEntityId(), null));
	}
	    try {
		// Linked bucket infos are built only when both lists are non-empty; otherwise the empty
		// result is returned.
		if (dataReferences != null && !dataReferences.isEmpty()
			&& masterRecordsReferences != null
			&& !masterRecordsReferences.isEmpty()) {
		    LinkedBucketsUtils.prepareLinkedBucketInfos(sessionId,
			    dataReferences, allowedCordEntities, result, cords);
		}
	    } catch (EntityManagerException e) {
		 throw ServerExceptionsUtils.createException(e, "en");
	    }
	
	return result;
    }

    @Override
    public KeyValuesMetaDataConfig getKeyValuesMetaDataConfig(
	    String sessionId, String configName) throws ApplicationException {
	KeyValuesMetaDataConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    // Null server config is passed to the converter as is.
	    KeyValuesMetaData keyValueMetaData = ServiceLocator
		    .getGuiConfigsLocal().getKeyValuesMetaDataConfig(
			    configName);
	    // convert
	    result = ConfigUtils.convertKeyValueMetaDataConfig(keyValueMetaData);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public void saveLinkedBuckets(String sessionId, PluginMethod pluginMethod,
	    List<LinkedBucketInfo> dataToSave) throws ApplicationException {
	// The maps are built before the plugin method is checked; a null method or empty names skip
	// the call without any message.
	List<Map<String, Object>> parameters = LinkedBucketsUtils
		.getMapsOfLinkedBuckets(dataToSave);
	if (pluginMethod != null
		&& !pluginMethod.getPluginMappedName().isEmpty()
		&& !pluginMethod.getMethodName().isEmpty()) {
	    callPlugin(pluginMethod.getPluginMappedName(),
		    pluginMethod.getMethodName(), parameters);
	}
    }

    @Override
    public void saveComplexWizard(String sessionId, String modelIdentifier,
	    PluginMethod pluginMethod, List<ComplexWizardInfo> dataToSave)
	    throws ApplicationException {
	// A null plugin method or empty names return without saving anything.
	if (pluginMethod == null || pluginMethod.getPluginMappedName().isEmpty()
		|| pluginMethod.getMethodName().isEmpty()) {
	    return;
	}

	try {
	    // Wizard data is converted to server form; the plugin then gets session, model and that
	    // list as three arguments.
	    List<com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo> serverDataToSave = DynamicGuiHelper
		    .toServerComplexWizardInfos(sessionId, modelIdentifier,
			    dataToSave);
	    ReflectionAPIUtils.callPluginMethodWithException(
		    pluginMethod.getPluginMappedName(),
		    pluginMethod.getMethodName(), new Object[] { sessionId,
			    modelIdentifier, serverDataToSave }, true);
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public List<LinkedKeyValueInfo> getKeyValuesForBuckets(String sessionId,
	    String modelName, List<Bucket> buckets,
	    List<MasterRecord> masterRecords, List<String> allowedEntities)
	    throws ApplicationException {
	List<LinkedKeyValueInfo> result = new ArrayList<LinkedKeyValueInfo>();
	// One getKeyValues call per bucket with a null context; createLinkedKeyValueInfo appends into
	// result, using allowedEntities.
	for (Bucket bucket : buckets) {
	    List<KeyValue> localKeyValues = getKeyValues(sessionId, modelName,
		    bucket.getIdentifier(), bucket.getEntityIdentifier(), null);
	    LinkedBucketsUtils.createLinkedKeyValueInfo(localKeyValues, result,
		    allowedEntities);
	}

	return result;
    }

    protected List<KeyValue> getMasterKeyValues(String sessionId,
	    List<MasterRecord> masterRecords) throws ApplicationException {
	List<KeyValue> result = new ArrayList<KeyValue>();
	// A null list of master records gives an empty list; null key-value answers are skipped.
	if (masterRecords != null) {
	    for (MasterRecord masterRecord : masterRecords) {
		List<KeyValue> localKeyValues = getKeyValues(
			sessionId,
			masterRecord.getEntityDataReference().getEntityModelId(),
			masterRecord.getEntityDataReference().getIdentifier(),
			masterRecord.getEntityDataReference().getEntityId(),
			null);
		if (localKeyValues != null) {
		    result.addAll(localKeyValues);
		}
	    }
	}
	return result;
    }

    @Override
    public void saveLinkedKeyValues(String sessionId,
	    PluginMethod pluginMethod, List<LinkedKeyValueInfo> dataToSave)
	    throws ApplicationException {
	List<Map<String, Object>> parameters = LinkedBucketsUtils
		.getMapsOfLinkedKeyValues(dataToSave);
	if (pluginMethod != null
		&& !pluginMethod.getPluginMappedName().isEmpty()
		&& !pluginMethod.getMethodName().isEmpty()) {
	    callPlugin(pluginMethod.getPluginMappedName(),
		    pluginMethod.getMethodName(), parameters);
	}
    }

    @Override
    public TestDataTableViewConfig getTestDataTableViewConfig(String sessionId,
	    String configName) throws ApplicationException {
	TestDataTableViewConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    TestDataTableView testDataView = ServiceLocator
		    .getGuiConfigsLocal().getTestDataTableViewConfig(
			    configName);
	    result = ConfigUtils.convertToTestDataTableView(testDataView);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public List<LinkedKeyValueInfo> getKeyValuesForMasterRecords(
	    String sessionId, String modelIdentifier,
	    List<MasterRecord> masterRecords, List<String> filterEntities,
	    List<Column> columns, MetaDataEntity sortMetaData) throws ApplicationException {
	List<LinkedKeyValueInfo> result = new ArrayList<LinkedKeyValueInfo>();
	for (MasterRecord master : masterRecords) {
	    // Key values of each master record are read with a null context in the master's own model.
	    List<KeyValue> serverKeyValues = getKeyValues(sessionId, master
		    .getEntityDataReference().getEntityModelId(), master
		    .getEntityDataReference().getIdentifier(), master
		    .getEntityDataReference().getEntityId(), null);

	    if (serverKeyValues != null) {
		// Key values outside filterEntities are dropped before conversion.
		result.addAll(LinkedBucketsUtils
			.toLinkedKeyValueInfo(LinkedBucketsUtils
				.filterByAllowedEntities(serverKeyValues,
					filterEntities), true));
		// Marks entries as selected and, with a sort configuration, loads their sort metadata.
		setContentMetaDataSortInfos(sessionId, modelIdentifier,
			sortMetaData, result);
	    }
	}
	
	// Sorting by sequence happens only with a sort configuration. Integer.compare avoids
	// subtraction overflow, and Collections.sort is stable, so equal sequences keep load order.
	if (null != sortMetaData ) {
	    Collections.sort(result,new Comparator<LinkedKeyValueInfo>(){
	        public int compare(LinkedKeyValueInfo o1,LinkedKeyValueInfo o2){
	            return Integer.compare(o1.getSequence(), o2.getSequence());
	        }
	    });
	}
	
	// Calculated columns are added last, after sorting, on the sorted list.
	return setCalculatedColumnForLinkedKeyValue(sessionId, columns, result, modelIdentifier);
    }

    private void setContentMetaDataSortInfos(String sessionId,
	    String modelIdentifier, MetaDataEntity sortMetaData,
	    List<LinkedKeyValueInfo> result) throws ApplicationException {
	// Every entry is marked selected; with a sort configuration each also loads its metadata.
	for (LinkedKeyValueInfo lkv : result) {
	    lkv.setSelected(true);
	    if (null != sortMetaData) {
		addContentMetadataSortInfos(sessionId, modelIdentifier,
			sortMetaData, lkv);
	    }
	}
    }

    private void addContentMetadataSortInfos(String sessionId,
	    String modelIdentifier, MetaDataEntity sortMetaData,
	    LinkedKeyValueInfo lkv) throws ApplicationException {
	List<com.velvilia.content.shared.contentmetadata.ContentMetaData> metaData = getEntityMetadataOfKeyValue(
		sessionId, modelIdentifier, lkv.getKeyValue());
	// An entry without any metadata makes the whole call fail with the sort-configuration message.
	if (null == metaData || metaData.isEmpty()) {
	    throw new ApplicationException("Configuration of Contentmetada for sort is wrong or value of contentmetaData is not a number");
	} else {
	    for (com.velvilia.content.shared.contentmetadata.ContentMetaData cm : metaData) {
		addContentMetaDataSortInfo(sortMetaData, lkv, cm);
	    }
	}
    }

    private void addContentMetaDataSortInfo(MetaDataEntity sortMetaData,
	    LinkedKeyValueInfo lkv, com.velvilia.content.shared.contentmetadata.ContentMetaData cm)
	    throws ApplicationException {
	// Only metadata whose key and entity both match the sort configuration sets the sequence; with
	// several matches the last one wins. Example: value "12" gives sequence 12, while "1.5" fails
	// parsing and the NumberFormatException becomes ApplicationException.
	if (null != cm && cm.getKey().equals(sortMetaData.getKey())
		&& cm.getEntityIdentifier().equals(sortMetaData.getEntity())) {
	    Integer sort = Integer.valueOf(0);
	    // The sort metadata is stored before parsing, so it is set even when the value turns out
	    // not to be a number.
	    lkv.setSortMetaData(cm);
	    try {
		sort = Integer.parseInt(cm.getValue());
	    } catch (NumberFormatException e) {
		throw ServerExceptionsUtils.createException(e, "en");
	    }
	    lkv.setSequence(sort);
	}
    }

    private List<LinkedKeyValueInfo> setCalculatedColumnForLinkedKeyValue(
	    String sessionId, List<Column> columns,
	    List<LinkedKeyValueInfo> keyValuesInfo, String entityModelIdentifier)
	    throws ApplicationException {
	List<LinkedKeyValueInfo> result = new ArrayList<LinkedKeyValueInfo>();

	// A null or empty input gives a new empty list; with no calculated columns among the columns,
	// the input list itself is returned.
	if (null != keyValuesInfo && !keyValuesInfo.isEmpty()) {
	    List<CalculatedColumn> calcultedColumns = CALCULATED_COLUMNS_UTILS.getCalculatedColumnsFromColumn(columns);
	    if (null == calcultedColumns || calcultedColumns.isEmpty()) {
		// case if the column is not Calculated column
		return keyValuesInfo;
	    }
	    List<Map.Entry<String, Method>> getMethodsList = CALCULATED_COLUMNS_UTILS
		    .prepareAllGetMethods(calcultedColumns);
	    fillCalculatedColumnsForKeyValues(sessionId, keyValuesInfo,
		    entityModelIdentifier, result, getMethodsList);
	}
	return result;
    }

    private void fillCalculatedColumnsForKeyValues(String sessionId,
	    List<LinkedKeyValueInfo> keyValuesInfo,
	    String entityModelIdentifier, List<LinkedKeyValueInfo> result,
	    List<Map.Entry<String, Method>> getMethodsList)
	    throws ApplicationException {
	// One value map for all key values, keyed by key-value identifier, so entries sharing an
	// identifier merge. For each key value its metadata is read once and every get method is
	// called with it.
	Map<String, Map<String, Serializable>> calculatedColumnValues = new HashMap<String, Map<String, Serializable>>();
	for (LinkedKeyValueInfo kvInfo : keyValuesInfo) {

	    try {
		List<ContentMetaData> serverContent = ServiceLocator
			.getContentMetaDataLocal().getEntityMetadataOfKeyValue(
				sessionId, entityModelIdentifier, kvInfo
					.getKeyValue().getEntityIdentifier(),
				kvInfo.getIdentifier(), "", null, "");
		for (Map.Entry<String, Method> entry : getMethodsList) {
		    Method method = entry.getValue();
		    // A fresh parameter map is parsed for each method and key value.
		    Map<String, Object> parametersMap = CALCULATED_COLUMNS_UTILS
			    .parseMethodParameters(method);
		    Object ccValue = callPluginForListContentMetaData(
			    sessionId, entry, parametersMap,
			    entityModelIdentifier, serverContent);

		    if (calculatedColumnValues.containsKey(kvInfo
			    .getIdentifier())) {

			calculatedColumnValues.get(kvInfo.getIdentifier()).put(
				entry.getKey(), (Serializable) ccValue);

		    } else {
			Map<String, Serializable> valueMap = new HashMap<String, Serializable>();
			valueMap.put(entry.getKey(), (Serializable) ccValue);
			calculatedColumnValues.put(kvInfo.getIdentifier(),
				valueMap);
		    }
		}
		// The key value's inner map is converted after all methods ran; with no get methods it has
		// no entry, and its calculated columns are set to null.
		kvInfo.setCalculatedColumns(calculatedColumnValues
			.containsKey(kvInfo.getIdentifier()) ? CALCULATED_COLUMNS_UTILS
			.getCalcultedColumnValue(entityModelIdentifier,
				sessionId, calculatedColumnValues.get(kvInfo
					.getIdentifier())) : null);
		// Only key values processed without failure are added; any failure aborts the whole call.
		result.add(kvInfo);
	    } catch (Exception e) {
		throw ServerExceptionsUtils.createException(e, "en");
	    }
	}
    }



  private Object callPluginForListContentMetaData(String sessionId,
      Map.Entry<String, Method> entry, Map<String, Object> parametersMap,
      String entityModelIdentifier,
      List<ContentMetaData> serverContent) throws ApplicationException {
    // Overwrites "metadata" in the passed map, which callers may reuse across records; the plugin
    // receives session, model and the map as three arguments.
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
    // Without a data provider the empty preview is returned.
    TablePreview result = new TablePreview();
    if (tablePreviewParams.getDataProvider() != null) {
      Map<String, Object> parameters =
          new HashMap<String, Object>();
      try {

        // Master records of the preview are fetched first and sent to the data provider together
        // with the provider name, test-data bucket ids, format, document id and the columns for
        // the preview generator.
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
        // The provider is called with only model, provider id and this map; its raw answer is
        // turned into preview rows by prepareTableDataPreview.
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
    // Requires a normal session; other sessions are rejected with InvalidSessionException.
    return SessionInfo.requireNormalSession(sessionId, ContentLibServiceImpl.class.getName()).getLogin();
  }

  public static String getLanguage(String sessionId)
      throws com.werkii.server.exception.InvalidSessionException {
    // Language of a normal session; used to translate delete statuses.
    return SessionInfo.requireNormalSession(sessionId,
        ContentLibServiceImpl.class.getName()).getLanguage();
  }

  @Override
  public List<LinkedKeyValueInfo> getKeyValueInfoMetaData(String sessionId,
      String modelIdentifier, List<LinkedKeyValueInfo> info)
      throws ApplicationException {
    // Each entry gets its metadata through one server call, and the same list is returned; a null
    // list is returned as null.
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
    // A null plugin method or empty names skip saving; otherwise the metadata is converted and
    // sent as the plugin's single argument.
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
      // Test-table map built by TablesUtils from the master records and cord entities.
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
      // The plugin receives two positional arguments: the input plannings converted to server form
      // with sub-plannings, without updating or change checks, and a map carrying session, the
      // converted parent bucket and the data provider name "childBucketsOfBucket".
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
      // Parents are indexed from the client plannings before the plugin call, so each returned
      // planning can be attached to its parent by parent planning id.
      Map<String, Planning> parentsMap =
          PlanningUtils.prepareParentsMap(plannings);
      List<com.velvilia.pubserver.plugin.entitydata.Planning> serverPlanning =
          (List<com.velvilia.pubserver.plugin.entitydata.Planning>) ReflectionAPIUtils.callPluginMethodWithException(
              mappedName, methodName, parameters, true);
      // A null plugin answer returns the empty list.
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
    // Template, page-template and entity caches are shared across all returned plannings.
    Map<Integer, PageItem> cacheOfTemplates =
        new HashMap<Integer, PageItem>();
    Map<String, PageTemplateAMF> cacheOfPageTemplateAMF =
        new HashMap<String, PageTemplateAMF>();
    Map<String, com.velvilia.pubserver.entity.Entity> entitiesCache =
        new HashMap<>();
    for (com.velvilia.pubserver.plugin.entitydata.Planning singleServerPlanning : serverPlanning) {
      // A planning whose parent id is not in the map is converted with a null parent.
      Planning parent = parentsMap.get(singleServerPlanning.getParentPlanningId());
      // Each server planning is converted on its own, without calculated-column values and without
      // empty placeholders; the provider list is loaded again for each planning.
      ConvertPlanningParameters parameters =
          new ConvertPlanningParameters()
              .setSessionId(sessionId)
              .setModel(model)
              .setInputList(Collections.singletonList(singleServerPlanning))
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
    // Icons are set once on the whole converted list.
    PlanningUtils.setIcons(sessionId, result);
  }

  @Override
  public PrecheckSubBucketAddStatus checkIfSubBucketsCanBeAdded(
      String sessionId, String documentId) throws ApplicationException {
    PrecheckSubBucketAddStatus result = null;
    try {
      // Checks server jobs of the document before sub-plannings are created.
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
    // An empty plugin or method name returns null without a call; the names themselves must be
    // non-null.
    if (!pluginMappedName.isEmpty() && !methodName.isEmpty()) {
      List<com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo> serverDataToSave =
          null;
      try {
        serverDataToSave =
            DynamicGuiHelper.toServerComplexWizardInfos(sessionId, modelName,
                parameters);

        // The plugin gets session, model and a map with "modelName", "sessionId" and the converted
        // wizard data under "parameters", and must return a server PrecheckResult.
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
      // A missing width returns null; otherwise the text is turned into a Double by
      // SharedUtils.stringToDoubleFormatted, called with 2.
      if (width == null)
        return null;
      else
        return SharedUtils.stringToDoubleFormatted(width, 2);
    } catch (NumberFormatException nfe) {
      // A badly formatted width is logged as a warning with the parameter identifier; any other
      // failure is logged as severe below.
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
    // Names without a bucket entity in the model are skipped.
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
      // Failures are logged as severe with the session id before translation.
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
    // The planning is saved without the text saving and inactive-reference cleanup of saveData,
    // then the C-script runs; a failed save means the script does not run, while a failed script
    // leaves the planning saved.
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
      // Nothing is checked for a null or empty list or a negative depth, and the answer is then an
      // empty map. Example: depth 1 checks each planning and its direct sub-plannings, and the map
      // gets an icon name per checked planning identifier.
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
      // Children are checked first, down to deepCheckLevel levels, and their icons decide whether
      // the parent shows the folder-missing icon; depth 0 checks only the planning itself.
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
    // A null planning yields "", which never marks its parent.
    return "";
  }

  private boolean getChildNotExists(String childResult, boolean isRes) {
    // Grouped as (not yet marked and child is "notexist.png") or child is "folder_not_exist.png";
    // once true it stays true. Example: children "exist_small.png" then "notexist.png" give false,
    // then true.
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
    // The planning's bucket object is preferred; otherwise its bucket id with the planning's
    // model, entity and context is used.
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
    // Plannings with neither bucket nor bucket id are recorded with "".
    resMap.put(planning.getIdentifier(), result);
    return result;
  }

  private String bucketStatusCheckResult(
      List<com.velvilia.pubserver.plugin.entitydata.Bucket> bucketList,
      boolean childNotExist) {
    // No bucket found gives "notexist.png"; a found bucket gives "exist_small.png", or
    // "folder_not_exist.png" when a checked child is missing.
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
    // The client context is converted without the system-property step of the per-bucket getters,
    // and no search string is used.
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
    // Every input key appears in the result; a bucket not found maps to null.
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
          // The first server bucket is converted with its parent's entity bucket id when it has a
          // parent.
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
    // Concatenates six lists in a fixed order: buckets (all, not only roots), cords, key values,
    // prices, texts, media assets; each part is sorted on its own and the whole is not sorted
    // again.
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
      // A null or non-String plugin answer returns "".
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
      // After saving, the whole application-data cache is invalidated, so the next
      // getApplicationData rebuilds its entry with the new properties.
      UserPropertyUtils.saveProperties(sessionId, property);
      applicationDataCache.invalidateAll();
    } catch (Exception e) {
      throw ServerExceptionsUtils.createException(e, "en");
    }
  }



	@Override
	public UserProperty getUserProperties(String sessionId) throws ApplicationException {

		try {
			// Properties are read for the fixed section "BRIEFING".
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
			// Conversion happens after the try block, so only the server call's exceptions are
			// translated.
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

			// Only three panel names are checked; any other or missing panel leaves an empty list,
			// which is still passed to the translation.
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

			// Unknown or missing objectType leaves the list empty and the answer "".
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
					// Joins ids with commas and no spaces: ["d1", "d2", "d3"] gives "d1,d2,d3".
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
		// A comma follows every element except the one at the last index.
		if (index != resList.size() - 1) {
			result.append(",");
		}
	}

	@Override
	public Map<String, Publication> getPublications(String sessionId, Map<String, String> parameters) throws ApplicationException {
		Map<String, Publication> result = new HashMap<>();

		try {

			// Both document and publication types fill "subPublication" and "rootPublication";
			// other types or a missing objectType give an empty map. The root is found from the
			// sub-publication's id.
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

		// The name check runs outside the try, so its exception reaches the caller as the helper
		// throws it.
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
			// The converted configuration is validated before return; a validation failure is
			// translated like any other.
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
			// The plugin's return value is dropped; only an exception from the plugin reaches the
			// client.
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

			// Built the same way as for the precheck; the plugin must return a server
			// WizardResult, converted with the model name.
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
			// Metadata is loaded only for buckets; for other entity classes the helper receives
			// null content.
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

			// Loaded by file name; conversion uses session, language and document id.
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

			// The planning configuration is checked for the model by GroupHelper, which returns
			// the message text.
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
			// The empty list is replaced by the server's metadata of the page template.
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

			// An empty name is rejected before the lookup.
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

			// Media assets of the planning's bucket are read in the planning's context, converted
			// and flagged.
			List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> mediaAssets = ServiceLocator.getFacadeLocal().getEntityMediaAssetsOfBucket(sessionId,
					entityModelIdentifier, planning.getBucketId(), planning.getBucketEntityIdentifier(), ContextUtils.convertToServerContext(planning.getContext()));

			List<MediaAsset> mediaAssetList = MediaAssetsUtils.convertMediaAssets(sessionId, entityModelIdentifier, mediaAssets,
					planning.getBucketEntityIdentifier());

			setHasContentMetaDataEntities(mediaAssetList, entityModelIdentifier);

			// The context for the main-image check is built from the country values and the
			// planning's document.
			com.velvilia.pubserver.plugin.entitydata.Context context = MediaAssetServletUtils.getContextForMediaAsset(sessionId, country, countryParameter,
					planning.getDocumentId());

			// The index pairs server asset i with converted asset i, which relies on the
			// conversion keeping order and count; the first main image wins, and none gives null.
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
			// Workflows of type "document" come from the planner API; the first step of each is
			// looked up separately.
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
		// Without a first step, the name is "" and the id is "-1".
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
			// A null or empty process id returns the unique statuses of all processes.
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
			// Statuses after assigning the process to each document.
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
			// Statuses after moving each document to the named step.
			result = WorkflowServerUtils.setWorkflowStepForDocuments(sessionId, documentIds, stepName);
		} catch (com.werkii.server.exception.ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
		return result;
	}

	@Override
	public String getStatusColor(String sessionId, String documentId, String statusId) throws ApplicationException {
		// Defaults to "white"; otherwise the colour of the first task the server lists for the
		// document.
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
			// Active tasks of the person on the document, as returned by WorkflowServerUtils.
			return WorkflowServerUtils.getActiveTaskForPersonByObjectId(sessionId, documentId, personId);
		} catch (com.werkii.server.exception.ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public Map<String, Date> getPlanningUpdatedOn(String sessionId, String modelName, List<Planning> plannings) throws ApplicationException {

		try {
			// Update times of the plannings, keyed as PlanningUtils builds them.
			return PlanningUtils.getPlanningUpdatedOn(sessionId, modelName, plannings);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public boolean isDocumentStatusCheckOut(String sessionId, List<String> documentsModelIdList) throws ApplicationException {
		try {
			// Returns true as soon as one document is open on the desktop and stops checking; null
			// ids are skipped, and a null or empty list gives false.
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
