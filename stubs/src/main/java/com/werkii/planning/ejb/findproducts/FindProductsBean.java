/*
 * Stand-in (not the product's code): runs a find statement of the stand-in data over the buckets of the
 * kernel's entity manager: the buckets of the statement's entity whose texts contain every value given;
 * a statement with source "document" only finds the products placed in the document.
 */
package com.werkii.planning.ejb.findproducts;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.exception.ServerException;
import standin.planning.Entities;
import standin.planning.Hosts;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FindProductsBean implements FindProductsLocal {

    @Override
    public List<Bucket> execBucketsFindStatement(String sessionId, String statementId, String value1, String value2, String value3, String value4,
            String documentId) throws ServerException {
        Hosts.session(sessionId);
        Store.FindStatement statement = null;
        for (Store.FindStatement f : Store.FIND_STATEMENTS) {
            if (String.valueOf(f.id).equals(statementId) || f.name.equals(statementId)) {
                statement = f;
            }
        }
        if (statement == null) {
            throw new ServerException("Find statement not found: " + statementId);
        }
        Set<String> placed = null;
        if ("document".equalsIgnoreCase(statement.source)) {
            placed = new HashSet<>();
            for (Store.ProductSelection p : Store.PRODUCT_SELECTIONS) {
                if (!p.deleted && p.documentId != null && p.documentId.equals(documentId) && p.recordStringid != null) {
                    String last = p.recordStringid.substring(p.recordStringid.lastIndexOf('/') + 1);
                    placed.add(last.substring(last.indexOf(':') + 1));
                }
            }
        }
        List<Bucket> buckets;
        try {
            buckets = Entities.manager(sessionId).getEntityBucketsByIdentifier(sessionId, statement.model, "", statement.entityIdentifier, null, "");
        } catch (EntityManagerException e) {
            throw new ServerException(e.getMessage(), e);
        }
        List<Bucket> result = new ArrayList<>();
        for (Bucket bucket : buckets) {
            if ((placed == null || placed.contains(bucket.getIdentifier())) && has(bucket, value1) && has(bucket, value2) && has(bucket, value3)
                    && has(bucket, value4)) {
                result.add(bucket);
            }
        }
        return result;
    }

    private static boolean has(Bucket bucket, String value) {
        if (Store.isEmpty(value)) {
            return true;
        }
        String wanted = value.trim().toLowerCase();
        return (bucket.getLabel() != null && bucket.getLabel().toLowerCase().contains(wanted))
                || (bucket.getIdentifier() != null && bucket.getIdentifier().toLowerCase().contains(wanted));
    }
}
