package com.velvilia.content.server.serverfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.junit.Test;

/**
 * Servlet /downloadupload: a posted file is stored in the folder named by the Base64 path and comes back on GET;
 * a path outside the server files folder (system property velvilia.serverFilesRoot) is refused.
 * The client puts standard Base64 into the URL unescaped, so a '+' of it reaches the servlet as ' '.
 */
public class DownloadUploadTest {

    @Test
    public void postedFileComesBackOnGetAlsoWhenThePathHasAPlus() throws Exception {
        File folder = Files.createTempDirectory("j58").toFile();
        System.setProperty("velvilia.serverFilesRoot", folder.getPath());
        File dir = new File(folder, ">");
        // The name grows by one character per round, which shifts the Base64 alignment; the folder
        // is only created after the loop, so no folders are made for rejected names.
        while (!(base64(dir).contains("+") && base64(new File(dir, "notes.txt")).contains("+"))) {
            dir = new File(folder, dir.getName() + ">"); // until the Base64 of the folder and of the file hold a '+'
        }
        dir.mkdir();
        // This is the value the servlet really receives: every '+' of the encoding has become a
        // space, so the upload only lands in the right folder if the servlet turns the spaces
        // back.
        String dirParam = urlDecoded(base64(dir));

        DownloadUpload servlet = new DownloadUpload();
        // The status of the upload is not checked, so a throwaway array takes it; the file
        // contents are the only check.
        servlet.doPost(request(dirParam, part("notes.txt", "first line\nsecond line\n")), response(new ByteArrayOutputStream(), new int[1]));
        assertEquals("first line\nsecond line\n", new String(Files.readAllBytes(new File(dir, "notes.txt").toPath()), StandardCharsets.UTF_8));

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Starting at 200 means the assertion below also passes when the servlet never calls
        // setStatus.
        int[] status = { 200 };
        String fileParam = urlDecoded(base64(new File(dir, "notes.txt")));
        servlet.doGet(request(fileParam, null), response(body, status));
        assertEquals(200, status[0]);
        assertEquals("first line\nsecond line\n", body.toString("UTF-8"));
    }

    @Test
    public void aPathOutsideTheServerFilesFolderIsRefused() throws Exception {
        File root = Files.createTempDirectory("files").toFile();
        File outside = Files.createTempDirectory("other").toFile();
        Files.write(new File(outside, "secret.txt").toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        System.setProperty("velvilia.serverFilesRoot", root.getPath());
        DownloadUpload servlet = new DownloadUpload();

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int[] status = { 200 };
        // The File keeps "../" unresolved in its path string, so the encoded path climbs out of
        // root only once the servlet resolves it.
        servlet.doGet(request(urlDecoded(base64(new File(root, "../" + outside.getName() + "/secret.txt"))), null), response(body, status));
        assertEquals(403, status[0]);
        assertEquals("", body.toString("UTF-8"));

        // The same status array is reused but not asserted; the refusal shows only in the file not
        // being written.
        servlet.doPost(request(urlDecoded(base64(outside)), part("notes.txt", "text")), response(new ByteArrayOutputStream(), status));
        assertFalse(new File(outside, "notes.txt").exists());
    }

    private static String base64(File file) {
        return Base64.getEncoder().encodeToString(file.getPath().getBytes(StandardCharsets.UTF_8));
    }

    /** what getParameter gives for a value put into the query unescaped */
    private static String urlDecoded(String value) {
        // Only '+' is changed; '/' and '=' of the encoding are left as they are.
        return value.replace('+', ' ');
    }

    private static HttpServletRequest request(String path, Part part) {
        return (HttpServletRequest) Proxy.newProxyInstance(DownloadUploadTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getParameter":
                        return "path".equals(args[0]) ? path : null;
                    case "getParts":
                        // For GET the part is null, giving a list holding a single null.
                        return Collections.singletonList(part);
                    default:
                        // Any other method gets null, so a call to a method with a primitive
                        // return type would throw a NullPointerException from the proxy.
                        return null;
                    }
                });
    }

    private static Part part(String fileName, String content) {
        return (Part) Proxy.newProxyInstance(DownloadUploadTest.class.getClassLoader(), new Class<?>[] { Part.class }, (proxy, method, args) -> {
            switch (method.getName()) {
            case "getContentType":
                return "text/plain";
            case "getHeader":
                // Every header name gets this content-disposition value, which carries the file
                // name the servlet stores.
                return "form-data; name=\"fileToUpload\"; filename=\"" + fileName + "\"";
            case "getInputStream":
                // A new stream per call lets repeated reads start from the first byte.
                return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
            default:
                return null;
            }
        });
    }

    private static HttpServletResponse response(ByteArrayOutputStream body, int[] status) {
        ServletOutputStream out = new ServletOutputStream() {
            @Override
            public void write(int b) {
                body.write(b);
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setWriteListener(WriteListener listener) {
            }
        };
        return (HttpServletResponse) Proxy.newProxyInstance(DownloadUploadTest.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
                (proxy, method, args) -> {
                    if ("getOutputStream".equals(method.getName())) {
                        return out;
                    }
                    if ("setStatus".equals(method.getName())) {
                        // Only setStatus is recorded; a code sent through sendError would leave
                        // the array unchanged.
                        status[0] = (Integer) args[0];
                    }
                    return null;
                });
    }
}
