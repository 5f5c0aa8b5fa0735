/*
 * Answers a GET with a PNG image that shows four request parameters as centred lines of text,
 * rendered on a fixed-size canvas. doGet reads the parameters, passes them to
 * RenderingUtils.createPreview and writes the resulting bytes through ServletUtils.sendResponse.
 */
package com.velvilia.content.server.rendering;

import com.velvilia.content.server.serverutils.ServletUtils;
import com.velvilia.content.server.spreads.SpreadsServlet;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class RenderingServlet
 */
@WebServlet("/RenderingServlet")
public class RenderingServlet extends HttpServlet {
  private static final long serialVersionUID = 1979946774963530282L;

  /**
   * Canvas size in pixels for every image this servlet renders.
   */
  private static final int PREVIEW_WIDTH = 800;
  private static final int PREVIEW_HEIGHT = 600;

  protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    String sessionId = req.getParameter("session");
    String model = req.getParameter("model");
    String label = req.getParameter("label");
    String timestamp = req.getParameter("timestamp");

    // Any failure is only logged, and the response is then left without an image body.
    try {
      // The values are drawn in array order, one per line from top to bottom: session, model,
      // label, timestamp.
      byte[] preview =
          RenderingUtils.createPreview(new String[] {sessionId, model, label, timestamp}, PREVIEW_WIDTH, PREVIEW_HEIGHT);
      ServletUtils.sendResponse(resp, preview, "");

    } catch (Exception e) {
      Logger.getLogger(SpreadsServlet.class.getName()).log(Level.SEVERE, e.getMessage(), e);
    }
  }

}
