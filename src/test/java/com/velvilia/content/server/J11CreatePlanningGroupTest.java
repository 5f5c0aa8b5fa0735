package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.cord.Cord;

import java.util.List;

import org.junit.Test;

/** J11: the group pre-check passes with the configured save methods; the group bucket is made and corded to its members. */
public class J11CreatePlanningGroupTest {

    @Test
    public void groupBucketWithCordsToItsMembers() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        assertEquals("", service.createGroupPreCheck("demo-session", "ProductModel"));
        String plugin = "com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin";
        Bucket group = service.createBucket("demo-session", "ProductModel", "Summer set", "group", plugin, "saveBuckets", "104");
        assertEquals("Summer set", group.getLabel());
        List<Bucket> members = service.getSubBuckets("demo-session", "ProductModel", "pg-garden", "productgroup", null, false);
        List<Cord> cords = service.createCords("demo-session", "ProductModel", "groupcord", group, members, plugin, "saveCords", "104");
        assertEquals(2, cords.size());
    }
}
