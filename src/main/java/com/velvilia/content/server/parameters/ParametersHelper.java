/*
 * Reads, compares and writes publication and document parameters through the service locator. One
 * path builds a status row per document, comparing a publication parameter with that document's
 * copy of it: "Synchron", "Not synchron" or "Not existing". Another writes edited parameters to
 * either documents or publications and swaps each list entry for the record the server returns,
 * with its drop-down display text filled in. The rest gather documents, or sub-publications, of a
 * publication, optionally walking the whole tree. Only sub-publications that pass checkRights are
 * descended into. Parameter type 2 stands for drop-down parameters throughout, since only that
 * type reads drop-down values.
 */
package com.velvilia.content.server.parameters;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.documents.DocumentUtils;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.parameters.DocParamStatus;
import com.velvilia.content.shared.parameters.ListOfParamsToUpdate;
import com.velvilia.content.shared.parameters.ParametersUtils;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucDocumentParam;
import com.werkii.server.entities.cometStandard.PucParamDropdownValue;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.PucPublicationParam;
import com.werkii.server.exception.ServerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class ParametersHelper {

    private static final String SYNCHRON = "Synchron";
    private static final String NOT_SYNCHRON = "Not synchron";
    private static final Logger LOGGER = Logger.getLogger(ParametersHelper.class.getName());

    private ParametersHelper() {
	// Empty on purpose
    }

    /**
     * Mutates each parameter in place; the list must not be null or contain null entries, as each
     * entry's parameter is read.
     */
    public static void setDropDownValues(String sessionId, List<PubDocParameter> result)
	    throws ServerException {
	for (PubDocParameter param : result) {
	    setDropDownValue(sessionId, param);
	}

    }

    /**
     * For a type 2 parameter the stored drop-down id is looked up among the values of its
     * drop-down list, and the matching value's text is copied onto the parameter. The loop does
     * not break, so if two values share the id the last one wins; with no match the parameter is
     * left unchanged.
     */
    private static void setDropDownValue(String sessionId, PubDocParameter param)
	    throws ServerException {
	if (param.getParameter().getType() == 2) {
	    PucParamDropdownValue[] values = ServiceLocator.getParametersLocal()
		    .getPucParamDropDownValue(sessionId, param.getParameter().getPucparamdropdownID());
	    if (values != null && values.length > 0) {
		for (PucParamDropdownValue value : values) {
		    if (value.getId() == param.getParamDropDownValueID()) {
			param.setParamDropDownValue(value.getIValue());
			param.setParamDropDownValueID(value.getId());
		    }
		}
	    }
	}
    }

    /**
     * Returns one status per document found, in document order. An empty or null document list
     * gives an empty result.
     */
    public static List<DocParamStatus> getStatusOfDocumentsParam(String sessionId, String id,
	    boolean recursive, PubDocParameter publicationParam) throws ServerException {
	List<DocParamStatus> result = new ArrayList<DocParamStatus>();
	List<PucDocument> documents;
	// get all documents from publication
	if (recursive) {
	    documents = new ArrayList<PucDocument>();
	    // Recursive mode collects documents from the publication and all publications below it;
	    // otherwise only the publication's own documents are used.
	    getDocRecursively(sessionId, documents, id);
	} else {
	    documents = ServiceLocator.getDocumentLocal().getPucDocuments(sessionId, "", id);
	}
	if (documents != null) {
	    // for every document checks the status of parameter

	    for (PucDocument pucDocument : documents) {
		// The service result is filtered again below by identifier, so only an entry whose
		// definition identifier matches exactly is taken.
		PucDocumentParam[] documentParams = ServiceLocator.getParametersLocal()
			.getPucDocumentParam(sessionId, pucDocument.getId(), 0,
				publicationParam.getIdentifier());

		PucDocumentParam documentParam = getDocParam(documentParams,
			publicationParam.getIdentifier());

		mergeParams(sessionId, pucDocument, documentParam, publicationParam, result);
	    }
	}

	return result;

    }

    /**
     * Returns the first entry whose definition identifier equals the publication parameter's
     * identifier, skipping null entries and entries without a definition; null when none match.
     */
    private static PucDocumentParam getDocParam(PucDocumentParam[] documentParams,
	    String pubParamIdentifier) {
	PucDocumentParam param = null;
	if (documentParams != null) {
	    for (PucDocumentParam pucDocumentParam : documentParams) {
		if (pucDocumentParam != null && pucDocumentParam.getParamId() != null)
		    if (pucDocumentParam.getParamId().getIdentifier().equals(pubParamIdentifier)) {
			param = pucDocumentParam;
			break;
		    }
	    }
	}

	return param;
    }

    /**
     * A missing document parameter yields a "Not existing" row. Otherwise the row copies the
     * document parameter's fields and then gets a status chosen by the publication parameter's
     * type. Any type other than 1, 2 or 3 stays "Not synchron".
     */
    private static void mergeParams(String sessionId, PucDocument pucDocument,
	    PucDocumentParam docParam, PubDocParameter publicationParam,
	    List<DocParamStatus> result) throws ServerException {
	DocParamStatus status = new DocParamStatus();
	if (docParam == null) {
	    setStatusNotExisting(pucDocument, publicationParam, status);
	} else {

	    PubDocParameter param = ParametersUtils.convertDocParam(docParam);
	    setDropDownValue(sessionId, param);
	    updateDocParamStatusFields(status, docParam, param);

	    String statusStr = "Not synchron";
	    if (publicationParam.getParameter().getType() == 1) {
		statusStr = getStatusForType1(publicationParam, status);
	    } else if (publicationParam.getParameter().getType() == 2) {
		statusStr = getStatusForType2(publicationParam, status);
	    } else if (publicationParam.getParameter().getType() == 3) {
		statusStr = getStatusForType3(publicationParam, status);
	    }
	    status.setStatus(statusStr);

	}

	result.add(status);

    }

    /**
     * A null publication value is treated as empty, but the document side is compared as is, so a
     * null document value never matches, even against an empty publication value.
     */
    private static String getStatusForType3(PubDocParameter publicationParam,
	    DocParamStatus status) {

	String value1 = publicationParam.getValue() != null ? publicationParam.getValue() : "";

	if (value1.equals(status.getValue())) {
	    return SYNCHRON;
	} else {
	    return NOT_SYNCHRON;
	}
    }

    /**
     * Drop-down parameters are compared by display text, not by id. A null publication text
     * becomes empty, while a null document text never matches.
     */
    private static String getStatusForType2(PubDocParameter publicationParam,
	    DocParamStatus status) {

	String dropDownValue = publicationParam.getParamDropDownValue() != null ? publicationParam
		.getParamDropDownValue() : "";

	if (dropDownValue.equals(status.getParamDropDownValue())) {
	    return SYNCHRON;
	} else {
	    return NOT_SYNCHRON;
	}

    }

    /**
     * Both sides are null-normalised to empty strings before comparing, so null and empty are
     * equal here. All three values must match for "Synchron".
     */
    private static String getStatusForType1(PubDocParameter publicationParam,
	    DocParamStatus status) {

	String value1 = publicationParam.getValue() != null ? publicationParam.getValue() : "";
	String value2 = publicationParam.getValue2() != null ? publicationParam.getValue2() : "";
	String value3 = publicationParam.getValue3() != null ? publicationParam.getValue3() : "";

	String statusValue1 = status.getValue() != null ? status.getValue() : "";
	String statusValue2 = status.getValue2() != null ? status.getValue2() : "";
	String statusValue3 = status.getValue3() != null ? status.getValue3() : "";

	if (value1.equals(statusValue1) && value2.equals(statusValue2) && value3.equals(statusValue3)) {
	    return SYNCHRON;
	} else {
	    return NOT_SYNCHRON;
	}
    }

    /**
     * The document name prefers label2 when it is non-empty and falls back to label. For example,
     * label2 "" with label "Flyer" gives "Flyer".
     */
    private static void updateDocParamStatusFields(DocParamStatus status, PucDocumentParam docParam,
	    PubDocParameter param) {

	status.setCreatedby(docParam.getCreatedby());
	status.setCreatedon(docParam.getCreatedon());
	DocumentInfo docInfo = new DocumentInfo();
	docInfo.setDocumentId(docParam.getDocumentId().getId());
	String docName = (docParam.getDocumentId().getLabel2() != null && !docParam.getDocumentId()
		.getLabel2().isEmpty()) ? docParam.getDocumentId().getLabel2() : docParam
		.getDocumentId().getLabel();
	docInfo.setDocumentName(docName);
	status.setDocument(docInfo);
	status.setEntityID(docParam.getEntityID());
	status.setGroupname(docParam.getGroupname());
	status.setId(docParam.getId());
	status.setIdentifier(docParam.getIdentifier());
	status.setName(docParam.getName());
	status.setParamDropDownValue(param.getParamDropDownValue());
	status.setParamDropDownValueID(docParam.getParamDropDownValueID());
	status.setParameter(param.getParameter());
	status.setPublication(param.getPublication());
	status.setRecordstringID(docParam.getRecordstringID());
	status.setSort(docParam.getSort());
	status.setUpdatedby(docParam.getUpdatedby());
	status.setUpdatedon(docParam.getUpdatedon());
	status.setEntityModel(docParam.getEntityModel());

	// For drop-down parameters the status value is the resolved display text set on param by
	// setDropDownValue, so getStatusForType3 and the other comparers see text rather than the raw
	// stored value.
	String value = param.getParameter().getType() == 2 ? param
		.getParamDropDownValue() : docParam.getValue();
	status.setValue(value);
	status.setValue2(docParam.getValue2());
	status.setValue3(docParam.getValue3());
    }

    /**
     * Only the document info, the parameter definition and the status are set; every other field
     * of the row stays at its default.
     */
    private static void setStatusNotExisting(PucDocument pucDocument,
	    PubDocParameter publicationParam, DocParamStatus status) {
	DocumentInfo document = new DocumentInfo();
	document.setDocumentId(pucDocument.getId());
	String docName = (pucDocument.getLabel2() != null && !pucDocument.getLabel2().isEmpty()) ? pucDocument
		.getLabel2() : pucDocument.getLabel();
	document.setDocumentName(docName);
	status.setDocument(document);
	status.setParameter(publicationParam.getParameter());
	status.setStatus("Not existing");
    }

    /**
     * Depth-first collection: a publication's own documents are appended before those of its
     * children. A null publication, or one with id "0", adds nothing and stops that branch.
     */
    private static void getDocRecursively(String sessionId, List<PucDocument> documents,
	    String publicationId) throws ServerException {
	PucPublication publication = ServiceLocator.getPublicationsLocal().getSinglePublication(
		sessionId, publicationId);
	if (publication != null && !"0".equals(publication.getId())) {

	    List<PucDocument> pucDocs = ServiceLocator.getDocumentLocal().getPucDocuments(sessionId,
		    "", publicationId);
	    if (pucDocs != null) {
		documents.addAll(pucDocs);
	    }

	    List<PucPublication> pubs = ServiceLocator.getPublicationsLocal().getPucPublications(
		    sessionId, "", "", publicationId, "", "");
	    if (pubs != null) {
		for (PucPublication pucPublication : pubs) {
		    getDocRecursively(sessionId, documents, pucPublication.getId());

		}
	    }

	}

    }

    /**
     * Returns the same list it was given, with each non-null params list updated in place.
     * isDocComponent must not be null because it is unboxed.
     */
    public static List<ListOfParamsToUpdate> updateDocumentsPublicationsParams(
	    Boolean isDocComponent, String sessionId, List<ListOfParamsToUpdate> listOfDocAndParams)
	    throws ServerException {

	if (listOfDocAndParams != null) {
	    for (ListOfParamsToUpdate paramsToUpdate : listOfDocAndParams) {

		if (paramsToUpdate.getParams() != null) {

		    updateParams(isDocComponent, sessionId, paramsToUpdate);
		    // Runs after the write so that the entries returned by the server, which replaced the
		    // originals, get their drop-down text resolved.
		    setDropDownValues(sessionId, paramsToUpdate.getParams());

		}

	    }

	}
	return listOfDocAndParams;

    }

    /**
     * Indexed iteration is needed because each processed entry is replaced at the same position.
     * Entries that are null or lack a definition are logged and left in the list unchanged.
     */
    private static void updateParams(Boolean isDocComponent, String sessionId,
	    ListOfParamsToUpdate paramsToUpdate) throws ServerException {
	for (int i = 0; i < paramsToUpdate.getParams().size(); i++) {
	    PubDocParameter param = paramsToUpdate.getParams().get(i);
	    if (checkParameter(param)) {
		if (isDocComponent) {
		    updateParamsForDocument(sessionId, paramsToUpdate, i, param);
		} else {
		    updateParamsForPublication(sessionId, paramsToUpdate, i, param);
		}
	    }
	}
    }

    private static boolean checkParameter(PubDocParameter param) {
	boolean result = param != null && param.getParameter() != null;
	if (!result)
	    LOGGER.warning("Null parameter or parameter without definition found, skipping it.");
	return result;
    }

    /**
     * Looks up an existing publication parameter for the definition. Its id, or -1 when none
     * exists, goes to the insert/update call, and the list entry becomes the converted result.
     */
    private static void updateParamsForPublication(String sessionId,
	    ListOfParamsToUpdate paramsToUpdate, int i, PubDocParameter param) throws ServerException {
	PucPublicationParam pubParam = getPubParam(sessionId, paramsToUpdate.getPublicationId(),
		param);
	int pubParamId = -1;
	if (pubParam != null)
	    pubParamId = pubParam.getId();
	PucPublicationParam insertedParam = insertUpdatePublicationParam(sessionId,
		paramsToUpdate.getPublicationId(), param, pubParamId);
	PubDocParameter convertedParam = ParametersUtils.convertPublicationParam(insertedParam);
	paramsToUpdate.getParams().set(i, convertedParam);
    }

    /**
     * Same flow as updateParamsForPublication, but keyed by the document id and converted with the
     * session id.
     */
    private static void updateParamsForDocument(String sessionId,
	    ListOfParamsToUpdate paramsToUpdate, int i, PubDocParameter param) throws ServerException {
	PucDocumentParam docParam = getDocParam(sessionId, paramsToUpdate.getDocumentId(), param);
	int docParamId = -1;
	if (docParam != null)
	    docParamId = docParam.getId();
	PucDocumentParam insertedParam = insertUpdateDocumentParam(sessionId,
		paramsToUpdate.getDocumentId(), param, docParamId);
	PubDocParameter convertedParam = ParametersUtils.convertDocumentParam(sessionId,
		insertedParam);
	paramsToUpdate.getParams().set(i, convertedParam);
    }

    /**
     * Only the first entry returned by the service is used; null when the service returns null or
     * nothing.
     */
    private static PucDocumentParam getDocParam(String sessionId, String documentId,
	    PubDocParameter param) throws ServerException {
	PucDocumentParam result = null;
	int paramId = param.getParameter().getId();
	PucDocumentParam[] params;

	params = ServiceLocator.getParametersLocal().getPucDocumentParam(sessionId, documentId,
		paramId, param.getParameter().getIdentifier());
	if (params != null && params.length > 0)
	    result = params[0];

	return result;

    }

    private static PucPublicationParam getPubParam(String sessionId, String publicationId,
	    PubDocParameter param) throws ServerException {
	PucPublicationParam result = null;
	int paramId = param.getParameter().getId();
	PucPublicationParam[] params;

	params = ServiceLocator.getParametersLocal().getPucPublicationParam(sessionId,
		publicationId, paramId, param.getParameter().getIdentifier());
	if (params != null && params.length > 0)
	    result = params[0];

	return result;

    }

    /**
     * Mutates the caller's parameter first, so null entity id, entity model and record string id
     * are sent and kept as empty strings. Name, group, sort and identifier come from the
     * definition, not from the parameter itself.
     */
    private static PucDocumentParam insertUpdateDocumentParam(String sessionId, String documentId,
	    PubDocParameter param, int docParamId) throws ServerException {
	setEmptyStringIfNull(param);
	int paramId = param.getParameter().getId();
	return ServiceLocator.getParametersLocal().insertUpdatePucDocumentParam(sessionId,
		docParamId, paramId, documentId, param.getParameter().getName(),
		param.getParameter().getGroupname(), param.getParameter().getSort(),
		param.getParameter().getIdentifier(), param.getValue(), param.getValue2(),
		param.getValue3(), param.getParamDropDownValueID(), param.getEntityID(),
		param.getEntityModel(), param.getRecordstringID());
    }

    private static PucPublicationParam insertUpdatePublicationParam(String sessionId,
	    String publicationId, PubDocParameter param, int pubParamId) throws ServerException {
	setEmptyStringIfNull(param);
	int paramId = param.getParameter().getId();
	return ServiceLocator.getParametersLocal().insertUpdatePucPublicationParam(sessionId,
		pubParamId, paramId, publicationId, param.getParameter().getName(),
		param.getParameter().getGroupname(), param.getParameter().getSort(),
		param.getParameter().getIdentifier(), param.getValue(), param.getValue2(),
		param.getValue3(), param.getParamDropDownValueID(), param.getEntityID(),
		param.getEntityModel(), param.getRecordstringID());
    }

    private static void setEmptyStringIfNull(PubDocParameter param) {
	if (param.getEntityID() == null)
	    param.setEntityID("");
	if (param.getEntityModel() == null)
	    param.setEntityModel("");
	if (param.getRecordstringID() == null)
	    param.setRecordstringID("");
    }

    /**
     * Fills the caller's map with one entry per non-deleted document, keyed by its document info
     * and holding its parameters. A publication that cannot be found leaves the map unchanged.
     */
    public static void getDocParamsForAllDocFromPublication(String sessionId,
	    boolean recursiveParams, Map<DocumentInfo, List<PubDocParameter>> result, String identifier)
	    throws Exception {

	PucPublication publication = ServiceLocator.getPublicationsLocal().getSinglePublication(
		sessionId, identifier);

	if (publication != null) {

	    Collection<PucDocument> documents = null;
	    if (recursiveParams) {
		documents = getRecursiveDocumentsFromPublication(sessionId, identifier);
	    } else {
		documents = publication.getPucDocumentCollection();
	    }
	    if (documents != null) {
		// Tracks document ids already handled, so a document reached more than once (possible when
		// the recursive collection merges several publications) is fetched and added only once.
		Set<String> docsSet = new HashSet<String>();
		for (PucDocument document : documents) {
		    if (document.getDeleted() == 0 && !docsSet.contains(document.getId())) {
			DocumentInfo docImfo = DocumentUtils
				.createDocumentInfo(sessionId, document);
			List<PubDocParameter> parameterList = getPucDocumentParam(sessionId,
				docImfo.getDocumentId());
			// match document with parameters
			result.put(docImfo, parameterList);
			docsSet.add(document.getId());
		    }
		}
	    }
	}
    }


    /**
     * Appends each permitted sub-publication's documents, recursively, onto the collection
     * returned by the publication. Sub-publications failing checkRights are skipped together with
     * their subtrees.
     */
    private static Collection<PucDocument> getRecursiveDocumentsFromPublication(String sessionId, String id)
	    throws Exception {
	PucPublication publication = ServiceLocator.getPublicationsLocal().getSinglePublication(
		sessionId, id);

	Collection<PucDocument> result = publication.getPucDocumentCollection();
	List<PucPublication> subPublications = ServiceLocator.getPublicationsLocal()
		.getSubPublications(sessionId, id);
	for (PucPublication subPublication : subPublications) {
	    boolean hasRigts = checkRights(sessionId, subPublication);
	    if (hasRigts) {
		Collection<PucDocument> subResult = getRecursiveDocumentsFromPublication(sessionId,
			subPublication.getId());
		result.addAll(subResult);
	    }

	}

	return result;
    }

    /**
     * Rights must hold for the publication and, walking up through getPublicationId, for each
     * parent in turn. The first denial ends the walk with false.
     */
    public static boolean checkRights(String sessionId, PucPublication publication)
	    throws ServerException {
	boolean hasRigts = ServiceLocator.getDocumentLocal().checkRigths(sessionId,
		publication.getId());
	if (hasRigts && publication.getPublicationId() != null) {
	    return checkRights(sessionId, publication.getPublicationId());
	}
	return hasRigts;
    }

    /**
     * Returns an empty list, not null, when the service returns no parameters.
     */
    public static List<PubDocParameter> getPucDocumentParam(String sessionId, String id)
	    throws ServerException {
	List<PubDocParameter> result = new ArrayList<PubDocParameter>();

	PucDocumentParam[] params = ServiceLocator.getParametersLocal().getPucDocumentParam(
		sessionId, id, 0, "");

	if (params != null) {
	    result = ParametersUtils.convertPucDocumentParams(sessionId, params);
	    setDropDownValues(sessionId, result);
	}

	return result;
    }

    /**
     * The document is dereferenced directly, so a null result from the service throws here. A
     * deleted document adds nothing to the map.
     */
    public static void getDocParamsForSingleDocument(String sessionId,
	    Map<DocumentInfo, List<PubDocParameter>> result, String identifier) throws ServerException {

	PucDocument document = ServiceLocator.getDocumentLocal().getPucDocument(sessionId,
		identifier);

	if (document.getDeleted() == 0) {
	    DocumentInfo docImfo = DocumentUtils.createDocumentInfo(sessionId, document);
	    List<PubDocParameter> parameterList = getPucDocumentParam(sessionId,
		    docImfo.getDocumentId());
	    // match document with parameters
	    result.put(docImfo, parameterList);

	}
    }

    /**
     * Adds the publication itself only when it exists and is not deleted. In recursive mode all
     * permitted sub-publications below it follow. Server errors are rethrown as application
     * exceptions with the "en" language.
     */
    public static void getParametersForPublication(String sessionId, boolean recursive,
            List<PucPublication> publications, String identifier) throws ApplicationException {
        try {
            PucPublication pucPublication = ServiceLocator.getPublicationsLocal()
                    .getSinglePublication(sessionId, identifier);
            if (null != pucPublication && pucPublication.getDeleted() == 0) {
                publications.add(pucPublication);
                if (recursive) {
                    List<PucPublication> subPublications = getSubPucPublications(sessionId, identifier);
                    publications.addAll(subPublications);
                }
            }
        } catch (final ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    /**
     * Pre-order depth-first: each permitted child is added just before its own descendants. A
     * child without rights is dropped with its whole subtree. The deleted flag is not checked at
     * this level.
     */
    private static List<PucPublication> getSubPucPublications(String sessionId, String identifier) throws ApplicationException {
        List<PucPublication> result = new ArrayList<>();
        try {
            List<PucPublication> subPublications = ServiceLocator.getPublicationsLocal()
                    .getSubPublications(sessionId, identifier);
            for (PucPublication publication : subPublications) {
                boolean hasRigts = checkRights(sessionId, publication);
                if (hasRigts) {
                    result.add(publication);
                    List<PucPublication> subResult = getSubPucPublications(sessionId, publication.getId());
                    result.addAll(subResult);
                }

            }
        } catch (final ServerException e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }

        return result;
    }

}
