package com.velvilia.content.shared.constants;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.Window.Location;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.appdata.ApplicationData;
import com.velvilia.content.shared.publication.Publication;

import java.util.List;
import java.util.Map;

/**
 * Constant values
 * 
 * 
 */
public class ConstantsLib {

	/**
	 * Each public static final String with a literal value is a compile-time constant, so Java
	 * copies it into every class that uses it. Reading ACTION_ID from elsewhere therefore does not
	 * initialize ConstantsLib or run its URL reads. Changing a value means recompiling the classes
	 * that use it.
	 */
	public static final String ACTION_ID = "actionId";
	public static final String ACTION_NAME = "actionName";
	public static final String ALL = "all";
	public static final String ASSORTMENT = "assortment";
	public static final String BUCKET = "bucket";
	public static final String BUCKET_ID = "bucketId";
	/**
	 * Path relative to the module base, not a full URL; it names an XML component description to
	 * load.
	 */
	public static final String BUCKETS_TREE_CONFIG_XML = "components/BucketsTreeConfig.xml";
	public static final String CAN_EDIT_VALUE = "canEditValue";
	public static final String CANVAS = "canvas";
	public static final String CENTER = "center";
	public static final String CHANGED_ON = "CHANGED_ON";
	public static final String CHANGED_ROLE = "CHANGED_ROLE";
	public static final String CHANGED_STATE = "CHANGED_STATE";
	public static final String CHANGED_USER = "CHANGED_USER";
	public static final String CLIENT = "client";
	public static final String CLIENT_IDENTIFIER = "clientIdentifier";
	public static final String CODE = "code";
	public static final String COMMENTS_SHOW_TITLES = "COMMENTS_SHOW_TITLES";
	public static final String CONFIG = "config";
	/**
	 * Read from the "configname" query parameter when the class initializes, so a URL without it
	 * leaves this null until setConfigName stores a value.
	 */
	private static String configName = Location.getParameter("configname");
	public static final String CONFIG_FILE = "configFile";
	public static final String CONFIGURATION_COMET_PROJECT_CHECK = "configurationCometProjectCheck";
	public static final String CONFIGURATION_DATA_PROVIDER_CHECK = "configurationDataProviderCheck";
	public static final String CONFIGURATION_ENTITY_MODEL_CHECK = "configurationEntityModelCheck";
	public static final String CONNECTOR_ORDER = "CONNECTOR_ORDER";
	public static final String CONNECTOR_UID4_CACHE = "CONTENT_LIB_CONNECTOR_UID4_CACHE";
	public static final String CONTAINER = "container";
	public static final String CONTENT_BUCKET = "contentBucket";
	public static final String CONTENT_BUCKET_ID = "contentBucketId";
	public static final String CONTENT_TYPE = "contentType";
	public static final String CONTEXT = "context";
	public static final String CORD = "cord";
	public static final String CORD_TYPE = "Cord";
	public static final String COUNTRY = "country";
	public static final String CREATED_BY = "createdBy";
	public static final String CREATED_ON = "createdOn";
	public static final String CREATED_ROLE = "CREATED_ROLE";
	public static final String CREATED_USER = "CREATED_USER";
	public static final String CUSTOMER_DATA1 = "CUSTOMER_DATA1";
	public static final String CUSTOMER_DATA2 = "CUSTOMER_DATA2";
	public static final String CUSTOMER_ID = "CUSTOMER_ID";
	public static final String CUSTOMER_ID2 = "CUSTOMER_ID2";
	public static final String CUSTOMER_ID3 = "CUSTOMER_ID3";
	public static final String CUSTOMER_STRING_ID = "CUSTOMER_STRING_ID";
	public static final String DATA_FORMAT = "dataformat";
	public static final String DATA_PROVIDER = "dataProvider";
	public static final String DATA_PROVIDER_ID = "dataProviderId";
	public static final String DATA_PROVIDER_LABEL = "dataProviderLabel";
	public static final String DATA_TYPE = "dataType";
	public static final String DATE = "date";
	/**
	 * DEBUG is read from the URL, not a literal, so it is not a compile-time constant. Referencing
	 * it from another class initializes ConstantsLib, and every Location.getParameter call in this
	 * class runs at that moment against the current URL.
	 */
	public static final String DEBUG = Location.getParameter("debug");
	public static final String DESTINATION_BUCKET = "destinationBucket";
	public static final String DESTINATION_BUCKET_ID = "destinationBucketId";
	public static final String DIRECTORY = "directory";
	public static final String DISPATCH_TAB_CHANGED_EVENT = "dispatchTabChangedEvent";
	public static final String DOCUMENT = "document";
	/**
	 * Filled from the "documents" query parameter at class initialization; setDocuments and
	 * getDocuments both write a debug log line on each call.
	 */
	private static String documents = Location.getParameter("documents");
	public static final String DOCUMENT_NAME = "documentName";
	/**
	 * Holds the "documentmode" query parameter until setDocumentMode replaces it; that setter's
	 * argument is named documentName but is stored here.
	 */
	private static String documentMode = Location.getParameter("documentmode");
	public static final String DOCUMENTSTATUS = "documentstatus";
	/**
	 * Declared as Object while holding a String, so passing it where a String parameter is
	 * expected needs a cast, and equals against a String still compares by content.
	 */
	public static final Object DIALOG = "dialog";
	public static final String DOCUMENT_IDENTIFIER_IN_GRID = "documentIdentifier";
	public static final String END_DATE = "endDate";
	public static final String ENTITY_BUCKET_ID = "entityBucketId";
	public static final String ENTITY_CLASS = "entityClass";
	/**
	 * Starts with a slash, so it resolves against the host root rather than the page path; unlike
	 * GLOBALS_SERVLET_URL it carries no protocol or server.
	 */
	public static final String ENTITY_ICONS_PATH = "/PubServerKernel/Globals?img=/entity_icons/";
	public static final String ENTITY_IDENTIFIER = "entityIdentifier";
	public static final String ENTITY_KEY_VALUE_ID = "entityKeyValueId";
	public static final String ENTITY_MEDIA_ASSET_ID = "entityMediaAssetId";
	public static final String ENTITY_NAME = "entityName";
	public static final String ENTITY_LABEL = "entityLabel";
	public static final String ENTITY_OBJECT = "entityObject";
	public static final String ENTITY_TEXT_ID = "entityTextId";
	/**
	 * Only a getter exists for this private field, so it keeps the "entityType" value from the
	 * URL, or null, for the life of the loaded class.
	 */
	private static String entityType = Location.getParameter("entityType");
	public static final String EXPORT_CONFIGURATION_CHECK_RESULT = "Validation";
	/**
	 * Servlet names ending in "?" let callers append query pairs directly, for example
	 * EXPORT_SERVLET + "a=1" gives "Export?a=1".
	 */
	public static final String EXPORT_SERVLET = "Export?";
	public static final String EXPORT_TYPE = "exporttype";
	public static final String FILE_NAME = "FILE_NAME";
	public static final String FINISHED_DATE = "finishedDate";
	public static final String FORM_UP_LABEL = "formUpLabel";
	/**
	 * Built at class initialization by calling ClientUtils.getProtocolAndServer(), so it is fixed
	 * to the server seen at that time. It ends with "img=/" so a relative image path can be
	 * appended, as OK_ICON does.
	 */
	public static final String GLOBALS_SERVLET_URL = ClientUtils.getProtocolAndServer() +"/PubServerKernel/Globals?img=/";
	public static final String GROUP_IDENTIFIER = "groupIdentifier";
	public static final String HEIGHT = "height";
	public static final String HORIZONTAL = "horizontal";
	public static final String ICON_PATH = "iconPath";
	public static final String ID = "id";
	public static final String IDENTIFIER = "identifier";
	public static final String IMAGE_FRAME = "IMAGEFRAME";
	/**
	 * Like the other int literals here, this is inlined into every class that uses it, so a
	 * changed value needs those classes rebuilt.
	 */
	public static final int INT_10 = 10;
	public static final String IS_LOADED = "isLoaded";
	/**
	 * Kept as the raw query-parameter text, not a boolean, so callers compare the string
	 * themselves; with no setter it stays what the URL carried, or null.
	 */
	private static String isPublication = Location.getParameter("isPublication");
	public static final String IS_SELECTED = "isSelected";
	public static final String IS_SINGLE_SELECTED = "isSingleSelected";
	public static final String ITEM_PRICE = "itemPrice";
	public static final String KEY = "key";
	public static final String KEY_LABEL = "keyLabel";
	public static final String KEY_SYMBOL = "keySymbol";
	public static final String KEY_VALUE_TYPE = "KeyValue";
	public static final String LABEL = "label";
	public static final String LANGUAGE = "language";
	/**
	 * Private and final, set once from the "locale" query parameter; getLocale is the only way out
	 * and nothing in this class can change it.
	 */
	private static final String LOCALE = Location.getParameter("locale");
	public static final String LOCAL_ID = "localId";
	public static final String LAST_LOG_NEW = "LAST_LOG_NEW";
	public static final String LAST_LOG_OLD = "LAST_LOG_OLD";
	public static final String LEFT = "left";
	public static final String LIST_PRICE = "listPrice";
	public static final String MASK = "mask";
	public static final String MEDIA = "media";
	public static final String MEDIA_ASSET_IMAGE_SERVLET = "MediaAssetServlet?";
	public static final String MEDIA_ASSET_TYPE = "MediaAsset";
	public static final String MESSAGE = "message";
	public static final String METHOD_NAME = "METHOD_NAME";
	public static final String MODEL = "model";
	public static final String MODEL_IDENTIFIER = "modelIdentifier";
	/**
	 * Starts as the "modelname" query parameter and is overwritten by both setModelName and
	 * setApplicationData, so whichever of those runs last decides the value.
	 */
	private static String modelName = Location.getParameter("modelname");
	public static final String MODULE = "module";
	public static final String MULTIPLE = "multiple";
	public static final String NAME = "name";
	public static final String NODE_ID = "nodeId";
	public static final String NOTE = "note";
	public static final String NOTE_ID = "NOTE_ID";
	public static final String OBJECT = "object";
	public static final String OBJECT_ENTITY_CLASS = "objectEntityClass";
	public static final String OBJECT_ENTITY_ID = "objectEntityId";
	public static final String OBJECT_GROUP_ID = "objectGroupId";
	public static final String OBJECT_ID = "objectId";
	public static final String OBJECT_TYPE = "OBJECT_TYPE";
	public static final String OK = "ok";
	public static final String OLD_PRICE = "oldPrice";
	public static final String ORIGIN = "Origin";
	public static final String OUTPUT = "output";
	public static final String PACKAGING_UNIT = "packagingUnit";
	public static final String PAGE_NOTE = "pageindex";
	public static final String PAGE_NUM_PLUS_START_PAGE = "pageNumPlusStartPage";
	public static final String PAGE_TEMPLATE_ID = "pageTemplateId";
	public static final String PAGE_TEMPLATE_LABEL = "pageTemplateLabel";
	public static final String PAGENUM = "pagenum";
	public static final String PARAMETER = "parameter";
	/**
	 * Read only, from the "parameterId" query parameter; getParameterId returns it unchanged.
	 */
	private static String parameterId = Location.getParameter("parameterId");
	public static final String PARENT_ID = "parentId";
	public static final String PARENT_NODE_ID = "parentNodeId";
	public static final String PARENT_OBJECT_ENTITY_CLASS = "parentObjectEntityClass";
	public static final String PARENT_OBJECT_ENTITY_ID = "parentObjectEntityId";
	public static final String PARENT_OBJECT_GROUP_ID = "parentObjectGroupId";
	public static final String PARENT_OBJECT_ID = "parentObjectId";
	public static final String PARENT_BUCKET_ID = "parentBucketId";
	public static final String PARENT_ENTITY_IDENTIFIER = "parentEntityIdentifier";
	public static final String PARENT_X = "PARENT_X";
	public static final String PARENT_Y = "PARENT_Y";
	public static final String PERSPECTIVE_COMBO_FORM = "perspectiveComboForm";
	public static final String PATH = "path";
	public static final String PERCENT_25 = "25%";
	public static final String PERCENT_50 = "50%";
	public static final String PERCENT_67 = "67%";
	/**
	 * Starts as the "personid" query parameter and is replaced by setPersonId.
	 */
	private static String personId = Location.getParameter("personid");
	public static final String PLACEHOLDER = "placeholder";
	public static final String PLACEHOLDER_ID = "placeholderId";
	public static final String PLACEHOLDER_INFO1 = "placeholderInfo1";
	public static final String PLACEHOLDER_INFO2 = "placeholderInfo2";
	public static final String PLANNING = "PLANNING";
	public static final String PLANNING_CONTENT_DETAIL_XML = "components/PlanningContentDetail.xml";
	public static final String PLUGIN_MAPPED_NAME = "PLUGIN_MAPPED_NAME";
	public static final String PREVIEW = "preview";
	public static final String PRICE = "price";
	public static final String PRICE_TYPE = "Price";
	public static final String PRICE_UNIT = "priceUnit";
	public static final String PROCESS = "process";
	public static final String PROCESS_NAME = "processName";
	public static final String PROJECT = "project";
	public static final String PUBLICATION = "publication";
	/**
	 * A single string from the "publications" query parameter, not a list; compare
	 * selectedPublications below, which holds Publication objects.
	 */
	private static String publications = Location.getParameter("publications");
	public static final String PUBLICATION_ID = "publicationId";
	public static final String PUBLICATION_PLANNER_DOCUMENT_ID = "publicationPlannerDocumentId";
	/**
	 * Starts as the "publicationid" query parameter; distinct from the PUBLICATION_ID key, whose
	 * value is "publicationId".
	 */
	private static String publicationIdVariable = Location.getParameter("publicationid");
	public static final String PUBLICATION_NAME = "publicationName";
	public static final String REAL_GRID_ELEMENT = "REALGRIDELEMENT";
	public static final String RECORD_ID = "recordId";
	public final static String RECORD_ID2 = "recordId2";
	public final static String RECORD_ID3 = "recordId3";
	public static final String RECORD_STRING_ID = "recordStringId";
	public static final String RENDERING_SERVLET = "RenderingServlet?";
	/**
	 * Unlike RENDERING_SERVLET it has no trailing "?", so a caller adding query pairs must add the
	 * separator itself.
	 */
	public static final String RENDERING_PLUGIN_SERVLET = "PubServerRenderingPlugin/RenderingServlet";
	public static final String RENDERING_REALGRIDELEMENT_PREVIEW = "com.velvilia.pubserver.rendering.PubServerRenderingPlugin.getRealGridElementPreview";
	public static final String RESOLUTION = "resolution";
	public static final String RESPONSIBLE = "responsible";
	public static final String RESPONSIBLE_ON = "RESPONSIBLE_ON";
	public static final String RESPONSIBLE_ROLE = "RESPONSIBLE_ROLE";
	public static final String RESPONSIBLE_USER = "RESPONSIBLE_USER";
	public static final String RIGHT = "right";
	public static final String ROLE_OPERATOR = "operator";
	public static final String ROLE_PROOF_READER = "proof_reader";
	public static final String ROOT = "root";
	/**
	 * Same text as ZERO; both compare equal as strings.
	 */
	public static final String ROOT_ID = "0";
	public static final String ROOT_PUBLICATION = "rootPublication";
	public static final String ROOT_PUBLICATION_ID = "rootPublicationId";
	public static final String ROOT_PUBLICATION_NAME = "rootPublicationName";
	public static final String RULE_NAME = "RULE_NAME";
	public static final String SECTION_PREFIX = "sectionPrefix";
	public static final String SELECTION = "selection";
	public static final String SEQUENCE = "sequence";
	public static final String SERVER_CONFIG = "server_config";
	public static final String SESSION = "session";
	/**
	 * Window.Location is the same class imported above as Location, so this is read in the same
	 * way as the private URL fields.
	 */
	public static final String SESSION_ID = Window.Location.getParameter("sessionid");
	public static final String SHOW_CONNECT = "SHOW_CONNECT";
	public static final String SHOW_LABELS = "showLabels";
	public static final String SHOW_STATE = "SHOW_STATE";
	public static final String SHOW_TITLE = "SHOW_TITLE";
	public static final String SINGLE = "single";
	public static final String SOURCE = "SOURCE";
	public static final String SOURCE_BUCKET = "sourceBucket";
	public static final String SOURCE_BUCKET_ID = "sourceBucketId";
	public static final String SPREAD = "spread";
	public static final String START_DATE = "startDate";
	public static final String STATUS = "status";
	public static final String STATUS_ID = "statusId";
	public static final String PROCESS_ID = "processId";	
	public static final String STATUS_AND_TYPE = "STATUS_AND_TYPE";
	public static final String STATUS_CHANGED = "STATUS_CHANGED";
	public static final String STATUS_COLOR = "statusColor";
	public static final String STATUS_NEW = "STATUS_NEW";
	public static final String STATUS_STRING = "STATUS_STRING";
	public static final String STRING_TYPE = "String";
	public static final String TAB = "tab";
	public static final String TAB_BUCKETS = "tabBuckets";
	public static final String TABLE_CONFIGURATION_WIZARD_XML = "components/TableConfigurationWizard.xml";
	public static final String TABSET = "tabset";
	public static final String TASK_INFO = "taskInfo";
	public static final String TASK_NAME = "taskName";
	public static final String TEXT = "text";
	public static final String TEXT_TYPE = "Text";
	public static final String TEXT_ALIGN = "textAlign";
	public static final String TEXT_NO_FORMAT = "textNoFormat";
	public static final String TEMPLATE = "template";
	public static final String TEMPLATE_ID = "templateId";
	public static final String TEMPLATE_LABEL = "templateLabel";
	public static final String TEMPLATE_NAME = "templateName";
	public static final String TIMESTAMP = "timestamp";
	public static final String TITLE = "TITLE";
	public static final String TODO_ID = "todoId";
	private static String todoId = Location.getParameter("todoid");
	public static final String TOP = "top";
	public static final String TYPE = "TYPE";
	public static final String TYPE_NAME = "typeName";
	public static final String UNIT = "unit";
	public static final String UPDATED_BY = "updatedBy";
	public static final String UPDATED_ON = "updatedOn";
	public static final String USE_PREFIX = "usePrefix";
	public static final String QUANTITY_OF_PACKING_UNIT = "quantityOfPackingUnit";
	public static final String VALUE = "value";
	public static final String VALUE1 = "value1";
	public static final String VALUE2 = "value2";
	public static final String VALUE3 = "value3";
	public static final String VERSION = "version";
	public static final String VERTICAL = "vertical";
	public static final String WELL = "well";
	public static final String WELL_NAME = "wellName";
	public static final String WIDTH = "WIDTH";
	public static final int WIDTH_COL_30 = 30;
	public static final int WIDTH_COL_55 = 55;
	public static final int WIDTH_COL_65 = 65;
	public static final int WIDTH_COL_75 = 75;
	public static final int WIDTH_COL_100 = 100;
	public static final int WIDTH_COL_110 = 110;
	public static final int WIDTH_COL_120 = 120;
	public static final int WIDTH_COL_130 = 130;
	public static final int WIDTH_COL_145 = 145;
	
