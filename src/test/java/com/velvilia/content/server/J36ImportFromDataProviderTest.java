package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.content.ContentDetailsConfig;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;

import java.util.List;

import org.junit.Test;

/** J36: the data providers of a detail tab bring the texts and prices of the record they name into the tab. */
public class J36ImportFromDataProviderTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void tabDataProvidersDeliverTheNamedRecordsContent() throws Exception {
        ContentDetailsConfig config = service.getContentDetailsConfig(S, "components/ContentManagementDetail.xml", "en");
        DataProvider texts = dataProviderOf(config, "TEXTS");
        DataProvider prices = dataProviderOf(config, "PRICES");

        List<Text> imported = service.dataProviderGetTexts(S, M, texts, null);
        assertEquals(1, imported.size());
        assertEquals("Electric kettle, 1.7 l, stainless steel.", imported.get(0).getText());
        List<Price> importedPrices = service.dataProviderGetPrices(S, M, prices, null);
        assertEquals("39.95", importedPrices.get(0).getPrice());
    }

    private static DataProvider dataProviderOf(ContentDetailsConfig config, String tabType) {
        for (TabConfig tab : config.getListOfTabConfigs()) {
            if (tabType.equals(String.valueOf(tab.getTabType()))) {
                DataProvider dp = new DataProvider(tab.getDataProviders().getDataProvidersList().get(0));
                dp.setSearchString("");
                return dp;
            }
        }
        throw new AssertionError("no tab " + tabType);
    }
}
