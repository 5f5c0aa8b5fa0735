/*
 * Stand-in (not the product's code): the publications, documents and workflow state that the
 * PlanningFacade beans share with the CometServer stand-in: they ask its PublishingPlannerFacade
 * (the same objects, the same changes) instead of keeping a second copy.
 */
package standin.planning;

import com.werkii.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.exception.ServerException;
import standin.java.javaURLContextFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.naming.NamingException;

public final class Comet {

    /** The top publication: the parent of the root publications. */
    public static final String TOP = "0";

    private static final String FACADE =
            "java:global/CometServerLight/CometServer/PublishingPlannerFacade!com.werkii.server.ejb.facade.PublishingPlannerFacadeLocal";

    private Comet() {
    }

    public static PublishingPlannerFacadeLocal facade() {
        try {
            return (PublishingPlannerFacadeLocal) javaURLContextFactory.lookup(FACADE);
        } catch (NamingException e) {
            throw new IllegalStateException("the CometServer stand-in is missing", e);
        }
    }

    /** Every publication (deleted ones too), sorted. */
    public static List<PucPublication> publications(String sessionId) throws ServerException {
        List<PucPublication> result = new ArrayList<>(Arrays.asList(facade().getPucPublications(sessionId, "", "", "", "", "")));
        result.sort(Comparator.comparing(p -> p.getSort() == null ? 0 : p.getSort()));
        return result;
    }

    public static PucPublication publication(String sessionId, String publicationId) throws ServerException {
        if (Store.isEmpty(publicationId)) {
            return null;
        }
        PucPublication[] found = facade().getPucPublications(sessionId, publicationId, "", "", "", "");
        return found.length == 0 ? null : found[0];
    }

    /** The documents (deleted ones too) of a publication, or of all where publicationId is empty; sorted. */
    public static List<PucDocument> documents(String sessionId, String publicationId) throws ServerException {
        List<PucDocument> result = new ArrayList<>(Arrays.asList(facade().getPucDocuments(sessionId, "", publicationId == null ? "" : publicationId, "")));
        result.sort(Comparator.comparing(d -> d.getSort() == null ? 0 : d.getSort()));
        return result;
    }

    public static PucDocument document(String sessionId, String documentId) throws ServerException {
        if (Store.isEmpty(documentId)) {
            return null;
        }
        PucDocument[] found = facade().getPucDocuments(sessionId, documentId, "", "");
        return found.length == 0 ? null : found[0];
    }

    public static String id(PucPublication publication) {
        return publication == null ? null : publication.getId();
    }

    /** The publication and all below it (depth first, not deleted). */
    public static List<PucPublication> branch(String sessionId, String publicationId) throws ServerException {
        List<PucPublication> all = publications(sessionId);
        List<PucPublication> result = new ArrayList<>();
        for (PucPublication p : all) {
            if (p.getId().equals(publicationId) && p.getDeleted() == 0) {
                addBranch(all, p, result);
            }
        }
        return result;
    }

    private static void addBranch(List<PucPublication> all, PucPublication p, List<PucPublication> result) {
        result.add(p);
        for (PucPublication child : all) {
            if (p.getId().equals(id(child.getPublicationId())) && child.getDeleted() == 0) {
                addBranch(all, child, result);
            }
        }
    }

    /** The root publication above (or being) the publication: the one right below the top publication. */
    public static PucPublication rootOf(String sessionId, String publicationId) throws ServerException {
        PucPublication p = publication(sessionId, publicationId);
        while (p != null && p.getPublicationId() != null && !TOP.equals(p.getPublicationId().getId())) {
            p = publication(sessionId, p.getPublicationId().getId());
        }
        return p;
    }
}
