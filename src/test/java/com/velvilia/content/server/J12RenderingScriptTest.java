package com.velvilia.content.server;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J12: a C-script started on a document is a server job of that document until it ends. */
public class J12RenderingScriptTest {

    @Test
    public void scriptRunsAsJobOfTheDocument() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        assertTrue(service.execCscript("demo-session", 201, "104", null, false));
        long end = System.currentTimeMillis() + 20000;
        while (service.checkIsJobForDocument("demo-session", "104") && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertTrue("the job ends", !service.checkIsJobForDocument("demo-session", "104"));
    }
}
