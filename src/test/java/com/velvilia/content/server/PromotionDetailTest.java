/*
 * Reads the promotion view of product group "pg-garden". Its copy texts are collected by text
 * entity and the header must read as expected. The key value grid configuration names the dynamic
 * columns, which must be exactly "promoprice". Those column names are passed to the child bucket
 * query, and the row for product "p-1001" must carry its promo price.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.server.dynamicgui.DynamicGuiServiceImpl;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.dynamicgui.Field;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.velvilia.content.shared.text.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** The promotion view of a product group: its copy texts and the pricing grid of its products' key values. */
public class PromotionDetailTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void copyTextsAndPricingGridOfTheGroup() throws Exception {
        Map<String, String> copy = new TreeMap<>();
        for (Text t : service.getTexts(S, M, "pg-garden", "productgroup", new Context())) {
            // Texts are keyed by entity identifier, so if two texts share one, the one read later
            // wins.
            copy.put(t.getEntityIdentifier(), t.getText());
        }
        assertEquals("Summer in the garden", copy.get("Header"));

        Grid grid = new DynamicGuiServiceImpl().getGridConfig("grids/BucketKeyValueGrid.xml", "en");
        List<String> dynamic = new ArrayList<>();
        for (Field f : grid.getFields()) {
            if (f.isDynamic()) {
                dynamic.add(f.getField());
            }
        }
        // The list's string form is compared, so order and count matter: exactly one dynamic
        // field, "promoprice".
        assertEquals("[promoprice]", dynamic.toString());
        Map<String, Object> chair = null;
        for (Map<String, Object> row : service.getChildBucketsWithKeyValuesKeys(S, M, "pg-garden", "productgroup", dynamic, new Context())) {
            if ("p-1001".equals(row.get("identifier"))) {
                chair = row;
            }
        }
        // If no row has identifier "p-1001", chair stays null and this line fails with a
        // NullPointerException rather than an assertion message.
        assertEquals("39.90", chair.get("promoprice"));
    }
}