	public static final String WORKFLOW = "workflow";
	
	
	/**
	 * These codes run 4 to 9 and are separate from the ContentType enum, whose ordinals start at 0
	 * (BUCKET is 0, not 4), so converting between them by ordinal gives wrong results.
	 */
	public static final int ENTITY_TYPES_BUCKET = 4;
	public static final int ENTITY_TYPES_CORD = 5;
	public static final int ENTITY_TYPES_TEXT = 6;
	public static final int ENTITY_TYPES_MEDIAASSET = 7;
	public static final int ENTITY_TYPES_PRICE = 8;
	public static final int ENTITY_TYPES_KEYVALUE = 9;


	public static final String SET_VALUE_TO_COMPONENT = "setValueToComponent";
	/**
	 * Literal HTML tags that wrap a string so it is centred when shown as HTML, e.g.
	 * CENTER_TAG_OPEN + "x" + CENTER_TAG_CLOSE gives "<center>x</center>".
	 */
	public static final String CENTER_TAG_OPEN = "<center>";
	public static final String CENTER_TAG_CLOSE = "</center>";
	public static final String DEBUG_STYLE_PREFIX = "_debug_style_name_";

	public static final String CONTENT_META_DATA = "contentMetaData";
	public static final String HAS_CONTENT_META_DATA_ENTITY = "hasContentMetaDataEntity";
	public static final String EXISTS = "exists";
	public static final String USED = "used";
	public static final String LINKED_BUCKET_INFO = "LINKED_BUCKET_INFO";
	public static final String ATTRIBUTE_SET = "AttributeSet";
	public static final String DELETED = "deleted";
	public static final String NEW = "new";
	public static final String TABLE_STRUCTURE = "tableStructure";

