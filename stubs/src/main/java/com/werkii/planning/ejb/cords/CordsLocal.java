/* Stand-in (not the product's code): The local interface of cords of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.cords;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.exception.InvalidSessionException;

import java.util.List;

public interface CordsLocal {

    List<DeleteEntityStatus> deleteEntityCords(String sessionId, String model, List<Cord> cords) throws EntityManagerException, InvalidSessionException;

    List<Cord> getEntityCordsOfBuckets(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException;

    List<Cord> setEntityCords(String sessionId, String model, String searchStr, List<Cord> cords) throws EntityManagerException;
}
