/*
 * Follows the "+" of a briefing slot: it finds the "Product grid 2x2" template offered for
 * document 101, reads the metadata of its element pt2-e1 and loads the wizard that metadata names.
 * The precheck must refuse a blank name, and the save must create a product labelled with the
 * entered name under pg-garden. The edit and move tests reuse SESSION, input and find.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.content.shared.wizard.WizardCallInputData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** "+" on a briefing slot runs the wizard its metadata names and creates the product below its content_creation_bucket. */
public class BriefingSlotNewContentTest {

    /**
     * The session for every call here and in the other briefing tests that borrow these helpers.
     */
    static final String SESSION = "demo-session";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void slotWizardCreatesProductBelowItsBucket() throws Exception {
        // The request maps document 101 to "2", and the answer is read under the key "2".
        PageTemplate grid = template(service.getPagetemplates4documents(SESSION, "ProductModel", Collections.singletonMap("101", "2")).get("2"), "Product grid 2x2");
        Map<String, String> slot = metaData(service.getMetaDataForPageTemplateElements(SESSION, "ProductModel", grid).get("pt2-e1"));
        assertEquals("the slot shows its \"+\" only with content_creation_new", "yes", slot.get("content_creation_new"));
        String wizard = slot.get("content_creation_wizard");
        WizardConfiguration config = service.getWizardConfiguration(SESSION, wizard, "en");

        Map<String, String> inputMap = new HashMap<String, String>();
        inputMap.put("documentId", "101");
        inputMap.put("content_creation_bucket", slot.get("content_creation_bucket"));
        try {
            // The label is two spaces, so the precheck sees a blank name.
            service.callWizardPrecheck(SESSION, input(config.getBeforeSaveMethod(), config, "  ", inputMap, null));
            fail("a product without a name must be refused");
        } catch (ApplicationException expected) {
            // String.valueOf turns a null message into "null", so the check fails as an assertion
            // instead of throwing a NullPointerException.
            assertTrue(expected.getMessage(), String.valueOf(expected.getMessage()).contains("name"));
        }
        // The same input map is reused, now with a real name and the wizard's save method.
        WizardCallInputData data = input(config.getSaveMethod(), config, "J18 Lounge chair", inputMap, null);
        Bucket created = (Bucket) service.saveWizard(SESSION, data).getData().get(0);

        Bucket back = BriefingSlotNewContentTest.find(service, created.getIdentifier(), "product");
        assertEquals("J18 Lounge chair", back.getLabel());
        assertEquals("pg-garden", back.getParentBucketId());
    }

    /**
     * A linear search that returns the first template with exactly this name; if none matches, the
     * test ends with an AssertionError.
     */
    public static PageTemplate template(List<PageTemplate> templates, String name) {
        for (PageTemplate template : templates) {
            if (name.equals(template.getName())) {
                return template;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /**
     * A key that occurs twice keeps its last value, since HashMap.put overwrites.
     */
    static Map<String, String> metaData(List<ContentMetaData> metaData) {
        Map<String, String> result = new HashMap<String, String>();
        for (ContentMetaData m : metaData) {
            result.put(m.getKey(), m.getValue());
        }
        return result;
    }

    /**
     * Writes a wizard value into each component of the configuration itself: the label component
     * gets label, the entity component gets "product" and every other one an empty string. The
     * components are changed in place, so a later call on the same configuration overwrites
     * earlier values. A non-null edited becomes the only input data; otherwise the input list is
     * empty.
     */
    static WizardCallInputData input(PluginMethod method, WizardConfiguration config, String label, Map<String, String> inputMap,
            com.velvilia.content.shared.bucket.EntityClass edited) {
        List<Component> components = new ArrayList<Component>();
        for (Component component : config.getGui().getComponents()) {
            component.setWizardValue("label".equals(component.getIdentifier()) ? label
                    : "entity".equals(component.getIdentifier()) ? "product" : "");
            components.add(component);
        }
        WizardCallInputData data = new WizardCallInputData();
        data.setModelName("ProductModel");
        data.setPluginMethod(method);
        data.setComponents(components);
        data.setInputMap(inputMap);
        List<com.velvilia.content.shared.bucket.EntityClass> input = new ArrayList<com.velvilia.content.shared.bucket.EntityClass>();
        if (edited != null) {
            input.add(edited);
        }
        data.setInputData(input);
        return data;
    }

    /**
     * Searches ProductModel for one identifier and entity and returns the first result, so it
     * expects at least one match.
     */
    static Bucket find(ContentLibServiceImpl service, String identifier, String entity) throws Exception {
        com.velvilia.content.shared.bucket.BucketSearchInfo info = new com.velvilia.content.shared.bucket.BucketSearchInfo();
        info.setModelIdentifier("ProductModel");
        info.setIdentifier(identifier);
        info.setEntityIdentifier(entity);
        return service.getBucketsByIdentifiers(SESSION, Collections.singletonList(info)).get(0);
    }
}
