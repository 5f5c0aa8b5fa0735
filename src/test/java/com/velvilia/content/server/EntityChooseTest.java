/*
 * Checks that a document parameter leads to the bucket chooser and that the chosen bucket becomes
 * a record string id. The type read from parameter 1004 is passed unchanged to
 * prepareRecordstringId, together with a hand-built product bucket under pg-garden.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.parameters.PubDocParameter;

import java.util.List;

import org.junit.Test;

/** The chooser learns the entity type from the document parameter, then the chosen bucket gets its record string id. */
public class EntityChooseTest {

    private static final String S = "demo-session";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void parameterGivesTheBucketChooserAndTheChosenBucketItsRecordStringId() throws Exception {
        List<PubDocParameter> params = service.getDocumentParamById(S, 1004);
        assertEquals(1, params.size());
        int type = params.get(0).getParameter().getType();
        assertEquals(4, type); // bucket: panels/ChooseBuckets.xml

        Bucket chosen = new Bucket();
        chosen.setIdentifier("p-1002");
        chosen.setEntityIdentifier("product");
        chosen.setParentBucketId("pg-garden");
        chosen.setParentEntityIdentifier("productgroup");
        // The test only requires the bucket identifier p-1002 to appear inside the returned
        // string, not any exact format.
        String recordStringId = service.prepareRecordstringId(S, "ProductModel", type, chosen);
        assertTrue(recordStringId, recordStringId.contains("p-1002"));
    }
}
