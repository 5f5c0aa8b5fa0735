/*
 * Serves the preview image of one spread. doGet reads the session, document, spread and resolution
 * parameters, asks the spreads service for the image bytes and writes them through
 * ServletUtils.sendResponse. doPost handles a POST the same way by delegating to doGet.
 */
package com.velvilia.content.server.spreads;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.serverutils.ServletUtils;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class SpreadsServlet
 */
@WebServlet("/SpreadsServlet")
public class SpreadsServlet extends HttpServlet {
	private static final long serialVersionUID = -1813031980666092971L;

	
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    	String sessionId = req.getParameter("session");
		String resolution = req.getParameter("resolution");
		String documentId = req.getParameter("document");
		String spreadIdString = req.getParameter("spread");
		// A missing or non-numeric spread parameter, such as null or "abc", becomes 0 instead of
		// failing the request.
		int spreadId = getSpreadId(spreadIdString);

		// Service or write failures are only logged, and the client then receives no image body.
		try {
		  byte[] preview = ServiceLocator.getSpreadsLocal().getSpreadPreview(sessionId, documentId, spreadId, resolution);
		  ServletUtils.sendResponse(resp, preview, "");
			
		} catch (Exception e) {
			Logger.getLogger(SpreadsServlet.class.getName()).log(Level.SEVERE, e.getMessage(), e);
		}
    }

	private int getSpreadId(String spreadIdString) {
		int spreadId;
		try {
			spreadId = Integer.parseInt(spreadIdString);
		} catch (NumberFormatException nfe) {
			spreadId = 0;
		}
		return spreadId;
	}

    
	/**
	 * A POST takes the same parameters and produces the same image as a GET.
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		try {
			doGet(req, resp);
		} catch (Exception e) {
			Logger.getLogger(SpreadsServlet.class.getName()).log(Level.SEVERE, e.getMessage(), e);
		}
	}

}
