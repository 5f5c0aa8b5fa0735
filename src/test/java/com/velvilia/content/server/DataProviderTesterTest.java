/*
 * Calls dataProviderGetTester with a provider name, model, entity and bucket plus context fields,
 * and reads the typed result: its result type, the records and their HTML strings. A provider of
 * plain values fills only the HTML list and leaves the records empty.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.dataprovider.DataProviderResult;

import org.junit.Test;

/** A data provider tested against a picked bucket and context gives its records, typed for grid or tree. */
public class DataProviderTesterTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void providerAnswersForThePickedBucketAndContext() throws Exception {
        // The entity and one empty field are passed with surrounding spaces, and the provider
        // still finds the single text t-1001 of p-1001.
        DataProviderResult texts = service.dataProviderGetTester("demo-session", "textsOfBucket", "ProductModel", "product ", " ", "p-1001", "", "", "",
                "DE", "en", "");
        assertEquals("Text", texts.getResultType());
        assertEquals(1, texts.getResultList().size());
        assertEquals("t-1001", texts.getResultList().get(0).getIdentifier());

        DataProviderResult buckets = service.dataProviderGetTester("demo-session", "childBucketsOfBucket", "ProductModel", "productgroup", "",
                "pg-kitchen", "", "", "", "", "", "");
        assertEquals("Bucket", buckets.getResultType());
        assertEquals("p-2001", buckets.getResultList().get(0).getIdentifier());
        // Each HTML line shows the record's identifier in brackets.
        assertTrue(buckets.getStringHtmlList().get(0).contains("(p-2001)"));
    }

    @Test
    public void providerOfPlainRecordsAnswersToo() throws Exception {
        DataProviderResult markets = service.dataProviderGetTester("demo-session", "markets", "ProductModel", "product", "", "p-1001", "", "", "",
                "DE", "en", "");
        // markets yields three HTML lines but no typed records.
        assertEquals(3, markets.getStringHtmlList().size());
        assertTrue(markets.getResultList().isEmpty());
    }
}