	public static final String TOOLTIP_IMAGE_REPO = "images/tooltip.png";

	public static final String SHOW_RESIZE_BAR = "showResizeBar";

	public static final String BRIEFING = "BRIEFING";
	public static final String PAGE = "PAGE";
	/**
	 * Starts as the "planningNBriefingTab" query parameter and is replaced by
	 * setPlanningNBriefingTab.
	 */
	private static String planningNBriefingTab = Location.getParameter("planningNBriefingTab");

	public static final String CREATE_SUB_PLANNING = "createSubPlanning";
	
	public static final String EDITOR_OBJECT = "editorObject";
	public static final String CALCULATED = "calculated";

	/**
	 * Ordinals follow declaration order, BUCKET 0 through DUMMY 7, so inserting a constant shifts
	 * every later ordinal.
	 */
	public enum ContentType {
		BUCKET, TEXT, PRICE, MEDIA_ASSET, CORD, KEY_VALUE, PLANNING, DUMMY
	}
	

	public static final String ALL_RECORDS_CHECK = "allRecordsCheck";
	public static final String SELECTED_RECORDS_CHECK = "selectedRecordsCheck";
	public static final String CHECK_EXISTS = "checkExists";
	public static final String CHECK_EXISTS_ICON = "checkExistsIcon";
	public static final String PLANNED_BUCKET_STATUS_LEVEL = "plannedBucketStatusLevel";

