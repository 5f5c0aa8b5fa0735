/*
 * Checks that the application data carries editor settings, then stores a product bucket with an
 * English and a German HTML text of the same text entity. The English text is edited and saved
 * again, and the German one is deleted. Reading back must give a single English text holding the
 * edited markup unchanged.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.text.Text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** HTML texts are stored per text entity and language, edited, deleted and read back; the editor has its TinyMCE settings. */
public class ProductTextsTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void textsPerLanguageAreSavedEditedAndDeleted() throws Exception {
        assertNotNull(service.getApplicationData(S, "en", "", "").getTinyMceConfig());
        service.setEntityBuckets(S, M, "", new ArrayList<>(Collections.singletonList(DeleteProductsTest.bucket("j31-p", "product", null, "J31 Lamp"))));

        Text en = text("j31-en", "<p><b>Solar</b> lamp</p>", "en");
        Text de = text("j31-de", "<p>Solarlampe</p>", "de");
        service.saveTexts2(S, M, new ArrayList<>(Arrays.asList(en, de)));
        // The second save sends the same identifier with the new flag cleared; the read-back
        // expects one English text, not a second copy.
        en.setNew(false);
        en.setText("<p><b>Solar</b> garden lamp</p>");
        service.saveTexts2(S, M, new ArrayList<>(Collections.singletonList(en)));
        // The local German object is passed to the delete, not one returned by the service, since
        // saveTexts2 returns nothing used here.
        service.deleteEntityTexts(S, M, new ArrayList<>(Collections.singletonList(de)));

        List<Text> texts = service.getTexts(S, M, "j31-p", "product", new Context());
        assertEquals(1, texts.size());
        assertEquals("<p><b>Solar</b> garden lamp</p>", texts.get(0).getText());
        assertEquals("en", texts.get(0).getContext().getLanguage());
    }

    /**
     * Builds a new description text for product "j31-p" whose context carries only the language,
     * such as "en" or "de".
     */
    private static Text text(String id, String html, String language) {
        Text t = new Text();
        t.setIdentifier(id);
        t.setNew(true);
        t.setBucketId("j31-p");
        t.setBucketEntityId("product");
        t.setEntityIdentifier("description");
        t.setText(html);
        Context c = new Context();
        c.setLanguage(language);
        t.setContext(c);
        return t;
    }
}
