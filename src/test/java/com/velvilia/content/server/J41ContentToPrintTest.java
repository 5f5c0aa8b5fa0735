package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.shared.dataprovider.DataProviderInput;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Panel;
import com.velvilia.content.shared.text.Text;
import com.velvilia.content.shared.wizard.WizardCallInputData;
import com.velvilia.content.server.dynamicgui.DynamicGuiServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** J41: the print version panel shows the original text its data provider delivers beside the editable copy; the print version wizard stores the copy. */
public class J41ContentToPrintTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void originalComesFromTheDataProviderOfThePanel() throws Exception {
        Panel panel = new DynamicGuiServiceImpl().getPanelConfig("demo-session", "panels/ContentToPrint.xml", "en");
        assertEquals("printTexts", panel.getDetails().getDetailsGui().getComponentByType("ContentToPrint").getPropertyValueCaseInsensitive("dataProvider"));

        String original = service.dataProviderGetString(new DataProviderInput.Builder("demo-session", "ProductModel", "printTexts").build());
        assertTrue(original, original.startsWith("Foldable garden chair"));
    }

    @Test
    public void printVersionWizardStoresTheEditedCopyAsTextOfTheSelectedProduct() throws Exception {
        WizardConfiguration config = service.getWizardConfiguration("demo-session", "wizards/ProductPrintVersion.xml", "en");
        Component printVersion = config.getGui().getComponents().get(0);
        assertEquals("ContentToPrint", printVersion.getType());
        printVersion.setWizardValue("Garden chair, oiled acacia.");
        Map<String, String> inputMap = new HashMap<>();
        inputMap.put("selection", "p-1001:product"); // as a menu of the products tree hands the selection over
        WizardCallInputData input = new WizardCallInputData();
        input.setComponents(new ArrayList<>(Collections.singletonList(printVersion)));
        input.setInputData(new ArrayList<>());
        input.setInputMap(inputMap);
        input.setPluginMethod(config.getSaveMethod());
        input.setModelName("ProductModel");
        service.saveWizard("demo-session", input);

        String stored = null;
        for (Text text : service.getTexts("demo-session", "ProductModel", "p-1001", "product", null)) {
            if ("LongParagraphDescription".equals(text.getEntityIdentifier())) {
                stored = text.getText();
            }
        }
        assertEquals("Garden chair, oiled acacia.", stored);
    }
}
