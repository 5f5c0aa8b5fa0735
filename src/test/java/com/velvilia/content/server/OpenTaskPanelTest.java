/*
 * Tests opening a task's panel. The task's parameters, plus its object id and type, go through
 * checkRightsForTryingOpenPanel and are then resolved to documents and publications. One test
 * follows anna's planning task on document 103, including a reload of the application data by task
 * id. The other shows that a panel needing rights she lacks yields one translated message per
 * missing right.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.appdata.ApplicationData;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Double-click on a task: rights check, then the task's documents and publications for the Planning screen. */
public class OpenTaskPanelTest {

    private static final String SESSION = "demo-session";

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void planningTaskOpensWithItsDocumentAndPublications() throws Exception {
        // true limits the list to open tasks, so element 0 is the current task of document 103.
        TasksInfo task = service.getAllTasksByObject(SESSION, "103", true).get(0);
        Map<String, String> parameters = parameters(task);
        assertEquals("Submenu_Planning_Briefing", parameters.get("velviliaSuitePanel"));
        // An empty message list means the rights check passed.
        assertTrue(service.checkRightsForTryingOpenPanel(SESSION, parameters, Collections.emptyMap()).isEmpty());
        // getDocuments returns the ids as one string, here just 103.
        assertEquals("103", service.getDocuments(SESSION, parameters));
        // Document 103 lies in sub-publication 3 under root publication 1.
        Map<String, Publication> publications = service.getPublications(SESSION, parameters);
        assertEquals("3", publications.get("subPublication").getId());
        assertEquals("1", publications.get("rootPublication").getId());
        // a reload of the Planning screen with the task (URL taskId) gets the same documents
        ApplicationData data = service.getApplicationData(SESSION, "en", task.getTaskId(), "");
        assertEquals("103", data.getTaskDocuments());
    }

    @Test
    public void panelWithoutRightsIsRefusedWithTranslatedMessages() throws Exception {
        // tom's quick release task opens the publication panel on the product selection tab: anna has neither right
        TasksInfo task = service.getAllTasksByObject(SESSION, "102", true).get(0);
        Map<String, String> parameters = parameters(task);
        // The map translates the key "you have no accessRight" to "No right". The first message
        // starts with that translation followed by the quoted panel name.
        List<String> messages = service.checkRightsForTryingOpenPanel(SESSION, parameters, Collections.singletonMap("you have no accessRight", "No right"));
        assertEquals(2, messages.size());
        assertTrue(messages.get(0).startsWith("No right \"SubMenu_Publications_CometTree\""));
        assertTrue(messages.get(1).contains("SubMenu_products_selection"));
    }

    /**
     * Copies the task's parameters into a new HashMap, so the additions do not alter the task. It
     * then adds objectId and the enum name of the object type.
     */
    private static Map<String, String> parameters(TasksInfo task) {
        Map<String, String> result = new HashMap<>(task.getParameters());
        result.put("objectId", task.getObjectId());
        result.put("objectType", task.getObjectType().name());
        return result;
    }
}
