/*
 * Builds table data for master records by fetching each record's cords and keeping buckets from
 * them. The preview path queries the cords service once per master record and keeps the source
 * buckets of cords tied to the chosen test-data cord entity. The test-table path queries the
 * session's entity manager once per record and cord entity pair, and maps each destination
 * bucket's identifier to its label.
 */
package com.velvilia.content.server.tables;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.velvilia.content.shared.tables.TablePreviewParams;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TablesUtils {

    private TablesUtils() {
    }

    public static Map<String, Object> convertTablePreviewParams(String sessionId,
            TablePreviewParams params) throws EntityManagerException {
        Map<String, Object> result = new HashMap<>();
        result.put("format", params.getFormat());
        // The test-data bucket id from the parameters is matched against each cord's entity cord
        // id, not against a bucket identifier.
        result.put("testData", getTestBuckets(sessionId, params.getMasterRecords(),
                params.getTestDataBucketId()));
        return result;
    }

    private static List<Bucket> getTestBuckets(String sessionId,
            List<MasterRecord> masterRecords, String testDataCordEntityId)
            throws EntityManagerException {
        List<Bucket> result = new ArrayList<>();
        // A null record list gives an empty list, so "testData" is never null.
        if (masterRecords != null) {
            for (MasterRecord masterRecord : masterRecords) {
                List<Cord> cords = ServiceLocator.getCordsLocal().getEntityCordsOfBuckets(
                        sessionId, masterRecord.getEntityDataReference().getEntityModelId(),
                        masterRecord.getEntityDataReference().getIdentifier(),
                        masterRecord.getEntityDataReference().getEntityId(), null);
                // Matches from every master record go into one shared list with no deduplication,
                // so a bucket reached through two records is added twice.
                getTestBucketFromCord(cords, testDataCordEntityId, result);
            }
        }
        return result;
    }

    private static void getTestBucketFromCord(List<Cord> cords, String testDataCordEntityId,
            List<Bucket> result) {
        if (cords != null) {
            for (Cord cord : cords) {
                // Calling equals on the cord's id means a null test-data id matches no cord; cords
                // without a source bucket are skipped even when the id matches.
                if (cord.getEntityCordId().equals(testDataCordEntityId)
                        && cord.getSourceBucket() != null) {
                    result.add(cord.getSourceBucket());
                }
            }
        }
    }

    public static Map<String, String> getTestTableMapForMasterRecords(String sessionId,
            List<MasterRecord> masterRecords, List<String> cordEntities) throws EntityManagerException {
        // Insertion order keeps entries in record-then-entity order; a repeated bucket identifier
        // keeps its first position but takes the later label.
        Map<String, String> result = new LinkedHashMap<>();
        // If either list is null, no lookups are made and the map is empty.
        if (null != masterRecords && null != cordEntities) {
            for (MasterRecord masterRecord : masterRecords) {
                for (String cordEntityIdentifier : cordEntities) {
                    addBucketInfo(sessionId, result, masterRecord, cordEntityIdentifier);
                }
            }
        }
        return result;
    }

    private static void addBucketInfo(String sessionId, Map<String, String> result,
            MasterRecord masterRecord, String cordEntityIdentifier)
            throws EntityManagerException {
        // Called once per pair, so 3 records and 2 cord entities make 6 entity manager calls.
        List<Cord> cords = ServiceLocator.getEntityManager(sessionId).
                getEntityCordsOfBuckets(sessionId,
                        masterRecord.getEntityDataReference().getEntityModelId(),
                        masterRecord.getEntityDataReference().getEntityId(),
                        masterRecord.getEntityDataReference().getIdentifier(),
                        cordEntityIdentifier,
                        null, "");
        if (null != cords) {
            for (Cord cord : cords) {
                // Only cords with a destination bucket add an entry.
                if (null != cord.getDestinationBucket()) {
                    result.put(cord.getDestinationBucket().getIdentifier(),
                            cord.getDestinationBucket().getLabel());
                }
            }
        }
    }
}
