/* Stand-in (not the product's code): buckets — those of the kernel's entity manager, created, changed and deleted there. */
package com.werkii.planning.ejb.buckets;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import standin.planning.Entities;

import java.util.List;

public class BucketsBean implements BucketsLocal {

    @Override
    public List<DeleteEntityStatus> deleteEntityBuckets(String sessionId, String model, List<Bucket> records) throws EntityManagerException {
        return Entities.manager(sessionId).deleteEntityBuckets(sessionId, model, records);
    }

    /** Creates or updates the buckets; returns them as stored (searchStr is not a filter here). */
    @Override
    public List<Bucket> setEntityBuckets(String sessionId, String model, String searchStr, List<Bucket> buckets) throws EntityManagerException {
        return Entities.manager(sessionId).setEntityBuckets(sessionId, model, buckets);
    }
}
