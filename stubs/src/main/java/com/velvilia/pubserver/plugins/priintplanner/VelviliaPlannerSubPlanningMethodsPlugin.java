/*
 * Stand-in (not the product's code): creates sub plannings. For each given planning it plans the buckets the data
 * provider delivers ("childBucketsOfBucket": the sub-buckets of parameter "bucket") as its sub plannings and returns
 * the given plannings with them (the client marks them changed and stores them with its next save).
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.plugin.EntityManager;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VelviliaPlannerSubPlanningMethodsPlugin {

    private static final String CHILD_BUCKETS_OF_BUCKET = "childBucketsOfBucket";

    private final EntityManagerLocal entityManager = new EntityManager();

    public VelviliaPlannerSubPlanningMethodsPlugin() {
    }

    public List<Planning> createSubPlannings(List<Planning> plannings, Map<String, Object> parameters) throws EntityManagerException {
        String sessionId = (String) parameters.get("sessionId");
        Object bucket = parameters.get("bucket");
        Object dataProvider = parameters.get("dataprovider");
        if (!CHILD_BUCKETS_OF_BUCKET.equals(dataProvider)) {
            throw new IllegalArgumentException("Unknown data provider: " + dataProvider);
        }
        if (!(bucket instanceof Bucket)) {
            throw new IllegalArgumentException("Sub plannings need a bucket");
        }
        Bucket parentBucket = (Bucket) bucket;
        List<Bucket> buckets = entityManager.getEntityChildBuckets(sessionId, null, parentBucket.getEntityBucketId(), parentBucket.getIdentifier(), null,
                null, null, false);
        List<Planning> result = new ArrayList<>();
        for (Planning planning : plannings == null ? Collections.<Planning>emptyList() : plannings) {
            List<Planning> subPlannings = planning.getListPlanning() == null ? new ArrayList<>() : new ArrayList<>(planning.getListPlanning());
            int sequence = subPlannings.size();
            for (Bucket child : buckets) {
                subPlannings.add(subPlanning(planning, child, ++sequence));
            }
            planning.setListPlanning(subPlannings);
            result.add(planning);
        }
        return result;
    }

    private static Planning subPlanning(Planning parent, Bucket bucket, int sequence) {
        Planning result = new Planning();
        result.setIdentifier(UUID.randomUUID().toString());
        result.setEntityIdentifier(parent.getEntityIdentifier());
        result.setEntityModelId(parent.getEntityModelId());
        result.setParentPlanningId(parent.getIdentifier());
        result.setDocumentId(parent.getDocumentId());
        result.setPageId(parent.getPageId());
        result.setContext(parent.getContext());
        result.setBucketId(bucket.getIdentifier());
        result.setEntityBucketId(bucket.getEntityBucketId());
        result.setLabel(bucket.getLabel());
        result.setSequence(sequence);
        BucketPlanningReference reference = new BucketPlanningReference();
        reference.setIdentifier(bucket.getIdentifier());
        reference.setEntityIdentifier(bucket.getEntityBucketId());
        reference.setUniqueIdentifier(UUID.randomUUID().toString());
        reference.setDataProvider(CHILD_BUCKETS_OF_BUCKET);
        reference.setActive(1);
        reference.setSequence(sequence);
        List<BucketPlanningReference> references = new ArrayList<>();
        references.add(reference);
        result.setBucketList(references);
        return result;
    }
}
