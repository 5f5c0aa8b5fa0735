package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velvilia.content.shared.spreads.Spread;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A task's Details tab (next steps, page preview) and History tab (the tasks on the same object, closed ones too). */
public class InspectTaskTest {

    private static final String SESSION = "demo-session";

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void detailsAndHistoryOfATask() throws Exception {
        // document 101 starts the approval process afresh, its layout and then its proof reading are done
        service.setWorkflowProcessForDocuments(SESSION, Collections.singletonList("101"), "1");
        // Step ids 111 and 121 take the task from layout to proof reading to approval, closing the
        // task each one leaves.
        service.changeStep(SESSION, "101", "111", true);
        service.changeStep(SESSION, "101", "121", true);
        List<TasksInfo> history = service.getAllTasksByObject(SESSION, "101", false);
        // History is expected oldest first: the last entry is the current task, and the one before
        // it the closed proof reading.
        TasksInfo closed = history.get(history.size() - 2);
        TasksInfo current = history.get(history.size() - 1);
        assertEquals("Proof reading", closed.getTaskName());
        // A closed task carries a non-empty finished date.
        assertFalse(closed.getFinishedDate().isEmpty());
        assertEquals("Approval", current.getTaskName());
        // the current task alone, as the page colours ask for it
        List<TasksInfo> open = service.getAllTasksByObject(SESSION, "101", true);
        // With true only open tasks come back, so exactly one.
        assertEquals(1, open.size());
        assertEquals("Approval", open.get(0).getTaskName());
        Map<String, String> next = service.getNextTasks(SESSION, current.getActionId());
        // copyOf keeps the map's iteration order, so the next steps must come in this order.
        assertEquals(List.of("Approve", "Request corrections"), List.copyOf(next.values()));
        Map<String, List<Spread>> preview = service.getSpreadsWithImages(SESSION, Collections.singletonList("101"), "", 0, 0);
        // The preview is keyed by document id, and 101 must have at least one spread.
        assertFalse(preview.get("101").isEmpty());
    }
}
