/*
 * Stand-in (not the product's code): runs server scripts by name. The stand-in knows the demonstration script
 * "test01": it makes parameter "nrOfRecords" records (kept while the server runs) and returns them as text lines.
 */
package com.velvilia.pubserver.plugins;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ScriptManager {

    private final List<String> records = new ArrayList<>();

    public ScriptManager() {
    }

    public synchronized List<Object> runScript(String sessionId, String scriptName, Map<String, Object> parameters) {
        if (!"test01".equals(scriptName)) {
            throw new IllegalArgumentException("Unknown script: " + scriptName);
        }
        Object count = parameters == null ? null : parameters.get("nrOfRecords");
        if (!(count instanceof Number)) {
            throw new IllegalArgumentException("Script " + scriptName + " needs a number parameter nrOfRecords, got " + count);
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < ((Number) count).intValue(); i++) {
            String record = "Record " + (records.size() + 1) + " made by " + scriptName + " at " + time + " (session " + sessionId + ")";
            records.add(record);
            result.add(record);
        }
        return result;
    }
}
