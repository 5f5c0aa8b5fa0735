package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;

import java.util.Collections;

import org.junit.Test;

/** Details "Next workflow step" + Save (or the grid's "Set Status"): changeStep, read back as the task's step. */
public class MoveTaskStepTest {

    private static final String SESSION = "demo-session";

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void taskMovesToTheChosenNextStepOnly() throws Exception {
        // document 101 starts the approval process afresh and its layout is done: it is in "Proof reading"
        service.setWorkflowProcessForDocuments(SESSION, Collections.singletonList("101"), "1");
        // Step 111 completes layout, leaving the task in proof reading.
        service.changeStep(SESSION, "101", "111", true);
        // true returns only the open task.
        TasksInfo task = service.getAllTasksByObject(SESSION, "101", true).get(0);
        assertEquals("Proof reading", task.getTaskName());
        try {
            service.changeStep(SESSION, "101", "131", true); // "Approve" is not a next step of proof reading
            fail("a step that does not follow must be refused");
        } catch (ApplicationException expected) {
            // the client shows the error window; the task stays where it is
        }
        // A refused step leaves the task unchanged.
        assertEquals("Proof reading", service.getTaskById(SESSION, task.getTaskId()).getTaskName());
        assertTrue(service.changeStep(SESSION, "101", "121", true));
        // The same task id follows the object into the next step.
        assertEquals("Approval", service.getTaskById(SESSION, task.getTaskId()).getTaskName());
    }
}