	/**
	 * Starts as the "formPanel" query parameter and is replaced by setFormPanel.
	 */
	private static String formPanel = Location.getParameter("formPanel");
	
	public static final int AUTO_SEARCH_DELAY = 1000;
		
	public static final String PUBLICATION_TITLE = "publicationTitle";	
	public static final String ROOT_PUBLICATION_TITLE = "rootPublicationTitle";
	public static final String BLACK = "black";
	public static final String ALT_KEY = "Alt";
	public static final String AMOUNT = "amount";
	public static final String ASSORTMENT_NAME = "assortmentName";
	public static final String BUCKET_TYPE = "Bucket";
	public static final String CHECKMARK = "checkmark";
	public static final String CTRL_KEY = "Ctrl";
	public static final String CURRENCY = "currency";
	public static final String DESCRIPTION = "description";
	public static final String IMAGE_URL = "imageURL";
	public static final String LAYER = "layer";
	public static final String MIN_ORDER_QUANTITY = "minOrderQuantity";
	public static final String NOT_STATUS = "notStatus";	
	
	
	public static final String DYNAMIC_ITEM = "DYNAMIC_ITEM";

	public static final String RAW_OBJECT = "RAW_OBJECT";

	public static final String DYNAMIC_EVENT_ADD_ROOT_BUCKET = "DYNAMICEVENTADDROOTBUCKETEVENT";	
	public static final String DYNAMIC_EVENT_ADD_TEXT = "DYNAMICEVENTADDTEXTEVENT";	
	public static final String DYNAMIC_EVENT_DELETE_RECORDS = "DYNAMICEVENTDELETERECORDSEVENT";	
	public static final String DYNAMIC_EVENT_EDIT_ROOT_BUCKET = "DYNAMICEVENTEDITROOTBUCKETEVENT";
	public static final String DYNAMIC_EVENT_CHANGE_PARENT_BUCKET = "DYNAMICEVENTCHANGEPARENTBUCKETEVENT";	
	public static final String DYNAMIC_EVENT_EDIT_TEXT = "DYNAMICEVENTEDITTEXTEVENT";
	public static final String DYNAMIC_EVENT_RUN_COMPLEX_WIZARD = "DYNAMICEVENTRUNCOMPLEXWIZARD";
	public static final String DYNAMIC_EVENT_RUN_SEARCH = "DYNAMICEVENTRUNSEARCHEVENT";
	public static final String VALID_FROM = "validFrom";
	public static final String VALID_TO = "validTo";
	public static final String GRID = "grid";
	public static final String BUCKET_LABEL = "bucketLabel";
	public static final String BUCKET_MODEL = "BUCKET_MODEL";
	public static final String ACTION_SEND_EVENT = "SENDEVENT";

