package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.text.Text;

import java.util.List;

import org.junit.Test;

/** J5: the Details sub-tabs of a planned product list its content (here the texts), to be ticked for print. */
public class J05ContentToPrintTest {

    @Test
    public void textsOfThePlannedProduct() throws Exception {
        List<Text> texts = new ContentLibServiceImpl().getTexts("demo-session", "ProductModel", "p-1001", "product", new Context());
        assertEquals(1, texts.size());
        assertEquals("t-1001", texts.get(0).getIdentifier());
    }
}
