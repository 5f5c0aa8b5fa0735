/*
 * Runs a sub-bucket lifecycle through ContentLibServiceImpl in the demo session and ProductModel.
 * It stores a productgroup bucket and checks that "product" is among the child entities
 * productgroup offers. It then stores two product buckets under that group, relabels and re-saves
 * one, and deletes the other. Finally it reads the group's child buckets and expects only the
 * relabelled one, so the calls must stay in this order.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.context.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The Buckets tab adds sub-buckets of the entities the parent's entity holds, edits and deletes them. */
public class SubProductsTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void subBucketsAreAddedEditedAndDeleted() throws Exception {
        // The group bucket is stored first, so the product buckets saved later have an existing
        // "j30-group" to point to.
        service.setEntityBuckets(S, M, "", new ArrayList<>(Collections.singletonList(DeleteProductsTest.bucket("j30-group", "productgroup", null, "J30 Group"))));
        // The failure message is the toString of the whole child entity list, so a failing run
        // shows which entities were offered instead.
        assertTrue(service.getChildrenEntities(S, M, "Bucket", "productgroup").toString(), names(service.getChildrenEntities(S, M, "Bucket", "productgroup")).contains("product"));

        // Both products pass "j30-group" where the group bucket passed null.
        Bucket one = DeleteProductsTest.bucket("j30-one", "product", "j30-group", "J30 One");
        Bucket two = DeleteProductsTest.bucket("j30-two", "product", "j30-group", "J30 Two");
        service.setEntityBuckets(S, M, "", new ArrayList<>(Arrays.asList(one, two)));
        one.setLabel("J30 First");
        // Only the label changed before this second save; the final "[J30 First]" shows the stored
        // bucket was updated in place, not duplicated.
        service.setEntityBuckets(S, M, "", new ArrayList<>(Collections.singletonList(one)));
        // After deleting two, exactly one child is expected to remain.
        service.deleteEntityBuckets(S, M, new ArrayList<>(Collections.singletonList(two)));

        List<Bucket> children = service.getChildBuckets(S, M, "j30-group", "productgroup", new Context());
        assertEquals("[J30 First]", BrowseProductsTreeTest.labels(children).toString());
    }

    /**
     * Collects getEntityName of each entity in list order; an empty list gives an empty result.
     */
    private static List<String> names(List<com.velvilia.content.shared.entities.Entity> entities) {
        List<String> result = new ArrayList<>();
        for (com.velvilia.content.shared.entities.Entity e : entities) {
            result.add(e.getEntityName());
        }
        return result;
    }
}
