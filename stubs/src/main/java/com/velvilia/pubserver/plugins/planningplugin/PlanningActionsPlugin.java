/*
 * Stand-in (not the product's code): the plug-in methods that the Planning screen's settings name: the GET method
 * of the calculated column "texts" (number of texts of the planned bucket, from the entity manager) and the
 * server action of the planning tree's menu (a list of the selected records).
 */
package com.velvilia.pubserver.plugins.planningplugin;

import com.velvilia.pubserver.plugin.EntityManager;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;
import java.util.Map;

public class PlanningActionsPlugin {

    public PlanningActionsPlugin() {
    }

    /** Calculated column: how many texts the planned bucket has. */
    public String countTexts(String sessionId, String model, Map<String, Object> parameters) throws EntityManagerException {
        Planning planning = (Planning) parameters.get("planningRecord");
        if (planning == null || planning.getBucketId() == null) {
            return "";
        }
        return String.valueOf(new EntityManager().getEntityTextsOfBucket(sessionId, model, planning.getEntityBucketId(), planning.getBucketId(), null, null, "").size());
    }

    /** Server action: the identifiers and labels of the selected records. */
    public String listRecords(List<Map<String, String>> records) {
        if (records == null || records.isEmpty()) {
            throw new IllegalArgumentException("No record selected");
        }
        StringBuilder result = new StringBuilder(records.size() + " record(s):");
        for (Map<String, String> record : records) {
            result.append("\n").append(record.get("identifier")).append(" ").append(record.get("label") == null ? "" : record.get("label"));
        }
        return result.toString();
    }
}
