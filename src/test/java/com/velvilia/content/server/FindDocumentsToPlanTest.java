/*
 * Exercises the planningDocuments data provider, which returns one map per document with the keys
 * a documents grid reads. The search helper sends a single constant, either documentName or
 * documentIds, and leaves every other string argument empty.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The documents search of the Planning & Briefing screen (data provider planningDocuments). */
public class FindDocumentsToPlanTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    private List<Map<String, Object>> search(String key, String value) throws Exception {
        Map<String, Object> constants = new HashMap<>();
        constants.put(key, value);
        return service.dataProviderGet("demo-session", "planningDocuments", "", "", "", "", "", "", "", "", "", "", "", "", "", "", constants);
    }

    @Test
    public void documentsByNameCarryTheDocumentsGridKeys() throws Exception {
        // Two documents match the name. The first is 101, with its publication and root
        // publication names and an exists flag of Boolean.TRUE.
        List<Map<String, Object>> rows = search("documentName", "GARDEN");
        assertEquals(2, rows.size());
        Map<String, Object> row = rows.get(0);
        assertEquals("101", row.get("documentId"));
        assertEquals("Garden", row.get("publicationName"));
        assertEquals("Spring Catalogue 2026", row.get("rootPubName"));
        assertEquals(Boolean.TRUE, row.get("exists"));
        assertTrue(row.keySet().containsAll(java.util.Arrays.asList("status", "statusId", "process", "processId", "iconPath", "subpublications")));
    }

    @Test
    public void documentsOfTheUrlListOnly() throws Exception {
        // The id list may have a space after the comma. "104, 103" gives two rows, the second with
        // exists set to FALSE. An id such as 999 gives an empty list rather than an exception.
        List<Map<String, Object>> rows = search("documentIds", "104, 103");
        assertEquals(2, rows.size());
        assertEquals(Boolean.FALSE, rows.get(1).get("exists"));
        assertTrue(search("documentIds", "999").isEmpty());
    }
}
