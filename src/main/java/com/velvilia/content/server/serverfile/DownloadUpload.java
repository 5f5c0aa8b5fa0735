/*
 * Streams one server file to the client on GET and stores uploaded multipart files into a folder
 * on POST. Both handlers take the target as a Base64-encoded "path" parameter and decode it. They
 * answer 403 for any path that does not resolve under the folder named by the
 * velvilia.serverFilesRoot system property, and for every path when that property is unset. I/O
 * failures go through respondToException, which sets status 500 and logs the error. Uploads are
 * written part by part by copyStreams, which always releases its streams through closeStreams.
 */
package com.velvilia.content.server.serverfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

/**
 * Servlet implementation class DownloadUpload
 */
@WebServlet("/downloadupload")
@MultipartConfig

public class DownloadUpload extends HttpServlet {
  private static final String PATHDELIM = "/";
  private static final long serialVersionUID = -2915711044890172825L;
  /** System property naming the folder of the server files; a path outside it is refused */
  private static final String ROOT_PROPERTY = "velvilia.serverFilesRoot";


  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {

    String pathEncoded = request.getParameter("path");
    final byte[] decodedBytes = Base64.getDecoder().decode(pathEncoded.replace(' ', '+')); // a '+' of the URL's Base64 reads as ' '
    // The bytes are decoded with the platform's default charset.
    final String filePath = new String(decodedBytes);

    final File file = new File(filePath);
    // The check runs before any header is set or any byte is read, so a refused request gets only
    // the 403 status.
    if (!isInsideRoot(file)) {
      response.setStatus(HttpServletResponse.SC_FORBIDDEN);
      return;
    }
    response.setContentType("application/octet-stream");
    // The cast truncates lengths above Integer.MAX_VALUE.
    response.setContentLength((int) file.length());
    response.setHeader("Content-Disposition", String.format("attachment; filename=\"%s\"", file.getName()));

    try (final FileInputStream in = new FileInputStream(file)) {
      final byte[] buffer = new byte[4096];
      int length;
      // Copies in 4 KB chunks until read returns -1 at end of file.
      while ((length = in.read(buffer)) > -1) {
        response.getOutputStream().write(buffer, 0, length);
      }
      response.getOutputStream().flush();
    } catch (IOException ioException) {
      respondToException(response, ioException);
    }

  }


  /**
   * The decoded path names the target folder; each file part is written into it under its
   * submitted name, and an existing file of that name is overwritten.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException {
    String encodedPath = request.getParameter("path");
    final byte[] decodedBytes = Base64.getDecoder().decode(encodedPath.replace(' ', '+'));
    final String filePath = new String(decodedBytes);
    if (!isInsideRoot(new File(filePath))) {
      response.setStatus(HttpServletResponse.SC_FORBIDDEN);
      return;
    }

    final Collection<Part> fileParts = getFileParts(request, response);
    // Reading the parts failed; the error status has already been set
    if (fileParts == null) {
      return;
    }

    for (Part filePart : fileParts) {
      // Parts with no content type, which plain form fields typically are, are skipped.
      if ((filePart.getContentType() != null) && !filePart.getContentType().trim().isEmpty()) {
        try {
          // Example: path "/srv/files/in" and submitted name "a.txt" give "/srv/files/in/a.txt".
          String fileName = filePath + PATHDELIM + getSubmittedFileName(filePart);

          copyStreams(fileName, filePart);

        } catch (IOException ioException) {
          // A failed part sets status 500, but the loop still goes on with the remaining parts.
          respondToException(response, ioException);
        }
      }
    }
  }

  /**
   * Both paths are made absolute and normalized, so ".." segments are resolved before the
   * comparison. Path.startsWith compares whole name elements, so a root of /data does not match
   * /data2/x.
   */
  private static boolean isInsideRoot(File file) {
    String root = System.getProperty(ROOT_PROPERTY);
    if (root == null) {
      return false;
    }
    Path rootPath = Paths.get(root).toAbsolutePath().normalize();
    return file.toPath().toAbsolutePath().normalize().startsWith(rootPath);
  }

  /**
   * Returns null after setting status 500 when reading the parts fails with an IOException; doPost
   * stops on that null.
   */
  private Collection<Part> getFileParts(HttpServletRequest request, HttpServletResponse response) throws ServletException {
    Collection<Part> result = null;
    try {
      result = request.getParts();
    } catch (IOException ioException) {
      respondToException(response, ioException);
    }

    return result;
  }

  private void respondToException(HttpServletResponse response, IOException ioException) {
    response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    Logger.getLogger(getClass().getName()).log(Level.INFO, ioException.getLocalizedMessage(), ioException);
  }

  /**
   * Opens the part's input stream and the target file, and closes both in finally even when the
   * copy fails.
   */
  private void copyStreams(String fileName, Part filePart) throws IOException {
    InputStream fileContent = null;
    FileOutputStream fileOutputStream = null;

    try {
      fileContent = filePart.getInputStream();
      fileOutputStream = new FileOutputStream(fileName);

      copyStreams(fileContent, fileOutputStream);
      fileOutputStream.flush();
    } finally {
      closeStreams(fileContent, fileOutputStream);
    }
  }

  private void copyStreams(InputStream fileContent, FileOutputStream fileOutputStream) throws IOException {
    byte[] buffer = new byte[4096];
    int length;
    while ((length = fileContent.read(buffer)) > -1) {
      fileOutputStream.write(buffer, 0, length);
    }
  }

  /**
   * Either stream may still be null when opening failed before it was assigned.
   */
  private void closeStreams(InputStream fileContent, FileOutputStream fileOutputStream) throws IOException {
    if (fileOutputStream != null) {
      fileOutputStream.close();
    }
    if (fileContent != null) {
      fileContent.close();
    }
  }

  /**
   * Reads the filename attribute from the part's Content-Disposition header, removes the quotes
   * and strips any directory prefix. Returns null when no attribute starts with "filename".
   */
  private static String getSubmittedFileName(Part part) {
    for (String disposition : part.getHeader("content-disposition").split(";")) {
      if (disposition.trim().startsWith("filename")) {
        String fileName = disposition.substring(disposition.indexOf('=') + 1).trim().replace("\"", "");
        // Example: C:\docs\a.txt has no '/', so the first substring keeps the whole name, and the
        // last '\' at index 7 then leaves "a.txt".
        return fileName.substring(fileName.lastIndexOf('/') + 1).substring(fileName.lastIndexOf('\\') + 1);
      }
    }
    return null;
  }



}