	public static final String BUCKET_IDENTIFIER = "bucketIdentifier";
	public static final String BUCKET_ENTITY_IDENTIFIER = "BUCKET_ENTITY_IDENTIFIER";

	public static final String EDITOR_CONFIG_KEY = "editorConfigKey";
	public static final String SORT = "sort";
	public static final String PAGES_IN_SPREAD = "pagesInSpread";
	
	/**
	 * Null until setTaskparameters runs, so getTaskParameters can return null.
	 */
	private static Map<String, String> taskParameters = null;
	/**
	 * Null until setRootPublication runs.
	 */
	private static Publication rootPublication = null;
	/**
	 * Null until setSelectedPublications runs; the list reference is stored as passed in.
	 */
	private static List<Publication> selectedPublications = null;
	/**
	 * Starts as the empty string rather than null, so getEventId returns non-null until setEventId
	 * is given null.
	 */
	private static String eventId ="";


	
	public static final String OLD_ITEM_PRICE = "oldItemPrice";
	public static final String PARENT_PUBLICATION = "pub";
	/**
	 * Reads GLOBALS_SERVLET_URL, which is not a compile-time constant. Static fields initialize in
	 * textual order, so this must stay below that declaration; placed above it, the qualified
	 * reference would read null and the result would begin with "null".
	 */
	public static final String OK_ICON = ConstantsLib.GLOBALS_SERVLET_URL+"images/toolbars/ok_green.png";;
	public static final String COUNTRY_PARAMETER = "countryparam";
	public static final String ROOT_ENTITIES = "rootEntities";
	public static final String YES = "yes";
	public static final String SUBPUBLICATIONS = "subpublications";
	public static final String PIPE = "|";
	public static final String NO = "no";
	public static final String EMPTY_STR = "";
	public static final String DOCUMENT_ID = "DOCUMENT_ID";
	public static final String INPUT_MAP = "INPUT_MAP";
	public static final String SELECTOR = "SELECTOR";
	public static final String FILE_OPERATION = "FILE_OPERATION";
	public static final String DOWNLOAD = "DOWNLOAD";
	public static final String UPLOAD = "UPLOAD";
	public static final String PARAM_SESSION_ID = "sessionId";
	public static final String PARAM_ENTITY_MODEL = "entityModelIdentifier";
	/**
	 * Same text as IDENTIFIER; likewise PARAM_ENTITY_IDENTIFIER equals ENTITY_IDENTIFIER,
	 * PARAM_TIMESTAMP equals TIMESTAMP and PARAM_RESOLUTION equals RESOLUTION, so either name of a
	 * pair matches the same key.
	 */
	public static final String PARAM_RECORD_IDENTIFIER = "identifier";
	public static final String PARAM_ENTITY_IDENTIFIER = "entityIdentifier";
	public static final String PARAM_DOCUMENT_ID = "documentId";
	public static final String PARAM_TIMESTAMP = "timestamp";
	public static final String PARAM_RESOLUTION = "resolution";
	public static final String PARAM_USE_ONLY_CACHE = "useOnlyCache";
	public static final String TRANSLATED_VALUE = "TRANSLATED_VALUE";
	public static final String ZERO = "0";
	

	
	/**
	 * Returns the stored map itself, so a change a caller makes to it is seen by every other
	 * reader; null before setTaskparameters.
	 */
	public static Map<String, String> getTaskParameters() {
		return taskParameters;
	}

