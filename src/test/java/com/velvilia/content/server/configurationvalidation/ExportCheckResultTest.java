/*
 * Saves two ConfigCheckResults under "j49-result" with getValidationResultFile, then calls
 * ExportServlet.doGet through ServletCalls with exporttype Validation and that identifier. It
 * decodes the response body as UTF-8 and collects the response headers into a map. The first test
 * checks the attachment header, one table cell per field, HTML escaping of the description, row
 * order matching list order and the status label. The second checks that an identifier never saved
 * still yields the header row but no data rows.
 */
package com.velvilia.content.server.configurationvalidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.server.ContentLibServiceImpl;
import com.velvilia.content.server.ServletCalls;
import com.velvilia.content.shared.checkresult.ConfigCheckResult;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Save stores the shown results under an identifier; the Export servlet downloads them as result.html. */
public class ExportCheckResultTest {

    @Test
    public void savedResultsDownloadAsHtmlTable() throws Exception {
        // The description holds <, > and &, so the contains check below proves they are written
        // escaped as &lt;, &gt; and &amp;.
        ConfigCheckResult warning = result("outletPrices", ConfigCheckResult.Status.WARNING, "Entity class <Text> & not Price");
        ConfigCheckResult ok = result("textsOfBucket", ConfigCheckResult.Status.OK, "textsOfBucket as Text (entity)");
        new ContentLibServiceImpl().getValidationResultFile("j49-result", Arrays.asList(warning, ok));

        Map<String, String> headers = new HashMap<>();
        String html = export("j49-result", headers);

        assertEquals("attachment; filename=\"result.html\"", headers.get("Content-Disposition"));
        assertTrue(html, html.contains("<td class=\"tg-yw4l\">outletPrices</td>"));
        assertTrue(html, html.contains("Entity class &lt;Text&gt; &amp; not Price"));
        // warning is saved before ok, so outletPrices must appear earlier in the table than
        // textsOfBucket.
        assertTrue(html, html.indexOf("outletPrices") < html.indexOf("textsOfBucket"));
        // Status WARNING is expected as the cell text "Warning", not the enum name.
        assertTrue(html, html.contains("<td class=\"tg-lqy6\">Warning</td>"));
    }

    @Test
    public void unknownIdentifierGivesAnEmptyTable() throws Exception {
        String html = export("j49-never-saved", new HashMap<>());
        assertTrue(html, html.contains("<td class=\"tg-6k2t\">Description</td>"));
        // Searching for "<tr>" from the Description header cell onward finds nothing, which means
        // no row follows the header row.
        assertEquals(html.indexOf("<tr>", html.indexOf("Description")), -1);
    }

    /**
     * Fills every field the table shows; the path is built from the identifier, for example
     * "dataProviders/outletPrices".
     */
    private static ConfigCheckResult result(String identifier, ConfigCheckResult.Status status, String description) {
        ConfigCheckResult result = new ConfigCheckResult();
        result.setObjectType("DataProvider");
        result.setObjectIdentifier(identifier);
        result.setRuleName("Data provider check");
        result.setStatus(status);
        result.setPath("dataProviders/" + identifier);
        result.setDescription(description);
        return result;
    }

    /**
     * ServletCalls writes the response headers into the given map, so callers read
     * Content-Disposition from it afterwards.
     */
    private static String export(String identifier, Map<String, String> headers) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("exporttype", "Validation");
        params.put("identifier", identifier);
        byte[] body = ServletCalls.body((request, response) -> new ExportServlet().doGet(request, response), params, headers);
        return new String(body, StandardCharsets.UTF_8);
    }
}
