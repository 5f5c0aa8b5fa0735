package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** J10: sub plannings of the products below a chosen bucket, made by the sub-planning plug-in. */
public class J10CreateSubPlanningsTest {

    @Test
    public void subPlanningsForTheChildrenOfTheChosenBucket() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        String doc = "j10-" + System.nanoTime();
        Planning parent = J06SavePlanningTest.plan(service, doc, 0);
        service.saveData("demo-session", "ProductModel", "", Collections.singletonList(parent), null);
        Bucket group = service.getRootBuckets("demo-session", "ProductModel", "", null).get(0);
        List<Planning> created = service.createSubPlannings("demo-session", "ProductModel",
                "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerSubPlanningMethodsPlugin", "createSubPlannings",
                Collections.singletonList(parent), group);
        java.util.Set<String> planned = new java.util.HashSet<>();
        for (Planning planning : created) {
            planned.add(planning.getBucketId());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("p-1001", "p-1002")), planned);
    }
}
