/*
 * Loads the product group wizard and uses it to create a root bucket with a label and description.
 * The before-save check is then run twice. A new bucket whose name matches an existing root only
 * in case must be refused, while the edited bucket may keep its own name. Finally the edited
 * bucket is renamed, and the test checks the root labels and that the description is kept.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.wizard.WizardCallInputData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The configured simple wizard creates a root bucket, refuses a name in use, and renames the edited bucket. */
public class SimpleWizardTest {

    private static final String SESSION = "demo-session";
    private static final String MODEL = "ProductModel";

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void wizardCreatesChecksAndEditsARootBucket() throws Exception {
        WizardConfiguration config = service.getWizardConfiguration(SESSION, "wizards/ProductGroupWizard.xml", "en");
        // The input helper fills every one of these components, so the test depends on the wizard
        // having exactly 3.
        assertEquals(3, config.getGui().getComponents().size());

        WizardResult created = service.saveWizard(SESSION, input(config, "J39 Lighting", "Lamps and lights", null));
        // The first data entry of the result is expected to be the created bucket, of entity
        // "productgroup".
        Bucket bucket = (Bucket) created.getData().get(0);
        assertEquals("productgroup", bucket.getEntityIdentifier());
        assertTrue(roots().contains("J39 Lighting"));

        // before save: the name is checked against the other root buckets
        try {
            // No edited bucket is passed and the name differs only in case, so the check must
            // treat it as a clash with "J39 Lighting".
            service.callWizardPrecheck(SESSION, before(config, input(config, "j39 lighting", "", null)));
            fail("a second root bucket of the same name must be refused");
        } catch (ApplicationException expected) {
            // the plug-in's check
        }
        // The same name passes when the bucket being edited is supplied, because it is only
        // matching itself.
        service.callWizardPrecheck(SESSION, before(config, input(config, "J39 Lighting", "", bucket)));

        // The rename sends an empty description; the last assertion expects the stored description
        // to stay "Lamps and lights".
        service.saveWizard(SESSION, input(config, "J39 Lights", "", bucket));
        assertTrue(roots().contains("J39 Lights"));
        assertTrue(!roots().contains("J39 Lighting"));
        assertEquals("Lamps and lights", service.getTexts(SESSION, MODEL, bucket.getIdentifier(), "productgroup", null).get(0).getText());
    }

    /**
     * Collects the labels of all root buckets of the model, read fresh on each call.
     */
    private List<String> roots() throws Exception {
        List<String> result = new ArrayList<>();
        for (Bucket b : service.getRootBuckets(SESSION, MODEL, "", null)) {
            result.add(b.getLabel());
        }
        return result;
    }

    /**
     * Reuses a built input and switches only its plug-in method to the configured before-save
     * method.
     */
    private static WizardCallInputData before(WizardConfiguration config, WizardCallInputData input) {
        input.setPluginMethod(config.getBeforeSaveMethod());
        return input;
    }

    /**
     * The components are the configuration's own objects and are changed in place, so each call
     * overwrites the values of inputs built earlier; every input must be used before the next one
     * is built. A component that is neither "label" nor "description" gets "productgroup". The
     * input data list holds the edited bucket, or is empty when creating.
     */
    private static WizardCallInputData input(WizardConfiguration config, String label, String description, Bucket edited) {
        List<Component> components = config.getGui().getComponents();
        for (Component c : components) {
            c.setWizardValue("label".equals(c.getIdentifier()) ? label : "description".equals(c.getIdentifier()) ? description : "productgroup");
        }
        List<EntityClass> data = new ArrayList<>();
        if (edited != null) {
            data.add(edited);
        }
        WizardCallInputData input = new WizardCallInputData();
        input.setComponents(components);
        input.setInputData(data);
        input.setPluginMethod(config.getSaveMethod());
        input.setModelName(MODEL);
        return input;
    }
}
