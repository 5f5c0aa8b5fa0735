/* Stand-in (not the product's code): the documents of the publications (those of the CometServer stand-in), searched by name, status, workflow and parameters. */
package com.werkii.planning.ejb.document;

import com.werkii.planning.ejb.actions.ServerJobsActionsBean;
import com.werkii.server.ejb.cometData.result.PublicationRightResult;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.report.workflow.WfmProcess;
import com.werkii.server.entities.cometStandard.report.workflow.WfmPerson;
import com.werkii.server.entities.cometStandard.report.workflow.WfmStatus;
import com.werkii.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.werkii.server.exception.ServerException;
import standin.planning.Comet;
import standin.planning.Hosts;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocumentBean implements DocumentLocal {

    /** The session's person (directly or through a team) may read the publication. */
    @Override
    public boolean checkRigths(String sessionId, String publicationId) throws ServerException {
        PucPublication publication = Comet.publication(sessionId, publicationId);
        if (publication == null || publication.getDeleted() != 0) {
            return false;
        }
        WfmPerson person = Comet.facade().getPersonByLogin(sessionId, Hosts.user(sessionId));
        if (person == null) {
            return false;
        }
        Set<String> teams = new HashSet<>();
        for (WfmTeamxperson member : Comet.facade().getTeamByPersonId(sessionId, person.getId())) {
            teams.add(member.getTeamId());
        }
        for (PublicationRightResult right : Comet.facade().getRightPub(sessionId, publicationId, "", "")) {
            if (right.isRead() && (person.getId().equals(right.getPersonId()) || teams.contains(right.getTeamId()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<PucDocument> getDetailSearchDocument(String sessionId, List<String> publicationIds, List<String> subPublicationIds, String documentName,
            String workflowStatusId1, String workflowStatusId2, String workflowStatusId3, String param1, String value11, String value12, String value13,
            String param2, String value21, String value22, String value23, String param3, String value31, String value32, String value33,
            String orOrAnd, boolean recursiveSearch, boolean notStatus1, boolean notStatus2, boolean notStatus3, String process1Id,
            String process2Id, String process3Id, boolean checkRights, String documentIds) throws ServerException {
        Set<String> publications = new HashSet<>();
        List<String> starts = new ArrayList<>();
        if (publicationIds != null) {
            starts.addAll(publicationIds);
        }
        if (subPublicationIds != null) {
            starts.addAll(subPublicationIds);
        }
        for (String id : starts) {
            if (recursiveSearch) {
                for (PucPublication p : Comet.branch(sessionId, id)) {
                    publications.add(p.getId());
                }
            } else {
                publications.add(id);
            }
        }
        Set<String> wantedIds = new HashSet<>();
        if (!Store.isEmpty(documentIds)) {
            for (String id : documentIds.split("[,;]")) {
                if (!id.trim().isEmpty()) {
                    wantedIds.add(id.trim());
                }
            }
        }
        String[][] statuses = { { workflowStatusId1, String.valueOf(notStatus1) }, { workflowStatusId2, String.valueOf(notStatus2) },
                { workflowStatusId3, String.valueOf(notStatus3) } };
        List<String> processes = new ArrayList<>();
        for (String process : Arrays.asList(process1Id, process2Id, process3Id)) {
            if (!Store.isEmpty(process)) {
                processes.add(process);
            }
        }
        String[][] params = { { param1, value11, value12, value13 }, { param2, value21, value22, value23 }, { param3, value31, value32, value33 } };
        boolean or = "or".equalsIgnoreCase(orOrAnd == null ? "" : orOrAnd.trim());

        Map<String, Boolean> readable = new HashMap<>();
        List<PucDocument> result = new ArrayList<>();
        for (PucDocument d : Comet.documents(sessionId, "")) {
            if (d.getDeleted() != 0) {
                continue;
            }
            String publicationId = Comet.id(d.getPublicationId());
            if (checkRights && !readable.computeIfAbsent(publicationId, id -> mayRead(sessionId, id))) {
                continue;
            }
            if (!publications.isEmpty() && !publications.contains(Comet.id(d.getPublicationId()))) {
                continue;
            }
            if (!wantedIds.isEmpty() && !wantedIds.contains(d.getId())) {
                continue;
            }
            if (!Store.isEmpty(documentName) && !contains(d.getLabel(), documentName) && !contains(d.getLabel2(), documentName)) {
                continue;
            }
            if (!statusMatches(sessionId, d, statuses) || !processMatches(sessionId, d, processes) || !paramsMatch(d, params, or)) {
                continue;
            }
            result.add(d);
        }
        return result;
    }

    private boolean mayRead(String sessionId, String publicationId) {
        try {
            return checkRigths(sessionId, publicationId);
        } catch (ServerException e) {
            return false;
        }
    }

    private static boolean statusMatches(String sessionId, PucDocument d, String[][] statuses) throws ServerException {
        Set<String> current = null;
        for (String[] status : statuses) {
            if (Store.isEmpty(status[0])) {
                continue;
            }
            if (current == null) {
                current = new HashSet<>();
                for (WfmStatus s : Comet.facade().getAllUniqueStatusForDocument(sessionId, d.getId())) {
                    current.add(s.getId());
                }
            }
            if (Boolean.parseBoolean(status[1]) == current.contains(status[0])) {
                return false;
            }
        }
        return true;
    }

    private static boolean processMatches(String sessionId, PucDocument d, List<String> processes) throws ServerException {
        if (processes.isEmpty()) {
            return true;
        }
        WfmProcess process = Comet.facade().getWfmProcessForDocument(sessionId, d.getId());
        return process != null && processes.contains(process.getId());
    }

    private static boolean paramsMatch(PucDocument d, String[][] params, boolean or) {
        boolean any = false;
        boolean all = true;
        boolean asked = false;
        for (String[] param : params) {
            if (Store.isEmpty(param[0])) {
                continue;
            }
            asked = true;
            boolean match = false;
            for (Store.ParamValue v : Store.DOCUMENT_PARAMS) {
                if (d.getId().equals(v.ownerId) && (param[0].equals(v.identifier) || param[0].equals(String.valueOf(v.paramId)))
                        && valueMatches(v.value, param[1]) && valueMatches(v.value2, param[2]) && valueMatches(v.value3, param[3])) {
                    match = true;
                    break;
                }
            }
            any |= match;
            all &= match;
        }
        return !asked || (or ? any : all);
    }

    private static boolean valueMatches(String value, String wanted) {
        return Store.isEmpty(wanted) || contains(value, wanted);
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase().contains(part.trim().toLowerCase());
    }

    /** The document's file is there where the data names one; opened on a desktop as the data says. */
    @Override
    public DocumentStatusInfo getIconInfo(String sessionId, PucDocument document) {
        if (document == null) {
            return new DocumentStatusInfo(null, false, false);
        }
        Store.DocumentFile file = Store.documentFile(document.getId());
        return new DocumentStatusInfo(document.getId(), document.getDeleted() == 0 && !Store.isEmpty(file.path), file.openOnDesktop);
    }

    @Override
    public PucDocument getPucDocument(String sessionId, String documentId) throws ServerException {
        PucDocument d = Comet.document(sessionId, documentId);
        if (d == null) {
            throw new ServerException("Document not found: " + documentId);
        }
        return d;
    }

    @Override
    public List<PucDocument> getPucDocuments(String sessionId, String documentId, String publicationId) throws ServerException {
        List<PucDocument> result = new ArrayList<>();
        for (PucDocument d : Comet.documents(sessionId, publicationId)) {
            if (d.getDeleted() == 0 && (Store.isEmpty(documentId) || d.getId().equals(documentId))) {
                result.add(d);
            }
        }
        return result;
    }

    /** A document (or every document of a publication, recursively if asked) is free for a job: not opened on a desktop, no job waiting. */
    @Override
    public boolean preCheckTreeElement(String sessionId, String nodeId, boolean recursive) throws ServerException {
        List<PucDocument> documents = new ArrayList<>();
        PucDocument single = Comet.document(sessionId, nodeId);
        if (single != null) {
            documents.add(single);
        } else if (Comet.publication(sessionId, nodeId) != null) {
            List<PucPublication> publications = recursive ? Comet.branch(sessionId, nodeId) : Arrays.asList(Comet.publication(sessionId, nodeId));
            for (PucPublication p : publications) {
                documents.addAll(getPucDocuments(sessionId, "", p.getId()));
            }
        } else {
            throw new ServerException("No document or publication " + nodeId);
        }
        for (PucDocument d : documents) {
            if (Store.documentFile(d.getId()).openOnDesktop || ServerJobsActionsBean.hasRunningJob(d.getId())) {
                return false;
            }
        }
        return true;
    }
}