	/**
	 * Replaces the URL-derived value for all later getFormPanel calls.
	 */
	public static void setFormPanel(String formPanel) {
		ConstantsLib.formPanel = formPanel;
	}

	public static String getFormPanel() {
		return formPanel;
	}

	public static void setPlanningNBriefingTab(String planningNBriefingTab) {
		ConstantsLib.planningNBriefingTab = planningNBriefingTab;
	}

	public static String getPlanningNBriefingTab() {
		return planningNBriefingTab;
	}

	public static void setTodoId(String todoId) {
		ConstantsLib.todoId = todoId;
	}

	public static String getTodoId() {
		return todoId;
	}

	/**
	 * Stores the argument and then reads its model id into modelName. The field is assigned first,
	 * so a null argument leaves applicationData null and then throws NullPointerException on
	 * getModelId.
	 */
	public static void setApplicationData(ApplicationData applicationData) {
		ConstantsLib.applicationData = applicationData;
		// A later setModelName call overrides this, and a later setApplicationData overrides
		// setModelName.
		ConstantsLib.modelName = applicationData.getModelId();
	}

	
	public static ApplicationData getApplicationData() {
		return applicationData;
	}

	public static void setPersonId(String personId) {
		ConstantsLib.personId = personId;
	}

	public static String getPersonId() {
		return personId;
	}

