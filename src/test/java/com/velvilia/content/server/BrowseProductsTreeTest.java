/*
 * Exercises ContentLibServiceImpl as the products tree uses it. It reads the tree configuration,
 * lists the root buckets and opens one group to load its children. It then runs the productSearch
 * data provider with a label criterion. Every call uses one session and model name and relies on
 * the data the service starts with: groups Garden and Kitchen, and products under pg-garden.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketsTreeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The content management tree: its settings, root buckets, lazily loaded sub-buckets, and the search. */
public class BrowseProductsTreeTest {

    /**
     * Session and model identifiers passed to every service call in this class.
     */
    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void treeShowsRootsThenChildrenOnOpenAndSearchFindsByName() throws Exception {
        BucketsTreeConfig config = service.getBucketsTreeConfig(S, "components/ContentManagementTree.xml", "en");
        assertEquals("true", config.getEditing().getDelete());
        assertNotNull(config.getPopupMenu());

        List<String> roots = labels(service.getRootBuckets(S, M, "", null));
        // Root buckets hold only top-level groups, so a product such as Garden chair must not
        // appear until its group is opened.
        assertTrue(roots.toString(), roots.contains("Garden") && roots.contains("Kitchen"));
        assertTrue(roots.toString(), !roots.contains("Garden chair"));

        // Children are loaded per parent, here pg-garden with its entity productgroup; labels()
        // sorts them, so the expected string does not depend on the order the service returns.
        List<Bucket> children = service.getSubBuckets(S, M, "pg-garden", "productgroup", null, false);
        assertEquals("[Garden chair, Garden table]", labels(children).toString());
        assertTrue(children.get(0).getIconName() != null);

        Map<String, Object> criteria = new HashMap<>();
        criteria.put("label", "table");
        // The search takes its filter from the criteria map, and the empty strings fill positional
        // parameters this search leaves unset; a label of table yields one hit, p-1002, whose
        // entityBucketId is product.
        List<Map<String, Object>> found = service.dataProviderGet(S, "productSearch", M, "", "", "", "", "", "", "", "", "", "", "", "", "", criteria);
        assertEquals(1, found.size());
        assertEquals("p-1002", found.get(0).get("identifier"));
        assertEquals("product", found.get(0).get("entityBucketId"));
    }

    /**
     * Collects the labels of the given buckets and sorts them alphabetically, so assertions do not
     * depend on service order; CreateRootProductTest reuses it.
     */
    static List<String> labels(List<Bucket> buckets) {
        List<String> result = new ArrayList<>();
        for (Bucket b : buckets) {
            result.add(b.getLabel());
        }
        Collections.sort(result);
        return result;
    }
}
