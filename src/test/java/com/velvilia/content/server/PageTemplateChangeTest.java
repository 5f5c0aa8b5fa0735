/*
 * Checks how page templates are offered for a set of documents, and that a page element keeps a
 * changed template. The service is asked for templates for two documents, and the result is
 * expected to be grouped under the values of the request map. A grid element is saved once, its
 * template and template element are then changed, and it is saved again. Reading it back must show
 * the new template. A request for an unknown document must raise an ApplicationException.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.text.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The page templates offered per publication of the selected documents; a page's new template is stored on its elements. */
public class PageTemplateChangeTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void templatesPerPublicationAndChangedTemplateStored() throws Exception {
        Map<String, String> documents = new HashMap<String, String>();
        documents.put("101", "2");
        documents.put("104", "4");
        // The request maps document id to a second key ("101" to "2", "104" to "4"); the result is
        // keyed by those values, so two distinct values give 2 entries, and key "2" must offer 2
        // templates.
        Map<String, List<PageTemplate>> templates = service.getPagetemplates4documents("demo-session", "ProductModel", documents);
        assertEquals(2, templates.size());
        assertEquals(2, templates.get("2").size());
        PageTemplate grid = BriefingSlotNewContentTest.template(templates.get("2"), "Product grid 2x2");

        Planning element = BriefingElementMoveTest.realGridElement("104", "p-1002", 36, 180, 559, 806);
        service.saveData("demo-session", "ProductModel", "", Collections.singletonList(element), new ArrayList<Text>());
        // The assertion below expects "2" back, so the test relies on the "Product grid 2x2"
        // template having id 2.
        element.setPageTemplateId(String.valueOf(grid.getId())); // BriefingPageTemplateChangeHelper: the element takes the new template's slot
        element.setPageTemplateElementId("pt2-e1");
        element.setChanged(true);
        // The element is flagged as changed before this second save, and reading it back must show
        // both new template fields.
        service.saveData("demo-session", "ProductModel", "", Collections.singletonList(element), new ArrayList<Text>());
        Planning back = BriefingElementMoveTest.stored(service, "104", element.getIdentifier());
        assertEquals("2", back.getPageTemplateId());
        assertEquals("pt2-e1", back.getPageTemplateElementId());

        try {
            // fail throws an AssertionError, which the catch for ApplicationException does not
            // catch, so the test fails if this call returns normally.
            service.getPagetemplates4documents("demo-session", "ProductModel", Collections.singletonMap("999", "9"));
            fail("an unknown document has no page templates");
        } catch (ApplicationException expected) {
            // the server refuses documents it does not know
        }
    }
}
