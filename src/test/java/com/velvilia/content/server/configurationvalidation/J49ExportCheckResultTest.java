package com.velvilia.content.server.configurationvalidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.server.ContentLibServiceImpl;
import com.velvilia.content.shared.checkresult.ConfigCheckResult;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/** J49: Save stores the shown results under an identifier; the Export servlet downloads them as result.html. */
public class J49ExportCheckResultTest {

    @Test
    public void savedResultsDownloadAsHtmlTable() throws Exception {
        ConfigCheckResult warning = result("outletPrices", ConfigCheckResult.Status.WARNING, "Entity class <Text> & not Price");
        ConfigCheckResult ok = result("textsOfBucket", ConfigCheckResult.Status.OK, "textsOfBucket as Text (entity)");
        new ContentLibServiceImpl().getValidationResultFile("j49-result", Arrays.asList(warning, ok));

        Map<String, String> headers = new HashMap<>();
        String html = export("j49-result", headers);

        assertEquals("attachment; filename=\"result.html\"", headers.get("Content-Disposition"));
        assertTrue(html, html.contains("<td class=\"tg-yw4l\">outletPrices</td>"));
        assertTrue(html, html.contains("Entity class &lt;Text&gt; &amp; not Price"));
        assertTrue(html, html.indexOf("outletPrices") < html.indexOf("textsOfBucket"));
        assertTrue(html, html.contains("<td class=\"tg-lqy6\">Warning</td>"));
    }

    @Test
    public void unknownIdentifierGivesAnEmptyTable() throws Exception {
        String html = export("j49-never-saved", new HashMap<>());
        assertTrue(html, html.contains("<td class=\"tg-6k2t\">Description</td>"));
        assertEquals(html.indexOf("<tr>", html.indexOf("Description")), -1);
    }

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

    private static String export(String identifier, Map<String, String> headers) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ServletOutputStream out = new ServletOutputStream() {
            @Override
            public void write(int b) {
                bytes.write(b);
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setWriteListener(WriteListener listener) {
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("exporttype", "Validation");
        params.put("identifier", identifier);
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(J49ExportCheckResultTest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> "getParameter".equals(m.getName()) ? params.get(a[0]) : null);
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(J49ExportCheckResultTest.class.getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> {
                    if ("setHeader".equals(m.getName())) {
                        headers.put((String) a[0], (String) a[1]);
                    }
                    return "getOutputStream".equals(m.getName()) ? out : null;
                });
        new ExportServlet().doGet(request, response);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
