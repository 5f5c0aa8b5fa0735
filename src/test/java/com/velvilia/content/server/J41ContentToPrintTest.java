package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.dataprovider.DataProviderInput;
import com.velvilia.content.shared.dynamicgui.Panel;
import com.velvilia.content.server.dynamicgui.DynamicGuiServiceImpl;

import org.junit.Test;

/** J41: the print version panel shows the original text its data provider delivers beside the editable copy. */
public class J41ContentToPrintTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void originalComesFromTheDataProviderOfThePanel() throws Exception {
        Panel panel = new DynamicGuiServiceImpl().getPanelConfig("demo-session", "panels/ContentToPrint.xml", "en");
        assertEquals("printTexts", panel.getDetails().getDetailsGui().getComponentByType("ContentToPrint").getPropertyValueCaseInsensitive("dataProvider"));

        String original = service.dataProviderGetString(new DataProviderInput.Builder("demo-session", "ProductModel", "printTexts").build());
        assertTrue(original, original.startsWith("Foldable garden chair"));
    }
}
