/*
 * Runs a servlet method against proxy request and response objects so that it can be tested
 * without a container. Request parameters are answered from a map. Headers the servlet sets can be
 * recorded into a second map, and every byte written to the response output stream is collected
 * and returned.
 */
package com.velvilia.content.server;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Runs a servlet method with request parameters; gives back the body it writes and keeps the headers it sets. */
public final class ServletCalls {

    /** The servlet method to run, e.g. {@code (request, response) -> new SpreadsServlet().doGet(request, response)}. */
    public interface Call {
        /**
         * Receives the proxy request and response built by body; any exception propagates out of
         * body.
         */
        void run(HttpServletRequest request, HttpServletResponse response) throws Exception;
    }

    /**
     * Static helper only, never instantiated.
     */
    private ServletCalls() {
    }

    /**
     * params must not be null, because every getParameter call reads from it; headers may be null
     * to skip recording. A header set twice keeps its last value.
     */
    public static byte[] body(Call call, final Map<String, String> params, final Map<String, String> headers) throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Collects the written bytes in memory. It always reports ready, and the write listener is
        // ignored, so any write completes at once.
        final ServletOutputStream out = new ServletOutputStream() {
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
        // Every request method other than getParameter returns null, so a servlet that calls a
        // request or response method with a primitive return type gets a NullPointerException from
        // the proxy.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(ServletCalls.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> "getParameter".equals(m.getName()) ? params.get(a[0]) : null);
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(ServletCalls.class.getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> {
                    if ("setHeader".equals(m.getName()) && headers != null) {
                        headers.put((String) a[0], (String) a[1]);
                    }
                    // Only getOutputStream returns something; getWriter returns null, so the
                    // servlet must write through the output stream.
                    return "getOutputStream".equals(m.getName()) ? out : null;
                });
        call.run(request, response);
        return bytes.toByteArray();
    }
}
