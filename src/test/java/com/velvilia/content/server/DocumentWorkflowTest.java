/*
 * Drives the document workflow for documents 103 and 104. It assigns process 2, reads the allowed
 * next statuses, moves both documents to status 5, and then repeats that move. An empty returned
 * list means no document was refused. The repeat shows that a refused step yields one
 * WorkflowStatus per document and leaves the status unchanged.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.workflow.WorkflowStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A new workflow set on documents, then their status changed; a step not allowed now is reported per document. */
public class DocumentWorkflowTest {

    @Test
    public void newWorkflowThenNextStatusOnTwoDocuments() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        List<String> documents = Arrays.asList("103", "104");
        // Assigning the process puts a document in its first status, which is Draft here.
        assertTrue(service.setWorkflowProcessForDocuments("demo-session", documents, "2").isEmpty());
        assertEquals("Draft", search(service, "103").get(0).getStatus());
        // The keys of this map are status ids; 5 must be among them before it is used below.
        Map<String, String> next = service.getAllStatusesForDocument("demo-session", "103", "");
        assertTrue(next.toString(), next.containsKey("5"));

        assertTrue(service.setWorkflowStepForDocuments("demo-session", documents, "5").isEmpty());
        List<DocumentInfo> found = search(service, "103,104");
        assertEquals(2, found.size());
        for (DocumentInfo document : found) {
            assertEquals("In review", document.getStatus());
            assertEquals("2", document.getProcessId());
        }

        // Moving again to 5 from In review is refused for each document, so two entries come back
        // and 103 stays In review.
        List<WorkflowStatus> refused = service.setWorkflowStepForDocuments("demo-session", documents, "5");
        assertEquals(2, refused.size());
        assertEquals("In review", search(service, "103").get(0).getStatus());
    }

    private static List<DocumentInfo> search(ContentLibServiceImpl service, String ids) throws Exception {
        // searchDocuments takes many filter arguments; every one is empty or false except the
        // last, a comma-separated id list such as "103,104".
        return service.searchDocuments("demo-session", new ArrayList<String>(), new ArrayList<String>(), "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", false, false, false, "", "", "", false, ids);
    }
}
