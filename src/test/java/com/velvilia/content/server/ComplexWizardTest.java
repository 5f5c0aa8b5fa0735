/*
 * Drives the complex wizard end to end against ContentLibServiceImpl. It loads the wizard and
 * linked-buckets configurations, creates products and stores a material key value for the
 * accessory. It then builds the rows the wizard tabs would show, prechecks and saves them through
 * the configured plug-in method, and reads cords, key values and a table preview back. The service
 * and Entities.manager for the session hold the state, so each step sees what the earlier saves
 * wrote. The helpers build master records, data references and ComplexWizardInfo rows, each
 * wrapping either a linked bucket or a linked key value.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.dynamicgui.complexwizard.ComplexWizardInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValueSortInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.WizardConfig;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.velvilia.content.shared.precheck.PrecheckResult;
import com.velvilia.content.shared.tables.TablePreviewParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import standin.planning.Entities;

/** The configured complex wizard links accessories and copies their attributes to the master records; table preview. */
public class ComplexWizardTest {

    private static final String SESSION = "demo-session";
    private static final String MODEL = "ProductModel";

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void linkedBucketsAndKeyValuesAreSavedThroughThePlugin() throws Exception {
        WizardConfig config = service.getComplexWizardConfig(SESSION, "wizards/ProductAccessoriesWizard.xml", "en");
        // Every saveComplexWizard call below passes config.getPluginMethod(), so the configured
        // method name decides which plug-in method runs.
        assertEquals("saveComplexWizard", config.getPluginMethod().getMethodName());
        // The cord entities come from a separate linked-buckets configuration; the first of them
        // is the cord type set when the cushion row is ticked.
        List<String> cordEntities = service.getLinkedBucketsConfig(SESSION, "wizards/ProductLinkedBuckets.xml", "en").getCordEntities();

        Bucket sofa = product("J38 Sofa");
        Bucket cushion = product("J38 Cushion");
        // Plug-in side key value, written directly through the entity manager, so the cushion
        // already carries a material before the wizard reads its key values.
        com.velvilia.pubserver.plugin.entitydata.KeyValue linen = new com.velvilia.pubserver.plugin.entitydata.KeyValue();
        linen.setEntityKeyValueId("attribute");
        linen.setBucketId(cushion.getIdentifier());
        linen.setKey("material");
        linen.setKeyLabel("Material");
        linen.setValue("linen");
        Entities.manager(SESSION).setEntityKeyValues(SESSION, MODEL, Collections.singletonList(linen));
        List<MasterRecord> masters = Collections.singletonList(master(sofa));

        // the accessories tab: the searched cushion, not yet linked, ticked
        List<LinkedBucketInfo> linked = service.getCordedBucketsForListOfDataReferences(SESSION,
                Collections.singletonList(master(cushion).getEntityDataReference()), refs(masters), cordEntities);
        // One searched bucket gives one row, and it is not selected because no cord from the sofa
        // to the cushion exists yet.
        assertEquals(1, linked.size());
        assertFalse(linked.get(0).isSelected());
        LinkedBucketInfo link = linked.get(0);
        link.setSelected(true);
        link.setCordEntityId(cordEntities.get(0));
        link.setMasterRecords(masters);
        // the linked attributes tab: the cushion's material, ticked
        LinkedKeyValueInfo material = service.getKeyValuesForBuckets(SESSION, MODEL, Collections.singletonList(cushion), masters,
                Collections.singletonList("attribute")).get(0);
        material.setSelected(true);
        material.setMasterRecords(masters);

        // Each ComplexWizardInfo carries one row: a linked bucket or a linked key value, with the
        // other left null.
        List<ComplexWizardInfo> data = new ArrayList<>();
        data.add(info(link, null));
        data.add(info(null, material));
        // The precheck must report OK for this data before it is saved.
        assertEquals(PrecheckResult.PrecheckStatus.OK, precheck(config, data));
        service.saveComplexWizard(SESSION, MODEL, config.getPluginMethod(), data);

        List<Cord> cords = service.getCords(SESSION, MODEL, sofa.getIdentifier(), "product", null);
        // The save made exactly one cord, from the sofa to the cushion, and copied the cushion's
        // material onto the sofa as material=linen.
        assertEquals(1, cords.size());
        assertEquals(cushion.getIdentifier(), cords.get(0).getDestinationBucketId());
        assertTrue(keys(sofa).contains("material=linen"));

        // the table view preview: the accessory (test data) and the sofa with the copied attribute
        TablePreviewParams params = new TablePreviewParams();
        params.setDataProvider("productTable");
        params.setFormat("html");
        // The first key of the test-table map built for the masters and cord entities becomes the
        // preview's test data bucket; the HTML must then show the cushion, the sofa and the copied
        // linen value.
        params.setTestDataBucketId(service.getTestTableMapForMasterRecords(SESSION, MODEL, masters, cordEntities).keySet().iterator().next());
        params.setMasterRecords(masters);
        String html = service.getTablePreview(SESSION, MODEL, params).getHtmlTable();
        assertTrue(html.contains("J38 Cushion") && html.contains("J38 Sofa") && html.contains("linen"));

        // two master records: one row a searched bucket, used if linked to either; a master's own key value
        // (the attributes tab's KeyValueSortInfo) is not copied to the other master
        Bucket stool = product("J38 Stool");
        // With two masters, the cushion row comes back already selected because it is linked to
        // the sofa, although the stool has no cord to it.
        List<MasterRecord> both = List.of(master(sofa), master(stool));
        List<LinkedBucketInfo> rows = service.getCordedBucketsForListOfDataReferences(SESSION,
                Collections.singletonList(master(cushion).getEntityDataReference()), refs(both), cordEntities);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).isSelected());
        KeyValueSortInfo own = new KeyValueSortInfo();
        // The sofa's first key value is offered to both masters through KeyValueSortInfo; after
        // the save the stool still has no key values, so the sofa's own value is not copied to it.
        own.setKeyValue(service.getKeyValues(SESSION, MODEL, sofa.getIdentifier(), "product", null).get(0));
        own.setSelected(true);
        own.setMasterRecords(both);
        ComplexWizardInfo sort = new ComplexWizardInfo();
        sort.setKeyValueSortInfo(own);
        service.saveComplexWizard(SESSION, MODEL, config.getPluginMethod(), Collections.singletonList(sort));
        assertTrue(keys(stool).isEmpty());

        // linking a product to itself is warned about; unticking removes the cord
        LinkedBucketInfo self = new LinkedBucketInfo();
        self.setBucket(sofa);
        self.setSelected(true);
        self.setCordEntityId("accessory");
        self.setMasterRecords(masters);
        // A row that links the sofa to itself makes the precheck answer WARNING instead of OK.
        assertEquals(PrecheckResult.PrecheckStatus.WARNING, precheck(config, Collections.singletonList(info(self, null))));
        // Unticking the first row and saving it again removes its cord, so the sofa is left with
        // none.
        link.setSelected(false);
        service.saveComplexWizard(SESSION, MODEL, config.getPluginMethod(), Collections.singletonList(info(link, null)));
        assertTrue(service.getCords(SESSION, MODEL, sofa.getIdentifier(), "product", null).isEmpty());
    }

    /**
     * Calls the precheck method named in the wizard configuration through the service and returns
     * only the status of its result.
     */
    private PrecheckResult.PrecheckStatus precheck(WizardConfig config, List<ComplexWizardInfo> data) throws Exception {
        return service.callPrecheckMethod(SESSION, MODEL, config.getPrecheckMethod().getPluginMappedName(),
                config.getPrecheckMethod().getMethodName(), data).getPrecheckStatus();
    }

    /**
     * Stores a product under pg-garden through setEntityBuckets and returns the stored bucket,
     * whose identifier is then used, since none is set here.
     */
    private Bucket product(String label) throws Exception {
        Bucket bucket = new Bucket();
        bucket.setEntityIdentifier("product");
        bucket.setParentBucketId("pg-garden");
        bucket.setLabel(label);
        return service.setEntityBuckets(SESSION, MODEL, "", Collections.singletonList(bucket)).get(0);
    }

    /**
     * Lists a product's key values as key=value strings, so tests can check containment with plain
     * strings.
     */
    private List<String> keys(Bucket bucket) throws Exception {
        List<String> result = new ArrayList<>();
        for (KeyValue kv : service.getKeyValues(SESSION, MODEL, bucket.getIdentifier(), "product", null)) {
            result.add(kv.getKey() + "=" + kv.getValue());
        }
        return result;
    }

    /**
     * Wraps a bucket as a master record whose data reference names the bucket class, the model,
     * the bucket's entity and its identifier.
     */
    private static MasterRecord master(Bucket bucket) {
        MasterRecord record = new MasterRecord();
        record.setEntityClass(bucket);
        EntityDataReference ref = new EntityDataReference();
        ref.setEntityClassName(DataType.BUCKET);
        ref.setEntityModelId(MODEL);
        ref.setEntityId(bucket.getEntityIdentifier());
        ref.setIdentifier(bucket.getIdentifier());
        record.setEntityDataReference(ref);
        return record;
    }

    /**
     * Collects the data references of the masters in the same order.
     */
    private static List<EntityDataReference> refs(List<MasterRecord> masters) {
        List<EntityDataReference> result = new ArrayList<>();
        for (MasterRecord m : masters) {
            result.add(m.getEntityDataReference());
        }
        return result;
    }

    /**
     * Builds one wizard row from a linked bucket and a linked key value, either of which may be
     * null.
     */
    private static ComplexWizardInfo info(LinkedBucketInfo bucket, LinkedKeyValueInfo keyValue) {
        ComplexWizardInfo info = new ComplexWizardInfo();
        info.setLinkedBucketInfo(bucket);
        info.setLinkedKeyValueInfo(keyValue);
        return info;
    }
}
