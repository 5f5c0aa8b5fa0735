/*
 * Saves two plannings from the first two products of group "pg-garden" on a fresh document and
 * reads them back by document. One of them is then marked deleted and saved alone. After that only
 * the other may come back. The helper plan is also used by other planning tests to build a
 * planning.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Plan products on a document, save them, read the planning tree back, remove one and save again. */
public class SavePlanningTest {

    /**
     * Package-visible so that tests in the same package can use the same session and model.
     */
    static final String S = "demo-session";
    static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    /**
     * Builds an unsaved planning from the product at the given index under "pg-garden", with
     * sequence index + 1, so index 0 gives sequence 1. It is flagged as changed so that saveData
     * stores it.
     */
    static Planning plan(ContentLibServiceImpl service, String documentId, int index) throws Exception {
        Bucket product = service.getSubBuckets(S, M, "pg-garden", "productgroup", null, false).get(index);
        Planning planning = new Planning(null, product);
        planning.setDocumentId(documentId);
        planning.setSequence(index + 1);
        planning.setChanged(true);
        return planning;
    }

    private List<Planning> load(String documentId) throws Exception {
        // Returns the plannings stored for that one document; the map from the service is keyed by
        // document id.
        return service.getPlanningByDocument(S, M, Collections.singletonList(documentId), "", "", null).getPlanning().get(documentId);
    }

    @Test
    public void savedPlanningsComeBackAndRemovedOnesGo() throws Exception {
        String doc = "j06-" + System.nanoTime();
        List<Planning> planned = new ArrayList<>();
        planned.add(plan(service, doc, 0));
        planned.add(plan(service, doc, 1));
        Map<String, ?> info = service.saveData(S, M, "", planned, null);
        assertNotNull(info);
        List<Planning> loaded = load(doc);
        assertEquals(2, loaded.size());
        // The test expects the plannings back in the order of their sequences 1 and 2, so "p-1001"
        // comes first.
        assertEquals("p-1001", loaded.get(0).getBucketId());
        assertEquals("p-1002", loaded.get(1).getBucketId());

        Planning removed = loaded.get(0);
        // Deletion is requested by setting the deleted marker and the changed flag, and saving
        // only that planning; the other planning is not sent again and must stay.
        removed.setDeleted(1);
        removed.setChanged(true);
        service.saveData(S, M, "", Collections.singletonList(removed), null);
        loaded = load(doc);
        assertEquals(1, loaded.size());
        assertEquals("p-1002", loaded.get(0).getBucketId());
    }
}
