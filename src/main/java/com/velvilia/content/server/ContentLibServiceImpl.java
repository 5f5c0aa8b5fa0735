package com.velvilia.content.server;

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

public class ContentLibServiceImpl extends RemoteServiceServlet implements ContentLibService {

    private static final String ASYNC_IDENTIFIER = "', asyncIdentifier: '";

    private static final long serialVersionUID = -4084123251081858171L;

    private static final String SHOW_ALLDOCUMENTS = "showAlldocuments";

    private static final String VELVILIA_SUITE_PANEL = "velviliaSuitePanel";

    public static final String EXCEPTION_LANGUAGE = "en";

    private static final String ROOT_PUBLICATION = "rootPublication";
    private static final String SUB_PUBLICATION = "subPublication";
    private static final String OBJECT_ID = "objectId";
    private static final String PUBLICATION = "publication";
    private static final String DOCUMENT = "document";
    private static final String OBJECT_TYPE = "objectType";
    private static final String SESSION_ID_COLON = " sessionId: ";
    private static final String EXIST_SMALL_PNG = "exist_small.png";
    private static final String NOTEXIST_PNG = "notexist.png";
    private static final String FOLDER_NOT_EXIST_PNG = "folder_not_exist.png";
    public static final String CONFIG_NAME_IS_EMPTY = "Config name is empty !";
    private static final String CONFIG_IS_NULL = "Config is null";
    private static final String DEFAULT_EDITORS_CONFIG = "DefaultEditorsConfig.xml";

    @EJB
    private PlanningConfigurationCache planningConfigurationCache;

    @EJB
    private ApplicationDataCache applicationDataCache;

    @EJB
    private TinyMceConfigurationCache tinyMceConfigurationCache;
    @EJB
    private EditorsConfigCache editorsConfigCache;

    private static final String SESSION_ID = "sessionId";
    private static final String BUCKET = "bucket";
    private static final String DATAPROVIDER = "dataprovider";
    private static final String WRONG_SORT_CONFIGURATION = "Configuration of Contentmetada for sort is wrong or value of contentmetaData is not a number";

    private static final ServerBucketUtils SERVER_BUCKET_UTILS = new ServerBucketUtils();
    private static final ConfigValidationHandler CONFIGS_CHECK_HANDLER = new ConfigValidationHandler();

    private static final PlaceholdersHelper PLACEHOLDERS_HELPER = new PlaceholdersHelper();
    private static final CalculatedColumnUtils CALCULATED_COLUMNS_UTILS = new CalculatedColumnUtils();
    private static final String SERVER_RETURNED_NULL_LINKED_BUCKETS_CONFIG = "Server returned null linked buckets config for file: %s";
    private static final long SLEEP_TIMEOUT_IN_MS = 600000L;
    private static final long SLEEP_TIME = 250L;
    private static final Map<String, CalculatedColumnsResult> CALCULATED_COLUMNS_CACHE = new ConcurrentHashMap<>();

