package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.bucket.Bucket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J43: the criteria picked in the lookups of the Comet TOC search narrow the result rows. */
public class J43SearchCriteriaTest {

    private static final String SESSION = "demo-session";

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void pickedCriteriaNarrowTheRows() throws Exception {
        J42ListDeleteCometTocTest.place(9431, "101", "J43 bench");
        J42ListDeleteCometTocTest.place(9432, "103", "J43 bench");

        assertEquals(List.of(9431, 9432), ids(search("publication", "1|")));
        assertEquals(List.of(9432), ids(search("publication", "1|3")));
        assertEquals(List.of(), ids(search("publication", "4|")));

        // the Comet template is handed over by its id (SearchComponent: GWT-RPC sends no Template client -> server)
        assertEquals(List.of(9431, 9432), ids(search("template", "501")));
        assertEquals(List.of(), ids(search("template", "502")));

        Bucket bucket = new Bucket();
        bucket.setIdentifier("p-9431");
        assertEquals(List.of(9431), ids(search("bucket", bucket)));
        assertEquals(List.of(9431, 9432), ids(search("entityType", "productgroup")));

        // a criterion without a value, and one that names no field of the rows, leave the rows as they are
        assertEquals(List.of(9431, 9432), ids(search("session", "")));
        assertEquals(List.of(9431, 9432), ids(search("market", "m1")));
    }

    private List<Map<String, Object>> search(String criterion, Object value) throws Exception {
        Map<String, Object> constants = new HashMap<>();
        constants.put("label", "J43 bench");
        constants.put(criterion, value);
        return service.dataProviderGet(SESSION, "cometTocEntries", "ProductModel", "", "", "", "", "", "", "", "", "", "", "", "", "", constants);
    }

    private static List<Integer> ids(List<Map<String, Object>> rows) {
        List<Integer> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            result.add((Integer) row.get("id"));
        }
        result.sort(null);
        return result;
    }
}
