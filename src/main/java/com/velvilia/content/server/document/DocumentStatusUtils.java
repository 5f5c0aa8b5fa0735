package com.velvilia.content.server.document;

import com.velvilia.content.server.ServiceLocator;
import com.werkii.server.ejb.amf.result.StatusObjectlistAMF;
import com.werkii.server.exception.ServerException;

/**
 * The workflow status of documents.
 */
public class DocumentStatusUtils {

    private DocumentStatusUtils() {
    }

    /**
     * @return the document's current workflow status, or null where the document has none
     */
    public static StatusObjectlistAMF getDocumentStatus(String sessionId, String documentId) throws ServerException {
        return ServiceLocator.getPublishingFacadelocal().getDocumentStatus(sessionId, documentId);
    }
}
