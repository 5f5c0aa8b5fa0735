package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.templates.Template;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The Comet templates lookup offers the templates by label; the picked one goes with the other criteria to the search's data provider, whose rows come back as it made them. */
public class SearchCriteriaTest {

    private static final String SESSION = "demo-session";
    private static final String MODEL = "ProductModel";

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void pickedTemplateGoesToTheDataProviderAndItsRowsComeBack() throws Exception {
        List<Template> templates = service.getAllTemplates(SESSION);
        // Labels ascend without regard to case; the test needs at least two templates, since index
        // 1 is used below.
        for (int i = 1; i < templates.size(); i++) {
            assertTrue(templates.get(i - 1).getLabel().compareToIgnoreCase(templates.get(i).getLabel()) <= 0);
        }
        Template picked = templates.get(0);
        // Two entries share the label but use different templates, so the picked template is what
        // tells them apart.
        ListDeleteCometTocTest.place(9431, "101", "J43 bench", Integer.parseInt(picked.getId()));
        ListDeleteCometTocTest.place(9432, "101", "J43 bench", Integer.parseInt(templates.get(1).getId()));

        Map<String, Object> criteria = new HashMap<>();
        criteria.put("label", "J43 bench");
        criteria.put("template", picked.getId()); // SearchComponent hands a picked template over by its id
        // The empty strings leave every other filter unset; the criteria map carries the label and
        // template.
        List<Map<String, Object>> rows = service.dataProviderGet(SESSION, "cometTocEntries", MODEL, "", "", "", "", "", "", "", "", "", "", "", "", "", criteria);
        assertFalse(rows.isEmpty());
        // The service passes the provider's rows through as they are: the same call on the
        // provider gives an equal list.
        assertEquals(ServiceLocator.getDataProvider().get(SESSION, "cometTocEntries", MODEL, "", "", "", "", "", "", "", "", "", "", "", "", "", criteria), rows);
    }
}
