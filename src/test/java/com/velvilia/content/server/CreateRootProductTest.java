/*
 * Stores a productgroup bucket with no parent through setEntityBuckets and checks it appears among
 * getRootBuckets. It then saves the returned bucket with a new label and checks the old label is
 * gone, so the second save changes the same bucket and adds no new one.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.context.Context;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** A new root product from the entity editor is stored and read back among the roots; then renamed. */
public class CreateRootProductTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void newRootBucketIsStoredThenEdited() throws Exception {
        Bucket bucket = new Bucket();
        bucket.setIdentifier("j27-root");
        bucket.setEntityIdentifier("productgroup");
        bucket.setLabel("J27 Bathroom");
        bucket.setSequence(3);
        bucket.setContext(new Context());
        // No parent id is set on the bucket, and it is then expected among the roots.
        List<Bucket> saved = service.setEntityBuckets(S, M, "", Collections.singletonList(bucket));
        assertEquals("J27 Bathroom", saved.get(0).getLabel());
        assertTrue(BrowseProductsTreeTest.labels(service.getRootBuckets(S, M, "", null)).contains("J27 Bathroom"));

        // The returned bucket, not the one built above, is renamed and saved again.
        Bucket edited = saved.get(0);
        edited.setLabel("J27 Bath");
        service.setEntityBuckets(S, M, "", Collections.singletonList(edited));
        List<String> roots = BrowseProductsTreeTest.labels(service.getRootBuckets(S, M, "", null));
        assertTrue(roots.toString(), roots.contains("J27 Bath") && !roots.contains("J27 Bathroom"));
    }
}
