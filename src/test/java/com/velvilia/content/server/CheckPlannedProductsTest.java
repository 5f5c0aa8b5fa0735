/*
 * Checks that checkStatusOfPlannedBuckets gives notexist.png to a planning whose bucket identifier
 * matches no stored bucket, while a planning built by SavePlanningTest.plan gets a different
 * status. The map it returns is keyed by planning identifier.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** A planned product that still exists is told from one that is gone. */
public class CheckPlannedProductsTest {

    @Test
    public void goneProductIsMarked() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        Planning kept = SavePlanningTest.plan(service, "j09", 0);
        Bucket gone = new Bucket(kept.getBucket());
        // System.nanoTime makes the identifier unique to this run, so no stored bucket carries it.
        gone.setIdentifier("p-gone-" + System.nanoTime());
        Planning lost = new Planning(null, gone);
        Map<String, String> status = service.checkStatusOfPlannedBuckets("demo-session", "ProductModel", Arrays.asList(kept, lost), 1);
        assertEquals("notexist.png", status.get(lost.getIdentifier()));
        assertNotEquals("notexist.png", status.get(kept.getIdentifier()));
    }
}
