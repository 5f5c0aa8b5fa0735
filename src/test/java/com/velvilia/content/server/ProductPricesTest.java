/*
 * Checks that the list price dialog has a "price" component, then stores a product bucket and two
 * of its prices. One price is changed and the other deleted, using the objects the save returned.
 * Reading the prices back must leave one price with the changed amount and its currency.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.price.Price;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Prices of a product are stored from the price editor, changed, deleted and read back; the editor has its dialog. */
public class ProductPricesTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void pricesAreStoredChangedAndDeleted() throws Exception {
        // The stream match passes if any component of the dialog has the identifier "price".
        assertEquals(true, service.getEntityDialogConfig(S, M, "listprice.xml", "en").getGui().getComponents().stream().anyMatch(c -> "price".equals(c.getIdentifier())));
        service.setEntityBuckets(S, M, "", new ArrayList<>(Collections.singletonList(DeleteProductsTest.bucket("j32-p", "product", null, "J32 Bench"))));

        Price regular = price("j32-regular", "99.00");
        Price sale = price("j32-sale", "79.00");
        List<Price> saved = service.setEntityPrices(S, M, "", new ArrayList<>(Arrays.asList(regular, sale)));
        // Both prices are replaced by the returned objects, so the change and the delete act on
        // what the service handed back; this assumes the saved list keeps input order.
        regular = saved.get(0);
        sale = saved.get(1);
        regular.setPrice("89.00");
        service.setEntityPrices(S, M, "", new ArrayList<>(Collections.singletonList(regular)));
        service.deleteEntityPrices(S, M, new ArrayList<>(Collections.singletonList(sale)));

        List<Price> prices = service.getPrice(S, M, "j32-p", "product", new Context());
        assertEquals(1, prices.size());
        assertEquals("89.00", prices.get(0).getPrice());
        assertEquals("EUR", prices.get(0).getCurrency());
    }

    /**
     * Builds a list price for bucket "j32-p". The amount is kept as a string such as "99.00", and
     * the currency is always EUR, which the read-back checks.
     */
    private static Price price(String id, String value) {
        Price p = new Price();
        p.setIdentifier(id);
        p.setEntityPriceId("listprice");
        p.setEntityIdentifier("listprice");
        p.setBucketId("j32-p");
        p.setPrice(value);
        p.setCurrency("EUR");
        p.setContext(new Context());
        return p;
    }
}
