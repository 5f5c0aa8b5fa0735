/*
 * Saves one grid element for document 103, then asks getPlanningUpdatedOn for its update time,
 * keyed by element identifier. The time must exist and must not be earlier than one second before
 * the save.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.text.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

/** Before the previews are asked of the rendering server, the client learns when each briefed element last changed. */
public class RenderPreviewTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void savedElementHasItsUpdateTime() throws Exception {
        // One second of slack lets the check pass even if the stored time is coarser than the
        // local clock.
        Date before = new Date(System.currentTimeMillis() - 1000);
        Planning element = BriefingElementMoveTest.realGridElement("103", "p-2001", 36, 180, 559, 806);
        service.saveData("demo-session", "ProductModel", "", Collections.singletonList(element), new ArrayList<Text>());

        Map<String, Date> updated = service.getPlanningUpdatedOn("demo-session", "ProductModel", Collections.singletonList(element));
        Date on = updated.get(element.getIdentifier());
        assertNotNull(on);
        assertTrue(!on.before(before));
    }
}
