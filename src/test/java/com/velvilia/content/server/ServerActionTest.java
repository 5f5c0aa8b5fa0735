/*
 * Calls a planning plug-in method through callPluginMethodReturnString with two selected records.
 * The returned string must equal what a direct reflective call of the same method gives, so the
 * service passes the plug-in's message on unchanged.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A configured server action (mappedName + method) gets the selected records, and the message it gives is shown as it is. */
public class ServerActionTest {

    private static final String PLUGIN = "com.velvilia.pubserver.plugins.planningplugin.PlanningActionsPlugin";

    @Test
    public void actionGetsTheSelectedRecordsAndItsMessageComesBack() throws Exception {
        List<Map<String, String>> selected = new ArrayList<>();
        selected.add(record("j14-1", "J14 Lamp"));
        selected.add(record("j14-2", "J14 Shade"));
        String message = new ContentLibServiceImpl().callPluginMethodReturnString("demo-session", PLUGIN, "listRecords", selected);
        // The direct call passes the record list as the method's only argument, which is how the
        // service is expected to call it.
        assertEquals(ReflectionAPIUtils.callPluginMethod(PLUGIN, "listRecords", new Object[] { selected }), message);
    }

    /**
     * Builds one selected record as a map with only "identifier" and "label".
     */
    private static Map<String, String> record(String identifier, String label) {
        Map<String, String> record = new HashMap<>();
        record.put("identifier", identifier);
        record.put("label", label);
        return record;
    }
}
