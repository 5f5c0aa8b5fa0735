/*
 * Two checks of the print version. The first registers a values data provider in
 * Store.DATA_PROVIDERS and shows that dataProviderGetString returns its first value, or null once
 * the values are gone. The second fills the ContentToPrint component of the print version wizard
 * and saves it through the wizard's save method with one product selected. The edited text must
 * then be among that product's texts.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.shared.dataprovider.DataProviderInput;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.text.Text;
import com.velvilia.content.shared.wizard.WizardCallInputData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import standin.planning.Store;

/** The print version panel shows the first text its data provider delivers (none: no original) beside the editable copy; the print version wizard stores the copy. */
public class ContentToPrintTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void originalIsTheFirstValueOfThePanelsDataProvider() throws Exception {
        // A provider definition of kind values for the client velvilia; adding it to the shared
        // list makes it reachable by its identifier.
        Store.DataProviderDef texts = new Store.DataProviderDef();
        texts.identifier = "j41PrintTexts";
        texts.client = "velvilia";
        texts.entityClass = "String";
        texts.kind = "values";
        texts.values.add("J41 chair, oiled acacia.");
        texts.values.add("J41 chair, older text.");
        Store.DATA_PROVIDERS.add(texts);
        DataProviderInput input = new DataProviderInput.Builder("demo-session", "ProductModel", "j41PrintTexts").build();
        // Of the two values, the first one is returned.
        assertEquals("J41 chair, oiled acacia.", service.dataProviderGetString(input));

        // The list is cleared in place on the registered definition, so the same input now finds
        // no value and gets null.
        texts.values.clear();
        assertNull(service.dataProviderGetString(input));
    }

    @Test
    public void printVersionWizardStoresTheEditedCopyAsTextOfTheSelectedProduct() throws Exception {
        WizardConfiguration config = service.getWizardConfiguration("demo-session", "wizards/ProductPrintVersion.xml", "en");
        Component printVersion = config.getGui().getComponentByType("ContentToPrint");
        // The text typed into the editable copy of the panel.
        printVersion.setWizardValue("Garden chair, oiled acacia.");
        Map<String, String> inputMap = new HashMap<>();
        inputMap.put("selection", "p-1001:product"); // as a menu of the products tree hands the selection over
        // The components, the empty input data, the selection map, the save method and the model
        // together make up one wizard save call.
        WizardCallInputData input = new WizardCallInputData();
        input.setComponents(new ArrayList<>(Collections.singletonList(printVersion)));
        input.setInputData(new ArrayList<>());
        input.setInputMap(inputMap);
        // The save method comes from the loaded configuration, so the wizard XML decides which
        // method stores the text.
        input.setPluginMethod(config.getSaveMethod());
        input.setModelName("ProductModel");
        service.saveWizard("demo-session", input);

        List<String> stored = new ArrayList<>();
        for (Text text : service.getTexts("demo-session", "ProductModel", "p-1001", "product", null)) {
            stored.add(text.getText());
        }
        // On failure the message prints the texts the product holds.
        assertTrue(stored.toString(), stored.contains("Garden chair, oiled acacia."));
    }
}
