package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J13: change the workflow status of a document; the documents search shows the new status. */
public class J13DocumentWorkflowTest {

    @Test
    public void newStatusShowsInTheDocumentsGrid() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        service.setWorkflowStepForDocuments("demo-session", Collections.singletonList("103"), "Approved");
        Map<String, Object> constants = new HashMap<>();
        constants.put("documentIds", "103");
        List<Map<String, Object>> rows = service.dataProviderGet("demo-session", "planningDocuments", "", "", "", "", "", "", "", "", "", "", "", "", "", "", constants);
        assertEquals("Approved", rows.get(0).get("status"));
    }
}
