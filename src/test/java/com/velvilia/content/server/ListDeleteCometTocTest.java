/*
 * Tests the Comet TOC entries search and delete. The place helper adds product selections directly
 * to the shared Store.PRODUCT_SELECTIONS list. search reads them back through the cometTocEntries
 * data provider, filtered by label. entries turns rows into CometTocEntry objects for
 * deleteCometToc. Deleting one of two entries with the same label must leave the other in place.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.comet.CometTocEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import standin.planning.Store;

/** The Comet TOC search screen lists the table of contents entries and deletes the selected one, in its document only. */
public class ListDeleteCometTocTest {

    private static final String SESSION = "demo-session";
    private static final String MODEL = "ProductModel";

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void selectedEntryIsDeletedInItsDocumentOnly() throws Exception {
        // Both selections share the label and template 501 but sit in documents 101 and 102, so
        // the label search finds two rows.
        place(9421, "101", "J42 lamp", 501);
        place(9422, "102", "J42 lamp", 501); // the same record, placed in another document
        List<Map<String, Object>> rows = search("J42 lamp");
        assertEquals(2, rows.size());

        // Only the first row is deleted, sent as an entry built from its id, document, planner
        // document id, record id and record string id.
        service.deleteCometToc(SESSION, entries(rows.subList(0, 1)));
        List<Map<String, Object>> left = search("J42 lamp");
        assertEquals(1, left.size());
        // The remaining row has the id of the second row from before the delete, so the entry in
        // the other document was untouched.
        assertEquals(rows.get(1).get("id"), left.get(0).get("id"));
    }

    private List<Map<String, Object>> search(String label) throws Exception {
        Map<String, Object> constants = new HashMap<>();
        constants.put("label", label);
        return service.dataProviderGet(SESSION, "cometTocEntries", MODEL, "", "", "", "", "", "", "", "", "", "", "", "", "", constants);
    }

    /**
     * Publication 2 is used for documents 101 and 102 and 3 for any other. The record id repeats
     * the selection id, and the path and record string id are built from the label.
     */
    static void place(int id, String document, String label, int templateId) {
        Store.ProductSelection p = new Store.ProductSelection();
        p.id = id;
        p.documentId = document;
        p.publicationId = "101".equals(document) || "102".equals(document) ? "2" : "3";
        p.pageId = "3";
        p.label = label;
        p.path = "/Test/" + label;
        p.recordId = id;
        p.recordStringid = "product:" + label;
        p.templateId = templateId;
        // The add locks on the list itself because Store.PRODUCT_SELECTIONS is static state that
        // the service reads.
        synchronized (Store.PRODUCT_SELECTIONS) {
            Store.PRODUCT_SELECTIONS.add(p);
        }
    }

    /**
     * The casts expect id and recordId as Integer and the rest as String; any other type in a row
     * throws ClassCastException.
     */
    private static List<CometTocEntry> entries(List<Map<String, Object>> rows) {
        List<CometTocEntry> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            CometTocEntry entry = new CometTocEntry();
            entry.setId((Integer) row.get("id"));
            entry.setDocument((String) row.get("document"));
            entry.setPublicationPlannerDocumentId((String) row.get("publicationPlannerDocumentId"));
            entry.setRecordId((Integer) row.get("recordId"));
            entry.setRecordStringId((String) row.get("recordStringId"));
            result.add(entry);
        }
        return result;
    }
}
