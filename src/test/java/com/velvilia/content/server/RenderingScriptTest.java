/*
 * Takes the first C-script the service lists and starts it twice. The first job, for document 101,
 * has no date and must be finished when its document is polled. The second, for document 102, is
 * due an hour later and must still be waiting.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.actions.Action;

import java.util.Date;
import java.util.List;

import org.junit.Test;

/** A C-script job on a document runs now (found finished when polled) or waits for its time. */
public class RenderingScriptTest {

    @Test
    public void scriptJobRunsNowOrLater() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        List<Action> scripts = service.getCScripts("demo-session", 47, 0);
        assertFalse(scripts.isEmpty());
        int scriptId = scripts.get(0).getId();

        // A null date is the run-now case; the call must report that the job started.
        assertTrue("the job is started", service.execCscript("demo-session", scriptId, "101", null, false));
        assertFalse("a job due now has run when polled", service.checkIsJobForDocument("demo-session", "101"));

        // 3600000 ms is one hour ahead; this call's return value is not checked.
        service.execCscript("demo-session", scriptId, "102", new Date(System.currentTimeMillis() + 3600000L), true);
        assertTrue("a job for later is still waiting", service.checkIsJobForDocument("demo-session", "102"));
    }
}
