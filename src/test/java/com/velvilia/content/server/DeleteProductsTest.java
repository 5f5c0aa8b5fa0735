/*
 * Checks that deleting product buckets reports one DeleteInfo per requested bucket and removes
 * stored buckets from the tree. The test stores a group and a child under it, then deletes the
 * group along with an identifier that was never stored. The static bucket helper builds the
 * buckets, and other tests in the package use it too.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Deleting buckets reports each one (one already gone is reported as not deleted). */
public class DeleteProductsTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void deletedBucketsAreGoneAndAMissingOneIsReported() throws Exception {
        Bucket group = bucket("j28-group", "productgroup", null, "J28 Group");
        Bucket child = bucket("j28-child", "product", "j28-group", "J28 Child");
        service.setEntityBuckets(S, M, "", new ArrayList<>(Arrays.asList(group, child)));

        // The second bucket was never stored. The assertions read the results by position, so they
        // expect the order of the request: status zero for the stored group and non-zero for the
        // missing one.
        List<DeleteInfo> infos = service.deleteEntityBuckets(S, M, new ArrayList<>(Arrays.asList(group, bucket("j28-none", "product", null, "gone"))));
        assertEquals(2, infos.size());
        assertEquals(0, infos.get(0).getStatusCode());
        assertNotEquals(0, infos.get(1).getStatusCode());
        // The group was stored with a null parent and is looked for among the root labels.
        assertFalse(BrowseProductsTreeTest.labels(service.getRootBuckets(S, M, "", null)).contains("J28 Group"));
        // Only the group was deleted, yet the group's id must now yield no sub-buckets, the child
        // included.
        assertEquals(0, service.getSubBuckets(S, M, "j28-group", "productgroup", null, false).size());
    }

    /**
     * Builds a bucket that is not yet stored, with an empty Context; the parent may be null, as
     * for the group above.
     */
    static Bucket bucket(String id, String entity, String parent, String label) {
        Bucket b = new Bucket();
        b.setIdentifier(id);
        b.setEntityIdentifier(entity);
        b.setParentBucketId(parent);
        b.setLabel(label);
        b.setContext(new Context());
        return b;
    }
}
