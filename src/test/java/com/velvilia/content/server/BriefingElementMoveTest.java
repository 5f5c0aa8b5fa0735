/*
 * Saves a grid element of document 103 holding product p-2001, moves and resizes it, and saves it
 * again. It then reloads the document's plannings and checks the new corners and the kept page
 * template id. Finally it looks up p-2001 as a product by identifier. realGridElement builds the
 * element, and stored finds one planning of a document by its identifier.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.text.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** A briefing element moved and resized on its page keeps the new position after save and reload; paste finds its product. */
public class BriefingElementMoveTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void movedElementIsStoredAndPastedProductFound() throws Exception {
        // Corners are left 36, top 180, right 559 and bottom 806 on page 1; the later move
        // replaces all four.
        Planning element = realGridElement("103", "p-2001", 36, 180, 559, 806);
        service.saveData("demo-session", "ProductModel", "", Collections.singletonList(element), new ArrayList<Text>());

        element.setxPosTopLeft(100);
        element.setyPosTopLeft(200);
        element.setxPosBottomRight(300);
        element.setyPosBottomRight(400);
        // Flagged as changed again before the second save, as realGridElement flags it before the
        // first.
        element.setChanged(true);
        service.saveData("demo-session", "ProductModel", "", Collections.singletonList(element), new ArrayList<Text>());

        Planning back = stored(service, "103", element.getIdentifier());
        // Float positions are compared with a tolerance of 0.01; only the new top-left x and
        // bottom-right y are checked.
        assertEquals(100f, back.getxPosTopLeft(), 0.01);
        assertEquals(400f, back.getyPosBottomRight(), 0.01);
        // The page template id "1" set by realGridElement must survive the move.
        assertEquals("1", back.getPageTemplateId());

        Bucket pasted = BriefingSlotNewContentTest.find(service, "p-2001", "product"); // Ctrl+V looks the copied products up
        assertEquals("Kettle", pasted.getLabel());
    }

    /** A real grid element as BriefingController.createParentPlanning makes it, holding one product. */
    static Planning realGridElement(String documentId, String bucketId, float left, float top, float right, float bottom) {
        Bucket bucket = new Bucket();
        bucket.setIdentifier(bucketId);
        bucket.setEntityIdentifier("product");
        // The planning wraps the bucket, and the same bucket id, entity and model are also set on
        // the planning's own fields.
        Planning element = new Planning(null, bucket);
        element.setEntityIdentifier("REALGRIDELEMENT");
        element.setBucketId(bucketId);
        element.setBucketEntityIdentifier("product");
        element.setBucketEntityModel("ProductModel");
        element.setDocumentId(documentId);
        element.setPageId("1");
        element.setPageTemplateId("1");
        element.setPageTemplateElementId("pt1-e2");
        element.setxPosTopLeft(left);
        element.setyPosTopLeft(top);
        element.setxPosBottomRight(right);
        element.setyPosBottomRight(bottom);
        element.setChanged(true);
        return element;
    }

    /**
     * Fails with an assertion if the document has no plannings or none of them has the given
     * identifier; otherwise the first match is returned.
     */
    static Planning stored(ContentLibServiceImpl service, String documentId, String identifier) throws Exception {
        List<Planning> plannings = service.getPlanningByDocument("demo-session", "ProductModel", Collections.singletonList(documentId), "", "", "")
                .getPlanning().get(documentId);
        assertNotNull(plannings);
        for (Planning planning : plannings) {
            if (identifier.equals(planning.getIdentifier())) {
                return planning;
            }
        }
        throw new AssertionError("planning " + identifier + " not stored");
    }
}
