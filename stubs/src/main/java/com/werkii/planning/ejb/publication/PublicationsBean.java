/* Stand-in (not the product's code): the publications (a tree of publications holding documents), those of the CometServer stand-in. */
package com.werkii.planning.ejb.publication;

import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.exception.ServerException;
import standin.planning.Comet;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.List;

public class PublicationsBean implements PublicationsLocal {

    @Override
    public List<PublicationExtended> getPublicationBranch(String sessionId, String publicationId, boolean withRoot) throws ServerException {
        List<PucPublication> all = Comet.publications(sessionId);
        List<PucPublication> branch = Comet.branch(sessionId, publicationId);
        if (branch.isEmpty()) {
            throw new ServerException("Publication not found: " + publicationId);
        }
        List<PublicationExtended> result = new ArrayList<>();
        for (PucPublication p : branch) {
            if (!withRoot && p.getId().equals(publicationId)) {
                continue;
            }
            boolean leaf = true;
            for (PucPublication child : all) {
                if (p.getId().equals(Comet.id(child.getPublicationId())) && child.getDeleted() == 0) {
                    leaf = false;
                    break;
                }
            }
            // the tree node of the publication under the node of its parent; the top of the branch hangs below the tree's top node "0"
            String parent = p.getId().equals(publicationId) || (!withRoot && publicationId.equals(Comet.id(p.getPublicationId()))) ? "0"
                    : Comet.id(p.getPublicationId());
            result.add(new PublicationExtended(p.getId(), p.getLabel(), p.getDescription(), p.getId(), parent, leaf));
        }
        return result;
    }

    @Override
    public List<PucPublication> getPucPublications(String sessionId, String publicationId, String label, String parentId, String deleted, String sort)
            throws ServerException {
        List<PucPublication> result = new ArrayList<>();
        for (PucPublication p : Comet.publications(sessionId)) {
            if (!Store.isEmpty(publicationId) && !p.getId().equals(publicationId)) {
                continue;
            }
            if (!Store.isEmpty(label) && (p.getLabel() == null || !p.getLabel().toLowerCase().contains(label.toLowerCase()))) {
                continue;
            }
            if (!Store.isEmpty(parentId) && !parentId.equals(Comet.id(p.getPublicationId()))) {
                continue;
            }
            if (!Store.isEmpty(deleted) ? !deleted.equals(String.valueOf(p.getDeleted())) : p.getDeleted() != 0) {
                continue;
            }
            result.add(p);
        }
        return result;
    }

    @Override
    public PucPublication getRootPublication(String sessionId, String publicationId) throws ServerException {
        return Comet.rootOf(sessionId, publicationId);
    }

    @Override
    public List<PucPublication> getRootPublications(String sessionId) throws ServerException {
        List<PucPublication> result = new ArrayList<>();
        for (PucPublication p : Comet.publications(sessionId)) {
            if (Comet.TOP.equals(Comet.id(p.getPublicationId())) && p.getDeleted() == 0) {
                result.add(p);
            }
        }
        return result;
    }

    @Override
    public PucPublication getSinglePublication(String sessionId, String publicationId) throws ServerException {
        PucPublication p = Comet.publication(sessionId, publicationId);
        if (p == null) {
            throw new ServerException("Publication not found: " + publicationId);
        }
        return p;
    }

    @Override
    public List<PucPublication> getSubPublications(String sessionId, String publicationId) throws ServerException {
        List<PucPublication> result = new ArrayList<>();
        for (PucPublication p : Comet.publications(sessionId)) {
            if (publicationId != null && publicationId.equals(Comet.id(p.getPublicationId())) && p.getDeleted() == 0) {
                result.add(p);
            }
        }
        return result;
    }
}
