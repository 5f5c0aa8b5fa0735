package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Event test, "Text comparator": the comparison shown strikes the removed parts in red and underlines the added ones in green;
 * markup in the texts is shown as text. */
public class TextComparatorTest {

    @Test
    public void removedAndAddedPartsAreMarked() throws Exception {
        String html = new ContentLibServiceImpl().stringCompareAsHtml("red fox jumps", "red cat jumps high");
        assertEquals("red <span style=\"text-decoration: line-through; color: red\">fox</span>"
                + "<span style=\"text-decoration: underline; color: green\">cat</span> jumps"
                + "<span style=\"text-decoration: underline; color: green\"> high</span>", html);
    }

    @Test
    public void markupInTheTextsIsShownAsText() throws Exception {
        String html = new ContentLibServiceImpl().stringCompareAsHtml("<b>fox</b>", "<b>cat</b>");
        assertEquals("&lt;b&gt;<span style=\"text-decoration: line-through; color: red\">fox</span>"
                + "<span style=\"text-decoration: underline; color: green\">cat</span>&lt;/b&gt;", html);
    }
}
