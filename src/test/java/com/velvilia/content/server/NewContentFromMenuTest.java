/*
 * Checks the New menu of the content tree. The tree config from
 * components/ContentManagementTree.xml must mark its first popup menu as creating content.
 * getContentMenuEntities must list the price, text and bucket entities a product holds. A list
 * price stored for a new product must read back unchanged. The names helper reduces entity lists
 * to their names for comparison.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.bucket.BucketsTreeConfig;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.menu.ContentMenuEntities;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.price.Price;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The "New" menu of the tree offers the entities the selected bucket's entity holds; a chosen one is created below it. */
public class NewContentFromMenuTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void menuOffersTheHeldEntitiesAndTheNewContentIsStored() throws Exception {
        BucketsTreeConfig tree = service.getBucketsTreeConfig(S, "components/ContentManagementTree.xml", "en");
        assertTrue(tree.getPopupMenu().getMenus().get(0).isCreateContent());

        // For product the menu offers one price entity, listprice, and one text entity,
        // description, but no bucket entity.
        ContentMenuEntities menu = service.getContentMenuEntities(S, M, Collections.singletonList("product"));
        assertEquals("[listprice]", names(menu.getPriceEntities()).toString());
        assertEquals("[description]", names(menu.getTextEntities()).toString());
        assertEquals("[]", names(menu.getBucketEntities()).toString());

        // The product bucket is stored first, then a price tied to it by bucketId j37-p.
        service.setEntityBuckets(S, M, "", new ArrayList<>(Collections.singletonList(DeleteProductsTest.bucket("j37-p", "product", null, "J37 Lantern"))));
        Price price = new Price();
        price.setIdentifier("j37-price");
        // Both the price entity and the entity identifier are listprice, the name the menu
        // offered.
        price.setEntityPriceId("listprice");
        price.setEntityIdentifier("listprice");
        price.setBucketId("j37-p");
        price.setPrice("12.50");
        price.setContext(new Context());
        service.setEntityPrices(S, M, "", new ArrayList<>(Collections.singletonList(price)));
        // getPrice finds the price by bucket j37-p and entity product; the value stays the string
        // 12.50.
        assertEquals("12.50", service.getPrice(S, M, "j37-p", "product", new Context()).get(0).getPrice());
    }

    /**
     * Keeps the menu's order, which the string comparisons above depend on.
     */
    private static List<String> names(List<Entity> entities) {
        List<String> result = new ArrayList<>();
        for (Entity e : entities) {
            result.add(e.getEntityName());
        }
        return result;
    }
}
