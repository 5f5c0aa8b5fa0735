/*
 * Asks ContentLibServiceImpl for the spreads of document "101" in the demo session and checks the
 * second spread's label, pages, frames and group. It then fetches that spread's image from
 * SpreadsServlet at resolution 72 and checks that the body starts like a PNG. A spread id of 99
 * must give an empty body.
 */
package com.velvilia.content.server.spreads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.server.ContentLibServiceImpl;
import com.velvilia.content.server.ServletCalls;
import com.velvilia.content.shared.spreads.Spread;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The Pages tab lists a document's spreads and loads each page image from the SpreadsServlet. */
public class SpreadsTest {

    @Test
    public void spreadsOfDocumentAndTheirImages() throws Exception {
        List<Spread> spreads = new ContentLibServiceImpl().getSpreadsWithoutImages("demo-session", Arrays.asList("101")).get("101");
        assertEquals(2, spreads.size());
        Spread second = spreads.get(1);
        assertEquals("2-3", second.getLabel());
        assertEquals(2, second.getPages().size());
        assertEquals(2, second.getFrames().size()); // frames and groups offer "Add note to frame / group"
        // Frame x values are doubles, so the second frame's 680 is compared with a tolerance of
        // 0.001.
        assertEquals(680.0, second.getFrames().get(1).getX(), 0.001);
        assertEquals(1, second.getGroups().size());
        assertEquals(301, second.getGroups().get(0).getId());

        // The spread id comes from the listed spread itself, passed as its decimal string.
        byte[] image = get("demo-session", "101", String.valueOf(second.getSpreadId()));
        assertTrue(image.length > 8);
        // A PNG file's signature starts with byte 0x89 followed by the letters P, N and G; the
        // test checks only the first two bytes.
        assertEquals((byte) 0x89, image[0]); // PNG
        assertEquals('P', image[1]);
        assertEquals(0, get("demo-session", "101", "99").length); // no such spread: no image
    }

    /**
     * Builds the SpreadsServlet request from session, document and spread, always at resolution
     * 72.
     */
    private static byte[] get(String session, String document, String spread) throws Exception {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("session", session);
        params.put("resolution", "72");
        params.put("document", document);
        params.put("spread", spread);
        return ServletCalls.body((request, response) -> new SpreadsServlet().doGet(request, response), params, null);
    }
}
