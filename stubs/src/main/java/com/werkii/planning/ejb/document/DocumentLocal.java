/* Stand-in (not the product's code): The local interface of documents of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.document;

import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.exception.ServerException;

import java.util.List;

public interface DocumentLocal {

    boolean checkRigths(String sessionId, String publicationId) throws ServerException;

    List<PucDocument> getDetailSearchDocument(String sessionId, List<String> publicationIds, List<String> subPublicationIds, String documentName,
            String workflowStatusId1, String workflowStatusId2, String workflowStatusId3, String param1, String value11, String value12, String value13,
            String param2, String value21, String value22, String value23, String param3, String value31, String value32, String value33,
            String orOrAnd, boolean recursiveSearch, boolean notStatus1, boolean notStatus2, boolean notStatus3, String process1Id,
            String process2Id, String process3Id, boolean checkRights, String documentIds) throws ServerException;

    DocumentStatusInfo getIconInfo(String sessionId, PucDocument document);

    PucDocument getPucDocument(String sessionId, String documentId) throws ServerException;

    List<PucDocument> getPucDocuments(String sessionId, String documentId, String publicationId) throws ServerException;

    boolean preCheckTreeElement(String sessionId, String nodeId, boolean recursive) throws ServerException;
}
