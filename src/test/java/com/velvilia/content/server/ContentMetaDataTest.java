/*
 * Walks a content metadata entry on a planning through its life. It saves a planning for a fresh
 * document, reads it back and creates a pagehint entry through setEntityContentMetaData. It then
 * changes the value, reads it with getEntityMetadataOfPlanning, deletes it and sees the list
 * empty. The entry is tied to the planning only through its parent entity identifier and an
 * EntityDataReference of class PLANNING.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.planning.Planning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Metadata of a planned record, created, changed and deleted as MetaDataDialog does it. */
public class ContentMetaDataTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";

    @Test
    public void metaDataOfAPlanningIsCreatedChangedAndDeleted() throws Exception {
        ContentLibServiceImpl service = new ContentLibServiceImpl();
        // A unique document name keeps this planning apart from plannings stored by other runs or
        // tests.
        String doc = "j15-" + System.nanoTime();
        service.saveData(S, M, "", Collections.singletonList(SavePlanningTest.plan(service, doc, 0)), null);
        // Reading the document back gives the planning as the service stored it, with its
        // identifier.
        Planning planning = service.getPlanningByDocument(S, M, Collections.singletonList(doc), "", "", null).getPlanning().get(doc).get(0);
        assertTrue(planning.hasContentMetaDataEntity());
        // The metadata entity used is the first one the service returns for the planning's entity
        // in this model.
        String entity = service.getEntityContentMetaData(planning.getEntityIdentifier(), M).get(0).getEntityName();

        ContentMetaData created = new ContentMetaData();
        created.setKey("pagehint");
        created.setValue("left");
        created.setEntityIdentifier(entity);
        created.setEntityContentMetaDataId(entity);
        created.setParentEntityIdentifier(planning.getEntityIdentifier());
        EntityDataReference parent = new EntityDataReference(); // as EntityDataReferenceBuilder makes it for a planning
        parent.setEntityClassName(DataType.PLANNING);
        parent.setEntityModelId(M);
        parent.setEntityId(planning.getEntityIdentifier());
        parent.setIdentifier(planning.getIdentifier());
        created.setEntityDataReference(parent);
        created.setSubContentMetaData(new ArrayList<ContentMetaData>());
        // The returned entry is the one updated next, so it carries whatever the service set on
        // creation.
        ContentMetaData saved = service.setEntityContentMetaData(S, M, Collections.singletonList(created)).get(0);

        saved.setValue("right");
        service.setEntityContentMetaData(S, M, Collections.singletonList(saved));
        List<ContentMetaData> read = service.getEntityMetadataOfPlanning(S, M, planning);
        assertEquals(1, read.size());
        assertEquals("right", read.get(0).getValue());

        // A status code of 0 on the delete result is expected, after which the planning has no
        // metadata left.
        assertEquals(0, service.deleteEntityContentMetaData(S, M, read).get(0).getStatusCode());
        assertTrue(service.getEntityMetadataOfPlanning(S, M, planning).isEmpty());
    }
}
