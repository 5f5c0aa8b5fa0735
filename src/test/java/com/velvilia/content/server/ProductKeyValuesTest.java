/*
 * Loads the key value editor configuration and stores a product bucket. Two key values are then
 * saved for it: a weight whose unit hangs on it as a referenced key value, and a colour. The
 * colour is changed and the weight is deleted. Reading back must leave only the colour, carrying
 * its new value.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.keyvalues.KeyValuesConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Key values (with a unit) are stored from the key value editor, changed, deleted and read back. */
public class ProductKeyValuesTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void keyValuesAreStoredChangedAndDeleted() throws Exception {
        KeyValuesConfig config = service.getKeyValuesConfiguration(S, M, "en", "attribute", "en");
        // Only checks that the editor configuration carries a dialog with a GUI; the values saved
        // below do not depend on it.
        assertNotNull(config.getDialogConfig().getGui());
        service.setEntityBuckets(S, M, "", new ArrayList<>(Collections.singletonList(DeleteProductsTest.bucket("j33-p", "product", null, "J33 Pot"))));

        KeyValue weight = keyValue("weight", "2.5");
        KeyValue unit = new KeyValue();
        unit.setKey("unit");
        unit.setValue("kg");
        // The unit is attached as a referenced key value with only key and value set; it is
        // deleted together with the weight, so the read-back does not check it.
        weight.setRefKeyValue(unit);
        List<KeyValue> saved = service.setEntityKeyValues(S, M, "", new ArrayList<>(Arrays.asList(weight, keyValue("color", "red"))));
        // The test relies on the saved list keeping input order, so index 1 is the colour and
        // index 0 the weight.
        KeyValue color = saved.get(1);
        color.setValue("blue");
        service.setEntityKeyValues(S, M, "", new ArrayList<>(Collections.singletonList(color)));
        service.deleteEntityKeyValues(S, M, new ArrayList<>(Collections.singletonList(saved.get(0))));

        List<KeyValue> values = service.getKeyValues(S, M, "j33-p", "product", new Context());
        assertEquals(1, values.size());
        assertEquals("color", values.get(0).getKey());
        assertEquals("blue", values.get(0).getValue());
    }

    /**
     * Builds a string key value for bucket "j33-p" whose identifier is "j33-" plus the key, for
     * example "j33-color", and whose label is the key itself.
     */
    private static KeyValue keyValue(String key, String value) {
        KeyValue kv = new KeyValue();
        kv.setIdentifier("j33-" + key);
        kv.setEntityIdentifier("attribute");
        kv.setBucketId("j33-p");
        kv.setKey(key);
        kv.setKeyLabel(key);
        kv.setValue(value);
        kv.setDataType("string");
        kv.setContext(new Context());
        return kv;
    }
}