	public static void setPublications(String publications) {
		ConstantsLib.publications = publications;
	}

	public static String getPublications() {
		return publications;
	}

	public static void setPublicationIdVariable(String publicationIdVariable) {
		ConstantsLib.publicationIdVariable = publicationIdVariable;
	}

	public static String getPublicationIdVariable() {
		return publicationIdVariable;
	}

	public static void setModelName(String modelName) {
		ConstantsLib.modelName = modelName;
	}

	public static String getModelName() {
		return modelName;
	}

	/**
	 * No setter exists, so this is the locale from the page URL at class initialization, or null.
	 */
	public static String getLocale() {
		return LOCALE;
	}

	/**
	 * The argument, though named documentName, becomes the document mode returned by
	 * getDocumentMode.
	 */
	public static void setDocumentMode(String documentName) {
		ConstantsLib.documentMode = documentName;
	}

	public static String getDocumentMode() {
		return documentMode;
	}

	/**
	 * Logs the new value before storing it; string concatenation turns null into "null", so the
	 * log call accepts null.
	 */
	public static void setDocuments(String documents) {
		ClientUtils.debugLog("SET ConstantsLib.documents =" + documents);
		ConstantsLib.documents = documents;
	}

	public static String getDocuments() {
		// Logs on every read as well, so frequent calls produce one debug line each.
		ClientUtils.debugLog("get ConstantsLib.documents =" + documents);
		return documents;
	}

	public static void setConfigName(String config) {
		ConstantsLib.configName = config;
	}

	public static String getConfigName() {
		return configName;
	}

	public static String getEntityType() {
		return entityType;
	}

	public static String getIsPublication() {
		return isPublication;
	}

	public static String getParameterId() {
		return parameterId;
	}

	/**
	 * INSERT, EDIT and DELETE in that order, ordinals 0 to 2.
	 */
	public enum Operation {
		INSERT, EDIT, DELETE
	};

	public static final String ENTITY_PRICE_ID = "entityPriceId";
	public static final String NOTE_REQUEST = "request";
	public static final String NOTE_TODO = "todo";
	public static final String NOTE_OK = "okay";
	public static final String NOTE_HINT = "hint";
	public static final String NOTETYPE_ELEMENT = "frame";
	public static final String NOTETYPE_PAGE = "page";
	public static final String NOTETYPE_GROUP = "group";
	public enum SortBy {		
		SEQUENCE_LABEL,
		SEQUENCE,
		LABEL,
		CONNECTOR_ORDER;
		/**
		 * Matches case-insensitively against the constant names and falls back to SEQUENCE_LABEL
		 * for anything else, including null, the empty string and "sequence_label" itself. For
		 * example, "label" returns LABEL and "abc" returns SEQUENCE_LABEL.
		 */
		public static SortBy fromString(String str) {
			// equalsIgnoreCase returns false for null, so a null str passes every test and reaches
			// the default. Whole-string equality keeps "sequence" from matching SEQUENCE_LABEL.
			if(SEQUENCE.toString().equalsIgnoreCase(str)) {
				return SEQUENCE;
			} else if(LABEL.toString().equalsIgnoreCase(str)) {
				return LABEL;
			} else if(CONNECTOR_ORDER.toString().equalsIgnoreCase(str)) {
				return CONNECTOR_ORDER;
			}
			// Default for null, unknown text and the SEQUENCE_LABEL name alike.
			return SEQUENCE_LABEL;			
		}
	};
	
