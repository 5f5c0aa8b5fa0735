/*
 * Stores three product buckets, then cords from the first to the other two. One cord's label is
 * changed and the other cord is deleted. Reading the cords of the source bucket back must give the
 * single remaining cord, with its new label and its destination.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.cord.Cord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Cords from a product to other products are stored, changed, deleted and read back. */
public class ProductCordsTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void cordsAreStoredChangedAndDeleted() throws Exception {
        Bucket source = DeleteProductsTest.bucket("j34-src", "product", null, "J34 Chair");
        Bucket a = DeleteProductsTest.bucket("j34-a", "product", null, "J34 Cushion");
        Bucket b = DeleteProductsTest.bucket("j34-b", "product", null, "J34 Cover");
        // The buckets are stored first so that both ends of each cord exist before the cords are
        // saved.
        service.setEntityBuckets(S, M, "", new ArrayList<>(Arrays.asList(source, a, b)));

        List<Cord> saved = service.setEntityCords(S, M, "", new ArrayList<>(Arrays.asList(cord(a), cord(b))), source);
        // The test relies on setEntityCords returning the cords in the order they were passed in,
        // so index 0 is the cord to "j34-a" and index 1 the cord to "j34-b".
        Cord first = saved.get(0);
        first.setLabel("Matching cushion");
        service.setEntityCords(S, M, "", new ArrayList<>(Collections.singletonList(first)), source);
        service.deleteEntityCords(S, M, new ArrayList<>(Collections.singletonList(saved.get(1))), source);

        List<Cord> cords = service.getCords(S, M, "j34-src", "product", new Context());
        assertEquals(1, cords.size());
        assertEquals("Matching cushion", cords.get(0).getLabel());
        assertEquals("j34-a", cords.get(0).getDestinationBucketId());
    }

    /**
     * Builds a cord from the fixed source "j34-src" to the given bucket. Its identifier is derived
     * from the destination, for example "j34-j34-a", and its label starts as the destination's
     * label, such as "J34 Cushion".
     */
    private static Cord cord(Bucket destination) {
        Cord c = new Cord();
        c.setIdentifier("j34-" + destination.getIdentifier());
        c.setEntityIdentifier("accessory");
        c.setSourceBucketId("j34-src");
        c.setDestinationBucket(destination);
        c.setLabel(destination.getLabel());
        c.setContext(new Context());
        return c;
    }
}
