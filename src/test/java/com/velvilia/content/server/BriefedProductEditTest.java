package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Edit on a briefed element runs the slot's wizard on the planning's product, which is renamed (not copied), and so is its planning. */
public class BriefedProductEditTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void editWizardRenamesTheBriefedProduct() throws Exception {
        // The same wizard handles both create and edit; only the input data tells them apart.
        WizardConfiguration config = service.getWizardConfiguration(BriefingSlotNewContentTest.SESSION, "wizards/BriefingSlotProduct.xml", "en");
        // Only the label and entity components are checked; the loop skips all others.
        for (com.velvilia.content.shared.dynamicgui.Component component : config.getGui().getComponents()) {
            if ("label".equals(component.getIdentifier())) { // Edit fills the name from the edited planning's record
                assertEquals("{Record.label}", component.getValue().getValue());
            } else if ("entity".equals(component.getIdentifier())) { // EntityTypeSelect in EDIT mode reads this key
                assertEquals("[rootEntities]", component.getPropertyValueCaseInsensitive("parentEntityIdentifier"));
            }
        }
        // Makes the product under pg-kitchen, which the last assertion expects to be kept after
        // the rename.
        Map<String, String> newInput = new HashMap<String, String>();
        newInput.put("content_creation_bucket", "pg-kitchen");
        Bucket product = (Bucket) service.saveWizard(BriefingSlotNewContentTest.SESSION,
                BriefingSlotNewContentTest.input(config.getSaveMethod(), config, "J19 Toaster", newInput, null)).getData().get(0);

        // nanoTime keeps the document id apart from any planning already stored.
        String doc = "j19-" + System.nanoTime(); // the product briefed and saved (the user is asked to save first)
        Planning planning = new Planning(null, product);
        planning.setDocumentId(doc);
        planning.setBucketId(product.getIdentifier());
        planning.setBucketEntityIdentifier("product");
        planning.setBucketEntityModel("ProductModel");
        // Marked as changed like every planning these tests save, so saveData stores it.
        planning.setChanged(true);
        service.saveData(SavePlanningTest.S, SavePlanningTest.M, "", Collections.singletonList(planning), null);
        // Reloaded so that the edit gets the stored planning with its identifier, not the local
        // object.
        planning = load(doc);
        Map<String, String> editInput = new HashMap<String, String>();
        // Upper-case key here, unlike the "documentId" key the create test passes.
        editInput.put("DOCUMENT_ID", doc);
        // The planning given as input data is what makes the wizard take its update branch.
        Planning edited = (Planning) service.saveWizard(BriefingSlotNewContentTest.SESSION,
                BriefingSlotNewContentTest.input(config.getSaveMethod(), config, "J19 Toaster deluxe", editInput, planning)).getData().get(0);

        // the answer is the planning (the element's update branch), renamed; so is the stored one
        assertEquals(planning.getIdentifier(), edited.getIdentifier());
        assertEquals("J19 Toaster deluxe", edited.getLabel());
        assertEquals("J19 Toaster deluxe", load(doc).getLabel());
        // The product keeps its identifier and parent and only its label changes, which shows it
        // was renamed and not copied.
        Bucket back = BriefingSlotNewContentTest.find(service, product.getIdentifier(), "product");
        assertEquals("J19 Toaster deluxe", back.getLabel());
        assertEquals("pg-kitchen", back.getParentBucketId());
    }

    /**
     * Returns the first planning of the document; an unknown document fails with an exception, not
     * an assertion.
     */
    private Planning load(String documentId) throws Exception {
        return service.getPlanningByDocument(SavePlanningTest.S, SavePlanningTest.M, Collections.singletonList(documentId), "", "", null)
                .getPlanning().get(documentId).get(0);
    }
}