    @Override
    public List<MediaAsset> getMediaAssets(String sessionId, String entityModelIdentifier, String bucketId, String entityIdentifier, Context serverContext)
            throws ApplicationException
    {
        List<MediaAsset> result = null;
        try {
            List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> mediaAssets = ServiceLocator.getFacadeLocal().getEntityMediaAssetsOfBucket(sessionId,
                    entityModelIdentifier, bucketId, entityIdentifier,
                    ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(serverContext)));
            result = MediaAssetsUtils.convertMediaAssets(sessionId, entityModelIdentifier, mediaAssets, entityIdentifier);
            setHasContentMetaDataEntities(result, entityModelIdentifier);
            Collections.sort(result);
        }
        catch (EntityManagerException e) {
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
            List<com.velvilia.pubserver.plugin.entitydata.Cord> cords = ServiceLocator.getCordsLocal().getEntityCordsOfBuckets(sessionId, entityModelIdentifier,
                    bucketId, entityIdentifier,
                    ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(serverContext)));
            result = CordsUtils.convertCords(cords, entityModelIdentifier, entityIdentifier);
            setHasContentMetaDataEntities(result, entityModelIdentifier);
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
            List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = ServiceLocator.getFacadeLocal().getEntityChildBuckets(sessionId,
                    entityModelIdentifier, bucketId, entityIdentifier,
                    ContextUtils.convertToServerContext(ContextUtils.getContextBasedOnSystemProperty(serverContext)));
            result = BucketUtils.convertBuckets(buckets, entityModelIdentifier, entityIdentifier);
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
            result = ServiceLocator.getEntitiesLocal().getEntitiesNames(entityModelIdentifier, type, parentType);
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
        return result;
    }

    @Override
    public List<Entity> getChildrenEntities(String sessionId, String entityModelIdentifier, String type, String parentType) throws ApplicationException {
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
            List<String> entitiesNames = getEntitiesNames(sessionId, entityModelIdentifier, "all", "");

            EntitiesTypes entitiesType = null;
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
            List<PucDocument> pucDocuments = ServiceLocator.getDocumentLocal().getDetailSearchDocument(sessionId, publicationsIDs, subPublicationsIDs,
                    documentName, workflowStatusId1, workflowStatusId2, workflowStatusId3, param1, value11, value12, value13, param2, value21, value22,
                    value23, param3, value31, value32, value33, orOrAndCheckbox, recursiveSearch, notStatus1, notStatus2, notStatus3, process1id, process2id,
                    process3id, true, documentIds);
            result = DocumentUtils.convertPucDocuments(sessionId, pucDocuments);
            setAdditionalInfoForDocuments(sessionId, result);
            return result;
        }
        catch (ServerException e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
    }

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
        HashMap<String, List<Note>> result = new HashMap<String, List<Note>>();
        try {
            for (String documentId : documentIds) {
                List<com.werkii.server.ejb.xml.note.Note> notes = ServiceLocator.getNotesLocal().getNotesList(sessionId, documentId, noteId);
                if (null != notes) {
                    List<Note> newNotes = new ArrayList<Note>();
                    for (com.werkii.server.ejb.xml.note.Note note : notes) {
                        Note newNote = NotesUtils.createNoteFromServerNote(note);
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
        return getSpreadsImpl(sessionId, documentIds, publicationId, recursiveLevel, colorIndex, true);
    }

    @Override
    public Map<String, List<Spread>> getSpreadsWithoutImages(String sessionId, List<String> documentIds) throws ApplicationException {
        return getSpreadsImpl(sessionId, documentIds, "", 0, 0, false);
    }

    private Map<String, List<Spread>> getSpreadsImpl(String sessionId, List<String> documentIds, String publicationId, Integer recursiveLevel,
            int colorIndex, boolean getImages) throws ApplicationException
    {
        try {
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
            Bucket result = new Bucket();
            result.setIdentifier(GUID.get());
            result.setEntityIdentifier(entityType);
            result.setLabel(bucketLabel);
            result.setIconName("2020.gif");
            List<com.velvilia.pubserver.plugin.entitydata.Bucket> buckets = new ArrayList<com.velvilia.pubserver.plugin.entitydata.Bucket>();
            buckets.add(ServerBucketUtils.toServerBucket(result));
            Object params[] = { sessionId, model, "", buckets, documentId };
            List<com.velvilia.pubserver.plugin.entitydata.Bucket> serverBuckets = (List<com.velvilia.pubserver.plugin.entitydata.Bucket>) ReflectionAPIUtils
                    .callPluginMethod(mappedName, methodName, params);
            if (serverBuckets != null && !serverBuckets.isEmpty()) {
                result = BucketUtils.createBucket(serverBuckets.get(0), model, "");
            }
            return result;
        }
        catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, EXCEPTION_LANGUAGE);
        }
    }

}
