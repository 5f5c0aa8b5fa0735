/* Stand-in (not the product's code): cords (links between buckets) — those of the kernel's entity manager, created, changed and deleted there. */
package com.werkii.planning.ejb.cords;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import standin.planning.Entities;

import java.util.List;

public class CordsBean implements CordsLocal {

    @Override
    public List<DeleteEntityStatus> deleteEntityCords(String sessionId, String model, List<Cord> records) throws EntityManagerException {
        return Entities.manager(sessionId).deleteEntityCords(sessionId, model, records);
    }

    /** The cords whose source is the bucket. */
    @Override
    public List<Cord> getEntityCordsOfBuckets(String sessionId, String model, String bucketIdentifier, String bucketEntityIdentifier, Context context)
            throws EntityManagerException {
        return Entities.manager(sessionId).getEntityCordsOfBuckets(sessionId, model, bucketEntityIdentifier, bucketIdentifier, "", context, "");
    }

    @Override
    public List<Cord> setEntityCords(String sessionId, String model, String searchStr, List<Cord> cords) throws EntityManagerException {
        return Entities.manager(sessionId).setEntityCords(sessionId, model, cords);
    }
}
