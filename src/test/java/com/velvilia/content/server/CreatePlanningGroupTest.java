/*
 * Builds a planning group from the save methods of the planning configuration. An empty pre-check
 * string lets it go on. createBucket then makes the group bucket for document 101, createCords
 * links it to the first two products under pg-garden and saveTexts stores its title. Each step
 * takes its entity, plug-in name and method from the matching SaveMethod entry, so the
 * configuration decides where the data goes. The reads at the end check the group's entity, its
 * single text and its cords in member order.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.config.SaveMethod;
import com.velvilia.content.shared.config.SaveMethodType;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.text.Text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The group pre-check passes, then a group bucket is created with its title text and cords to the member products (as PlanningGroupHelper does). */
public class CreatePlanningGroupTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void groupWithTitleAndMembersIsCreated() throws Exception {
        assertEquals("", service.createGroupPreCheck(S, M));
        PlanningConfiguration pc = service.getPlanningConfiguration(S);
        SaveMethod bucketMethod = pc.getSAVE_METHODS().get(SaveMethodType.SAVE_BUCKETS);
        SaveMethod cordMethod = pc.getSAVE_METHODS().get(SaveMethodType.SAVE_CORDS);
        SaveMethod textMethod = pc.getSAVE_METHODS().get(SaveMethodType.SAVE_TEXTS);

        Bucket group = service.createBucket(S, M, "J11 Garden set", bucketMethod.getEntityIdentifier(), bucketMethod.getMappedname(), bucketMethod.getMethod(), "101");
        // Only the first two children become members; copying the sublist gives a list that no
        // longer depends on the one returned.
        List<Bucket> members = new ArrayList<>(service.getSubBuckets(S, M, "pg-garden", "productgroup", null, false).subList(0, 2));
        service.createCords(S, M, cordMethod.getEntityIdentifier(), group, members, cordMethod.getMappedname(), cordMethod.getMethod(), "");
        Text title = new Text();
        // A new identifier for each run, with the text marked as new, so this title does not
        // collide with one stored before.
        title.setIdentifier("j11-title-" + System.nanoTime());
        title.setNew(true);
        title.setBucketId(group.getIdentifier());
        title.setBucketEntityId(group.getEntityIdentifier());
        title.setEntityIdentifier(textMethod.getEntityIdentifier());
        title.setText("Sit and dine outside");
        title.setContext(new Context());
        service.saveTexts(S, M, new ArrayList<>(Collections.singletonList(title)), textMethod.getMappedname(), textMethod.getMethod());

        // The group's entity comes from the bucket save method, here group.
        assertEquals("group", group.getEntityIdentifier());
        List<Text> texts = service.getTexts(S, M, group.getIdentifier(), "group", new Context());
        assertEquals(1, texts.size());
        assertEquals("Sit and dine outside", texts.get(0).getText());
        List<String> linked = new ArrayList<>();
        for (Cord cord : service.getCords(S, M, group.getIdentifier(), "group", new Context())) {
            linked.add(cord.getDestinationBucketId());
        }
        // The cords must point to the members in the order they were passed to createCords.
        assertEquals(Arrays.asList(members.get(0).getIdentifier(), members.get(1).getIdentifier()), linked);
    }
}
