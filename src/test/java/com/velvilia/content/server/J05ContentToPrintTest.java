package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.text.Text;

import java.util.List;

import org.junit.Test;

/** J5: the Details sub-tabs of a planned product list its content (here the texts), to be ticked for print. */
public class J05ContentToPrintTest {

    @Test
    public void textsOfThePlannedProduct() throws Exception {
        List<Text> texts = new ContentLibServiceImpl().getTexts("demo-session", "ProductModel", "p-1001", "product", new Context());
        assertEquals(1, texts.size());
        assertEquals("t-1001", texts.get(0).getIdentifier());
    }

    /** A planning detail grid shows only the configured columns (an empty list gives no columns, so nothing is seen). */
    @Test
    public void everyGridTabOfThePlanningDetailsHasColumns() throws Exception {
        for (TabConfig tab : new ContentLibServiceImpl().getContentDetailsConfig("demo-session", "components/PlanningContentDetail.xml", "en").getListOfTabConfigs()) {
            if (!"MEDIAASSETS".equals(String.valueOf(tab.getTabType()))) {
                assertFalse(tab.getTabType() + " has no columns", tab.getColumnsConfigs().isEmpty());
            }
        }
    }
}
