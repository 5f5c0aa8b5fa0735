/*
 * Tests the workflow task search with the "only my tasks" flag on and off, the process and step
 * tree, narrowing by process and publications, and loading one task by its id. The session user is
 * anna. The objects helper turns a task list into sorted object ids, so lists can be compared as
 * sets of documents.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The task search (filter "Only my tasks" / "Team and my tasks", workflow picker, publications) and the todoid preload. */
public class FindWorkflowTasksTest {

    private static final String SESSION = "demo-session";

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void myTasksAreInTeamTasksAndOthersTasksAreInNeither() throws Exception {
        // anna (team 10 with tom): 103 is hers, 102 tom's, 101 nobody's, 104 eva's (in no team of anna's)
        List<TasksInfo> mine = service.getTasks2(SESSION, null, null, null, null, null, 0, 0, true, true, false);
        // Differs from the call above only in the tenth argument, false, which widens the search
        // from anna's own tasks to those of her team.
        List<TasksInfo> team = service.getTasks2(SESSION, null, null, null, null, null, 0, 0, true, false, false);
        assertFalse(mine.isEmpty());
        for (TasksInfo task : mine) {
            assertEquals("Anna Berg", task.getResponsible());
        }
        for (TasksInfo task : team) {
            assertTrue(List.of("", "Anna Berg", "Tom Keller").contains(task.getResponsible()));
        }
        // Each of anna's tasks must also appear in the team list. Tom's 102 is included, but eva's
        // 104 is not, because she shares no team with anna.
        assertTrue(objects(team).containsAll(objects(mine)));
        assertTrue(objects(team).contains("102"));
        assertFalse(objects(team).contains("104"));
        // the preload by todoid finds the same task again
        assertEquals(mine.get(0).getObjectId(), service.getTaskById(SESSION, mine.get(0).getTaskId()).getObjectId());
    }

    @Test
    public void workflowPickerTreeAndPublicationNarrowTheList() throws Exception {
        List<WorkflowInfo> processes = service.getWorkflowTree(SESSION, "");
        assertTrue(processes.stream().allMatch(w -> "process".equals(w.getType())));
        List<WorkflowInfo> steps = service.getWorkflowTree(SESSION, "1");
        assertTrue(steps.size() > 1 && steps.stream().allMatch(w -> "1".equals(w.getParentId()) && "todo".equals(w.getType())));
        // process 1, root publication 1 (Spring), publication 2 (Garden): only the garden documents
        List<String> garden = objects(service.getTasks2(SESSION, null, "1", "2", List.of("1"), null, 0, 0, true, false, false));
        // Document 101 lies in publication 2 and passes the filter; 103 does not.
        assertTrue(garden.contains("101") && !garden.contains("103"));
    }

    @Test
    public void unknownTodoIdIsRefused() {
        try {
            // An unknown id must raise ApplicationException; any return instead fails the test.
            service.getTaskById(SESSION, "no-such-task");
            fail("an unknown task must be refused");
        } catch (ApplicationException expected) {
            // the client shows the error window
        }
    }

    /**
     * Collects the object id of each task, sorted. Duplicates are kept, so a document with two
     * tasks appears twice.
     */
    private static List<String> objects(List<TasksInfo> tasks) {
        List<String> result = new ArrayList<>();
        for (TasksInfo task : tasks) {
            result.add(task.getObjectId());
        }
        Collections.sort(result);
        return result;
    }
}