	/**
	 * Each right carries a label string that toString returns in place of the constant name.
	 */
	public  enum  ApplicationRights  {
		
		  /**
		   * The three tab rights have mixed-case labels, so
		   * TAB_PLANNING_BRIEFING_PLANNING.toString() gives "Tab_Planning_Briefing_Planning".
		   * Passing that to valueOf throws IllegalArgumentException because valueOf matches
		   * name(); the remaining rights use labels identical to their names.
		   */
		  TAB_PLANNING_BRIEFING_PLANNING("Tab_Planning_Briefing_Planning"),
          TAB_PLANNING_BRIEFING_BRIEFING("Tab_Planning_Briefing_Briefing"),
          TAB_PLANNING_BRIEFING_PAGE("Tab_Planning_Briefing_Page"),
          
          GRID_ELEMENT_DELETE_CHILDREN("GRID_ELEMENT_DELETE_CHILDREN"),
          GRID_ELEMENT_EDIT("GRID_ELEMENT_EDIT"),
          GRID_ELEMENT_RESIZE("GRID_ELEMENT_RESIZE"),
          
          REAL_GRID_ELEMENT_MOVE_BETWEEN_DOCUMENTS("REAL_GRID_ELEMENT_MOVE_BETWEEN_DOCUMENTS"),
          REAL_GRID_ELEMENT_MOVE_CHILDREN_BETWEEN_DOCUMENTS("REAL_GRID_ELEMENT_MOVE_CHILDREN_BETWEEN_DOCUMENTS"),          
          REAL_GRID_ELEMENT_MOVE_CHILDREN_ON_DOCUMENT("REAL_GRID_ELEMENT_MOVE_CHILDREN_ON_DOCUMENT"),
          REAL_GRID_ELEMENT_MOVE_CHILDREN_ON_PAGE("REAL_GRID_ELEMENT_MOVE_CHILDREN_ON_PAGE"),          
          REAL_GRID_ELEMENT_MOVE_ON_DOCUMENT("REAL_GRID_ELEMENT_MOVE_ON_DOCUMENT"), 
          REAL_GRID_ELEMENT_MOVE_ON_PAGE("REAL_GRID_ELEMENT_MOVE_ON_PAGE"),
          
          DOCUMENT_CHANGE_STATUS("DOCUMENT_CHANGE_STATUS"),
          DOCUMENT_WORKFLOW_SET("DOCUMENT_WORKFLOW_SET");
		  
		  
		  private String label;
		  
		  private ApplicationRights(String name) {
           this.label = name;
		   }
		   /**
		    * Overriding toString means string concatenation and logging show the label, while
		    * name() still returns the constant's declared name.
		    */
		   @Override
		   public String toString(){
		   return this.label;
		   }
		   }
	
	
	/**
	 * Declared below the methods that use it, which is legal for a static field; it is null until
	 * setApplicationData runs.
	 */
	private static ApplicationData applicationData;
	
	/**
	 * Stores the reference as given, without copying, so later changes to the caller's map are
	 * visible through getTaskParameters.
	 */
	public static void setTaskparameters(Map<String, String> taskparameters) {
		
		ConstantsLib.taskParameters = taskparameters;
	}

	public static Publication getRootPublication() {
		return rootPublication;
	}

	public static void setRootPublication(Publication rootPublication) {
		// Concatenation calls the publication's toString, or writes "null" for a null argument,
		// before the value is stored.
		ClientUtils.debugLog("SET ConstantsLib.rootPublication ="+rootPublication);
		ConstantsLib.rootPublication = rootPublication;
	}

	public static List<Publication> getSelectedPublications() {
		return selectedPublications;
	}

	public static void setSelectedPublications(List<Publication> selectedPublications) {
		// Logs the list size, or the text "null" when no list is given, so calling size() on a
		// null list never happens.
		ClientUtils.debugLog("SET ConstantsLib.setSelectedPublications ="+(null != selectedPublications ? selectedPublications.size()+"": "null"));
		ConstantsLib.selectedPublications = selectedPublications;
	}

	public static String getEventId() {
		return eventId;
	}

	/**
	 * Accepts null, after which getEventId returns null instead of its initial empty string.
	 */
	public static void setEventId(String eventId) {
		ConstantsLib.eventId = eventId;
	}
}
