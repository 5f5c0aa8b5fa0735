/*
 * Writes a byte array as a download body, with a Content-Disposition header and a matching
 * Content-Length; both preview servlets send their images through it.
 */
package com.velvilia.content.server.serverutils;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class ServletUtils {
    public static void sendResponse(HttpServletResponse response, byte[] preview, String fileName)
            throws IOException {

        response.setHeader("Content-Disposition",
                "attachment; filename=" + fileName);

        // A null array yields length 0 and no body. The output stream is closed after writing, so
        // nothing more can be added to the response.
        response.setContentLength(preview!=null ? preview.length : 0);

        if (null != preview) {
            response.getOutputStream().write(preview);
            response.getOutputStream().flush();
            response.getOutputStream().close();
        }
    }

}
