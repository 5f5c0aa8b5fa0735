/*
 * Two tests of createSubPlannings with the VelviliaPlannerSubPlanningMethodsPlugin plug-in. The
 * first saves one planning and asks for sub plannings under the first root bucket, expecting one
 * for each product, p-1001 and p-1002. It then saves the parent and its children as one flat list
 * of changed plannings and reads two children back by document. The second passes two selected
 * plannings and expects two results in the same order.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The selected planning comes back with sub plannings of the products below a chosen bucket, made by the sub-planning plug-in. */
public class CreateSubPlanningsTest {

    @Test
    public void subPlanningsForTheChildrenOfTheChosenBucket() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        String doc = "j10-" + System.nanoTime();
        Planning parent = SavePlanningTest.plan(service, doc, 0);
        service.saveData("demo-session", "ProductModel", "", Collections.singletonList(parent), null);
        // The first root bucket is the one chosen; the expected products show it is the group
        // holding p-1001 and p-1002.
        Bucket group = service.getRootBuckets("demo-session", "ProductModel", "", null).get(0);
        List<Planning> created = service.createSubPlannings("demo-session", "ProductModel",
                "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerSubPlanningMethodsPlugin", "createSubPlannings",
                Collections.singletonList(parent), group);
        // The first result keeps the selected planning's identifier and carries the new sub
        // plannings in its list.
        assertEquals(parent.getIdentifier(), created.get(0).getIdentifier());
        // The bucket ids are compared as a set, so the order of the sub plannings does not matter.
        java.util.Set<String> planned = new java.util.HashSet<>();
        for (Planning planning : created.get(0).getListPlanning()) {
            planned.add(planning.getBucketId());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("p-1001", "p-1002")), planned);
        List<Planning> toSave = new java.util.ArrayList<>(created); // as the client sends them: changed, in a flat list
        toSave.addAll(created.get(0).getListPlanning());
        // Every planning, parent and children alike, is flagged changed before the flat list is
        // saved.
        for (Planning planning : toSave) {
            planning.setChanged(true);
        }
        service.saveData("demo-session", "ProductModel", "", toSave, null);
        Planning reloaded = service.getPlanningByDocument("demo-session", "ProductModel", Collections.singletonList(doc), "", "", null)
                .getPlanning().get(doc).get(0);
        // Reading the document again gives the parent with both sub plannings stored.
        assertEquals(2, reloaded.getListPlanning().size());
    }

    @Test
    public void eachSelectedPlanningComesBackOnce() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        String doc = "j10-" + System.nanoTime();
        // Two plannings on the same document, built with the last argument 0 and 1.
        List<Planning> selected = new java.util.ArrayList<>(java.util.Arrays.asList(SavePlanningTest.plan(service, doc, 0), SavePlanningTest.plan(service, doc, 1)));
        service.saveData("demo-session", "ProductModel", "", selected, null);
        Bucket group = service.getRootBuckets("demo-session", "ProductModel", "", null).get(0);
        List<Planning> created = service.createSubPlannings("demo-session", "ProductModel",
                "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerSubPlanningMethodsPlugin", "createSubPlannings", selected, group);
        assertEquals(2, created.size());
        // The results come back in the order of the selection.
        assertEquals(selected.get(1).getIdentifier(), created.get(1).getIdentifier());
    }
}
