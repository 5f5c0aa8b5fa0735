package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velvilia.content.shared.comet.CometTocEntry;
import com.velvilia.content.shared.exceptions.ApplicationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import standin.planning.Store;

/** J42: the Comet TOC search screen lists the table of contents entries, the toolbar rule, and deletes the selected ones. */
public class J42ListDeleteCometTocTest {

    private static final String SESSION = "demo-session";
    private static final String MODEL = "ProductModel";
    private static final String PLUGIN = "com.velvilia.pubserver.plugins.comettoc.CometTocPlugin";

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void listedEntriesAreDeletedAndStayDeleted() throws Exception {
        place(9421, "101", "J42 lamp");
        place(9422, "102", "J42 lamp");
        List<Map<String, Object>> rows = search("J42 lamp");
        assertEquals(2, rows.size());

        // the plug-in rule of the toolbar: entries of one document only
        assertTrue(service.getButtonStatus(PLUGIN, "canDeleteFromDocument", selection(rows.subList(0, 1))));
        assertFalse(service.getButtonStatus(PLUGIN, "canDeleteFromDocument", selection(rows)));
        assertFalse(service.getButtonStatus(PLUGIN, "canDeleteFromDocument", selection(Collections.<Map<String, Object>> emptyList())));

        service.deleteCometToc(SESSION, entries(rows.subList(0, 1)));
        List<Map<String, Object>> left = search("J42 lamp");
        assertEquals(1, left.size());
        assertEquals(rows.get(1).get("id"), left.get(0).get("id"));
        assertFalse(service.getButtonStatus(PLUGIN, "canDeleteFromDocument", selection(rows.subList(0, 1))));

        try {
            service.deleteCometToc(SESSION, entries(rows.subList(0, 1)));
            fail("an entry that is no longer in the table of contents can't be deleted");
        } catch (ApplicationException expected) {
            // the stand-in's TOC refuses unknown entries
        }
    }

    private List<Map<String, Object>> search(String label) throws Exception {
        Map<String, Object> constants = new HashMap<>();
        constants.put("label", label);
        return service.dataProviderGet(SESSION, "cometTocEntries", MODEL, "", "", "", "", "", "", "", "", "", "", "", "", "", constants);
    }

    static void place(int id, String document, String label) {
        Store.ProductSelection p = new Store.ProductSelection();
        p.id = id;
        p.documentId = document;
        p.publicationId = "101".equals(document) || "102".equals(document) ? "2" : "3";
        p.pageId = "3";
        p.label = label;
        p.path = "/Test/" + label;
        p.recordId = id;
        p.recordStringid = "productgroup:pg-garden/product:p-" + id;
        p.templateId = 501;
        p.templateName = "ProductBox";
        synchronized (Store.PRODUCT_SELECTIONS) {
            Store.PRODUCT_SELECTIONS.add(p);
        }
    }

    private static List<Map<String, String>> selection(List<Map<String, Object>> rows) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, String> record = new HashMap<>();
            for (Map.Entry<String, Object> e : row.entrySet()) {
                record.put(e.getKey(), String.valueOf(e.getValue()));
            }
            result.add(record);
        }
        return result;
    }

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
