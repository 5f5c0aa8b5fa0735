package com.velvilia.content.server.mediaassetsservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.client.components.planning.briefing.config.BriefingConfig;
import com.velvilia.content.server.ContentLibServiceImpl;
import com.velvilia.content.server.ServletCalls;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.pagetempates.PageTemplate;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J17: the briefing's settings, its grid page templates with their slots, and the product image a placed element shows. */
public class J17BriefingLayoutTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void briefingSettingsGridTemplatesAndProductImage() throws Exception {
        BriefingConfig config = service.getBriefingConfiguration("demo-session", "briefing/PlanningBriefing.xml", "en");
        assertEquals(60, config.getZoomValue());
        assertEquals(20, config.getRealGridElementMinimumWidth());

        List<PageTemplate> templates = service.getPagetemplates4documents("demo-session", "ProductModel", Collections.singletonMap("101", "2")).get("2");
        assertEquals(2, templates.size());
        for (PageTemplate template : templates) { // only templates with grid/grid = yes are offered in the Briefing
            assertTrue(has(template.getContentMetaData(), "grid", "grid", "yes"));
        }
        assertEquals(4, com.velvilia.content.server.J18BriefingSlotNewContentTest.template(templates, "Product grid 2x2").getPageTemplatesElements().size());

        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", "demo-session");
        params.put("model", "ProductModel");
        params.put("bucketIdentifier", "p-1001");
        params.put("BUCKET_ENTITY_IDENTIFIER", "product");
        params.put("document", "101");
        params.put("BRIEFING", "true");
        assertTrue(get(params).length > 0);
    }

    private static boolean has(List<ContentMetaData> metaData, String entity, String key, String value) {
        for (ContentMetaData m : metaData) {
            if (entity.equals(m.getEntityContentMetaDataId()) && key.equals(m.getKey()) && value.equals(m.getValue())) {
                return true;
            }
        }
        return false;
    }

    private static byte[] get(Map<String, String> params) throws Exception {
        return ServletCalls.body((request, response) -> new MediaAssetServlet().doGet(request, response), params, null);
    }
}
