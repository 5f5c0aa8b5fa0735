/*
 * Builds one planning for a fresh document and turns every key value listed for its product into a
 * row. Only the second row is ticked, and the rows are saved with the planning. Reading the
 * planning back by document must then give exactly that one row, keeping its identifier, its
 * sequence and its key value object. The rows are built the same way a grid row would be built,
 * with descending sequences.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Of the content a Details sub-tab lists for a planned product (here its key values) only the ticked one is kept with the planning, at its place. */
public class PlanningTickedContentTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";

    @Test
    public void onlyTickedContentIsKeptWithThePlanning() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        // The nanoTime suffix gives each run a new document id, so plannings stored by earlier
        // runs are not read back here.
        String doc = "j05-" + System.nanoTime();
        Planning planning = SavePlanningTest.plan(service, doc, 0);
        List<KeyValue> listed = service.getKeyValues(S, M, planning.getBucketId(), planning.getBucketEntityIdentifier(), new Context());
        List<EntityPlanningReference> rows = new ArrayList<>();
        for (int i = 0; i < listed.size(); i++) {
            EntityPlanningReference row = new EntityPlanningReference(); // as PlanningDataModule makes it of a grid row
            row.setIdentifier(listed.get(i).getIdentifier());
            row.setEntityIdentifier(listed.get(i).getEntityIdentifier());
            // Sequences count down: with 3 listed values the rows get 3, 2 and 1, so the ticked
            // second row carries listed.size() - 1, as the assertion below expects.
            row.setSequence(listed.size() - i);
            row.setActive(i == 1 ? 1 : 0); // only the second one is ticked
            row.setObject(listed.get(i));
            row.setUniqueIdentifier("j05-" + i);
            rows.add(row);
        }
        planning.setKeyValueList(rows);
        // The texts argument is null here, since only the planning and its rows are saved.
        service.saveData(S, M, "", Collections.singletonList(planning), null);

        List<EntityPlanningReference> kept = service.getPlanningByDocument(S, M, Collections.singletonList(doc), "", "", null).getPlanning().get(doc).get(0)
                .getKeyValueList();
        // At least two key values must be listed; with fewer, no row is ticked and this size check
        // fails.
        assertEquals(1, kept.size());
        assertEquals(listed.get(1).getIdentifier(), kept.get(0).getIdentifier());
        assertEquals(listed.size() - 1, kept.get(0).getSequence());
        assertEquals(listed.get(1).getValue(), ((KeyValue) kept.get(0).getObject()).getValue());
    }
}
