/* Stand-in (not the product's code): The local interface of publications of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.publication;

import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.exception.ServerException;

import java.util.List;

public interface PublicationsLocal {

    List<PublicationExtended> getPublicationBranch(String sessionId, String publicationId, boolean withRoot) throws ServerException;

    List<PucPublication> getPucPublications(String sessionId, String publicationId, String label, String parentId, String deleted, String sort)
            throws ServerException;

    PucPublication getRootPublication(String sessionId, String publicationId) throws ServerException;

    List<PucPublication> getRootPublications(String sessionId) throws ServerException;

    PucPublication getSinglePublication(String sessionId, String publicationId) throws ServerException;

    List<PucPublication> getSubPublications(String sessionId, String publicationId) throws ServerException;
}
