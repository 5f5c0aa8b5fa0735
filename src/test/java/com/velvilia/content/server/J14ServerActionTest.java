package com.velvilia.content.server;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velvilia.content.shared.exceptions.ApplicationException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J14: a configured server action (mappedName + method) runs on the selected records; none selected is refused. */
public class J14ServerActionTest {

    private static final String PLUGIN = "com.velvilia.pubserver.plugins.planningplugin.PlanningActionsPlugin";

    @Test
    public void actionRunsOnSelectedRecords() throws Exception {
        Map<String, String> record = new HashMap<>();
        record.put("identifier", "p-1001");
        record.put("label", "Garden chair");
        String message = new ContentLibServiceImpl().callPluginMethodReturnString("demo-session", PLUGIN, "listRecords", Collections.singletonList(record));
        assertTrue(message, message.startsWith("1 record(s):") && message.contains("p-1001 Garden chair"));
        try {
            new ContentLibServiceImpl().callPluginMethodReturnString("demo-session", PLUGIN, "listRecords", Collections.<Map<String, String>>emptyList());
            fail("no record selected must be refused");
        } catch (ApplicationException expected) {
            // shown to the user in the error window
        }
    }
}
