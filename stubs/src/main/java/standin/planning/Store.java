/*
 * Stand-in (not the product's code): the PlanningFacade stand-in's own data — the documents' files,
 * spreads and pages, page templates, Comet templates, placeholders, C-scripts and server jobs, task
 * dates and step colours, parameters, notes, server volumes, user properties, models, data providers.
 * Read once from standin/data.json, changed in memory. (Publications, documents and the workflow are
 * the CometServer stand-in's: see Comet; entity data is the kernel entity manager's: see Entities.)
 */
package standin.planning;

import com.google.gson.reflect.TypeToken;
import standin.Data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class Store {

    /** What the stand-in knows of a document's file (keyed by document id). */
    public static class DocumentFile {
        public String path;
        public boolean openOnDesktop;
        public List<Integer> templateIds = new ArrayList<>();
    }

    /** How a workflow step (todo) shows in the task list (keyed by todo id). */
    public static class StepSetting {
        public String color;
        public String methodName;
        public Map<String, String> parameters = new LinkedHashMap<>();
    }

    /** The dates of a document's task (keyed by document id). */
    public static class TaskSchedule {
        public String startDate;
        public String endDate;
        public String finishedDate;
        public String description;
    }

    public static class Page {
        public String id;
        public String uid;
        public String number;
        public String type;
        public double width;
        public double height;
        public int pageTemplateId;
    }

    public static class Spread {
        public String documentId;
        public int spreadId;
        public String label;
        public double width;
        public double height;
        public List<Page> pages = new ArrayList<>();
        public List<Box> frames = new ArrayList<>();
        public List<Box> groups = new ArrayList<>();
    }

    /** A frame or a group on a spread: its id and bounds in spread coordinates. */
    public static class Box {
        public int id;
        public double x;
        public double y;
        public double width;
        public double height;
    }

    public static class Element {
        public int id1;
        public int id2;
        public int id3;
        public String stringID;
        public String uID;
        public String name;
        public String label;
        public String type;
        public String page;
        public String spread;
        public String sequ;
        public String left;
        public String top;
        public String right;
        public String bottom;
        public String colorIndex;
        public Integer panelstatementid;
        public Map<String, String> metaData = new LinkedHashMap<>();
    }

    public static class PageTemplate {
        public int id;
        public String name;
        public String docName;
        public double pageWidth;
        public double pageHeight;
        public double marginTop;
        public double marginBottom;
        public double marginLeft;
        public double marginRight;
        public int pageType;
        public int pageNum;
        public int active = 1;
        public String masterpages;
        public int ownerID;
        public List<Element> elements = new ArrayList<>();
        public Map<String, String> metaData = new LinkedHashMap<>();
    }

    public static class CometTemplate {
        public int id;
        public String name;
        public String label;
        public String description;
        public double width;
        public double height;
        public int domainID;
        public String domainName;
    }

    public static class Placeholder {
        public int id;
        public String name;
        public String description;
        public String type;
        public String domain;
        public int domainId;
        public String clazz;
        public int active = 1;
    }

    public static class CScript {
        public int id;
        public String name;
        public int classId;
        public String type;
        public String domain;
        public int sequenceNo;
        public String statement;
        public String inputDocumentation;
        public String outputDocumentation;
        public List<String> tags = new ArrayList<>();
    }

    public static class Job {
        public int id;
        public int scriptId;
        public String documentId;
        public String user;
        public long runDate;
        public long finished;
        public boolean recreateDocument;
        public String state;
    }

    public static class FindStatement {
        public int id;
        public String name;
        public int classID;
        public String description;
        public String source;
        public String statement;
        public String label1;
        public String label2;
        public String label3;
        public String label4;
        public String model;
        public String entityIdentifier;
    }

    public static class ProductSelection {
        public int id;
        public String documentId;
        public String publicationId;
        public String pageId;
        public String groupId;
        public String label;
        public String path;
        public int recordId;
        public int recordId2;
        public int recordId3;
        public String recordStringid;
        public int templateId;
        public String templateName;
        public int type;
        public int panelstatement;
        public boolean deleted;
    }

    public static class ParamDefinition {
        public int id;
        public String identifier;
        public String name;
        public int type;
        public String groupname;
        public String helptext;
        public String defaultTextValue;
        public String defaultTextValue2;
        public String defaultTextValue3;
        public int defaultCheckbox;
        public int mountofTextfields = 1;
        public int sort;
        public int width;
        public int height;
        public int pucparamdropdownID;
        public int pucparamDefaultDDValueID;
        public String entityID;
        public String entityModel;
        public String recordstringID;
        public int deleted;
    }

    public static class DropdownValue {
        public int id;
        public int dropdownId;
        public String iValue;
        public String iValue2;
        public String iValue3;
        public int sort;
    }

    public static class ParamValue {
        public int id;
        public String ownerId;
        public int paramId;
        public String name;
        public String groupname;
        public int sort;
        public String identifier;
        public String value;
        public String value2;
        public String value3;
        public int paramDropDownValueID;
        public String entityID;
        public String entityModel;
        public String recordstringID;
        public String createdby;
        public long createdon;
        public String updatedby;
        public long updatedon;
    }

    public static class NoteSeed {
        public String id;
        public String documentId;
        public String title;
        public String type;
        public String status;
        public String comment;
        public String spread;
        public String page;
        public String user;
        public String on;
    }

    public static class Volume {
        public String name;
        public String tag;
        public List<String> files = new ArrayList<>();
    }

    public static class Model {
        public String identifier;
        public String label;
        public String client;
        public String clientLabel;
        public String cometProject;
    }

    public static class DataProviderDef {
        public String identifier;
        public String label;
        public String client;
        public String entityClass;
        public String dataformat;
        public String kind;
        public List<String> values = new ArrayList<>();
        public List<Map<String, Object>> records = new ArrayList<>();
    }

    public static class PluginMethodDef {
        public String type;
        public String label;
        public String description;
        public String pluginMappedName;
        public String methodName;
    }

    public static class ContextDef {
        public String model;
        public String entityIdentifier;
        public String language;
        public String country;
        public String assortment;
        public String well;
        public String staticLanguage;
        public String staticCountry;
        public String staticAssortment;
        public String staticWell;
    }

    public static final Map<String, DocumentFile> DOCUMENT_FILES = map("documentFiles", DocumentFile.class);
    public static final Map<String, StepSetting> STEP_SETTINGS = map("workflowStepSettings", StepSetting.class);
    public static final Map<String, TaskSchedule> TASK_SCHEDULES = map("taskSchedules", TaskSchedule.class);
    public static final List<Spread> SPREADS = load("spreads", Spread.class);
    public static final List<PageTemplate> PAGE_TEMPLATES = load("pageTemplates", PageTemplate.class);
    public static final List<CometTemplate> COMET_TEMPLATES = load("cometTemplates", CometTemplate.class);
    public static final List<Placeholder> PLACEHOLDERS = load("placeholders", Placeholder.class);
    public static final List<CScript> CSCRIPTS = load("cScripts", CScript.class);
    public static final List<Job> JOBS = new CopyOnWriteArrayList<>();
    public static final List<FindStatement> FIND_STATEMENTS = load("findStatements", FindStatement.class);
    public static final List<ProductSelection> PRODUCT_SELECTIONS = load("productSelections", ProductSelection.class);
    public static final List<ParamDefinition> PARAM_DEFINITIONS = load("parameterDefinitions", ParamDefinition.class);
    public static final List<DropdownValue> DROPDOWN_VALUES = load("parameterDropdownValues", DropdownValue.class);
    public static final List<ParamValue> DOCUMENT_PARAMS = load("documentParameters", ParamValue.class);
    public static final List<ParamValue> PUBLICATION_PARAMS = load("publicationParameters", ParamValue.class);
    public static final List<NoteSeed> NOTES = load("notes", NoteSeed.class);
    public static final List<Volume> VOLUMES = load("serverVolumes", Volume.class);
    public static final Map<String, String> USER_PROPERTIES = new ConcurrentHashMap<>(Data.strings("userProperties"));
    public static final List<Model> MODELS = load("models", Model.class);
    public static final List<DataProviderDef> DATA_PROVIDERS = load("dataProviders", DataProviderDef.class);
    public static final List<PluginMethodDef> PLUGIN_METHODS = load("pluginMethods", PluginMethodDef.class);
    public static final List<ContextDef> CONTEXT_CRITERIA = load("contextCriteria", ContextDef.class);

    private static final AtomicInteger IDS = new AtomicInteger(10000);

    private Store() {
    }

    private static <T> List<T> load(String section, Class<T> type) {
        return new CopyOnWriteArrayList<>(Data.list(section, type));
    }

    private static <T> Map<String, T> map(String section, Class<T> type) {
        Map<String, T> map = Data.object(section, TypeToken.getParameterized(Map.class, String.class, type).getType());
        return new ConcurrentHashMap<>(map == null ? new LinkedHashMap<>() : map);
    }

    /** A fresh id for something created while the server runs. */
    public static int nextId() {
        return IDS.incrementAndGet();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The document's file info (an empty one where the data has none). */
    public static DocumentFile documentFile(String documentId) {
        DocumentFile file = documentId == null ? null : DOCUMENT_FILES.get(documentId);
        return file == null ? new DocumentFile() : file;
    }

    public static PageTemplate pageTemplate(int id) {
        for (PageTemplate t : PAGE_TEMPLATES) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    public static ParamDefinition paramDefinition(int id) {
        for (ParamDefinition p : PARAM_DEFINITIONS) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public static ParamDefinition paramDefinition(String identifier) {
        for (ParamDefinition p : PARAM_DEFINITIONS) {
            if (p.identifier.equals(identifier)) {
                return p;
            }
        }
        return null;
    }

}
