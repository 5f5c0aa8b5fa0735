/* Stand-in (not the product's code): The local interface of buckets of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.buckets;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.exception.InvalidSessionException;

import java.util.List;

public interface BucketsLocal {

    List<DeleteEntityStatus> deleteEntityBuckets(String sessionId, String model, List<Bucket> buckets) throws EntityManagerException, InvalidSessionException;

    List<Bucket> setEntityBuckets(String sessionId, String model, String searchStr, List<Bucket> buckets) throws EntityManagerException;
}
