/*
 * Checks that the data providers of the TEXTS and PRICES tabs in the planning detail view fetch a
 * record's texts and prices. It also checks that an imported text ticked in a planning survives a
 * save and a reload. The config comes from components/PlanningContentDetail.xml, and each tab's
 * first provider is wrapped with an empty search string. The imported text is attached to a fresh
 * planning built by SavePlanningTest.plan.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.content.ContentDetailsConfig;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.DataProviderText;
import com.velvilia.content.shared.text.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The data providers of a planning detail tab bring the texts and prices of the record they name into the tab. */
public class ImportFromDataProviderTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void tabDataProvidersDeliverTheNamedRecordsContent() throws Exception {
        ContentDetailsConfig config = service.getContentDetailsConfig(S, "components/PlanningContentDetail.xml", "en");
        DataProvider texts = dataProviderOf(config, "TEXTS");
        DataProvider prices = dataProviderOf(config, "PRICES");

        // With a null last argument the TEXTS provider returns exactly one text, the kettle
        // description; the PRICES provider's first price is 39.95.
        List<Text> imported = service.dataProviderGetTexts(S, M, texts, null);
        assertEquals(1, imported.size());
        assertEquals("Electric kettle, 1.7 l, stainless steel.", imported.get(0).getText());
        List<Price> importedPrices = service.dataProviderGetPrices(S, M, prices, null);
        assertEquals("39.95", importedPrices.get(0).getPrice());

        // the ticked imported text is kept with the planning of another product and comes back with it
        String doc = "j36-" + System.nanoTime();
        // doc is made unique with System.nanoTime, so this planning does not meet one saved
        // earlier under the same id.
        Planning planning = SavePlanningTest.plan(service, doc, 0);
        // The reference names the imported text by identifier and entity, marks it active with 1,
        // and carries both the data provider and the text object.
        EntityPlanningReference ref = new EntityPlanningReference();
        ref.setIdentifier(imported.get(0).getIdentifier());
        ref.setEntityIdentifier(imported.get(0).getEntityIdentifier());
        ref.setActive(1);
        ref.setDataProvider(texts);
        ref.setObject(imported.get(0));
        planning.setTextList(new ArrayList<>(Collections.singletonList(ref)));
        // The planning is saved, then read back by document. The result maps each document id to
        // its plannings, and the first one is taken.
        service.saveData(S, M, "", Collections.singletonList(planning), null);
        Planning loaded = service.getPlanningByDocument(S, M, Collections.singletonList(doc), "", "", null).getPlanning().get(doc).get(0);
        List<DataProviderText> kept = loaded.getTextsFromDataProviders();
        assertEquals(1, kept.size());
        // The kept text comes back linked to the textsOfBucket provider and still holds the
        // imported wording.
        assertEquals("textsOfBucket", kept.get(0).getDataProvider().getIdentifier());
        assertEquals("Electric kettle, 1.7 l, stainless steel.", kept.get(0).getText().getText());
    }

    /**
     * Finds the first tab whose type, as a string, equals tabType. It returns a new DataProvider
     * built from that tab's first provider, with the search string set to empty.
     */
    private static DataProvider dataProviderOf(ContentDetailsConfig config, String tabType) {
        for (TabConfig tab : config.getListOfTabConfigs()) {
            if (tabType.equals(String.valueOf(tab.getTabType()))) {
                DataProvider dp = new DataProvider(tab.getDataProviders().getDataProvidersList().get(0));
                dp.setSearchString("");
                return dp;
            }
        }
        // When no tab has that type, the test fails with the type named in the message.
        throw new AssertionError("no tab " + tabType);
    }
}
