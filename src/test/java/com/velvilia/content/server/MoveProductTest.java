/*
 * Checks reparenting and loop detection for buckets. Two groups and a product under the first are
 * stored. checkBucketsRecursiveLoop clears the move of the product to the second group, and
 * storeBucket saves it. A group placed under that product is then reported as a loop.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.bucket.Bucket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** A product moves under another parent; a move below its own descendant is found as a loop. */
public class MoveProductTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void bucketIsReparentedAndLoopsAreFound() throws Exception {
        Bucket a = DeleteProductsTest.bucket("j29-a", "productgroup", null, "J29 A");
        Bucket b = DeleteProductsTest.bucket("j29-b", "productgroup", null, "J29 B");
        Bucket p = DeleteProductsTest.bucket("j29-p", "product", "j29-a", "J29 Product");
        service.setEntityBuckets(S, M, "", new ArrayList<>(Arrays.asList(a, b, p)));
        // Product buckets may have productgroup as their parent entity.
        assertTrue(service.getBucketEntityParent(S, M, "product").contains("productgroup"));

        p.setParentBucketId("j29-b");
        // The check returns false for the move, and storeBucket then saves it; afterwards only
        // j29-b holds the product.
        assertFalse(service.checkBucketsRecursiveLoop(S, M, Collections.singletonList(p)));
        service.storeBucket(S, M, new ArrayList<>(Collections.singletonList(p)));
        assertEquals("[J29 Product]", BrowseProductsTreeTest.labels(service.getSubBuckets(S, M, "j29-b", "productgroup", null, false)).toString());
        assertEquals(0, service.getSubBuckets(S, M, "j29-a", "productgroup", null, false).size());

        // j29-b with parent j29-p would close a cycle, since j29-p now sits under j29-b, so the
        // check must return true.
        Bucket loop = DeleteProductsTest.bucket("j29-b", "productgroup", "j29-p", "J29 B");
        assertTrue(service.checkBucketsRecursiveLoop(S, M, Collections.singletonList(loop)));
    }
}
