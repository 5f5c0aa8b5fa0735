/*
 * Serves a media-asset preview image over HTTP, with POST handled exactly like GET. The request
 * parameters choose one of two paths in MediaAssetServletUtils: a briefing path that picks an
 * image from a bucket's media assets, or a direct lookup of one media asset. The preview bytes and
 * file name are then written out through ServletUtils. Listed failures are logged rather than
 * propagated.
 */
package com.velvilia.content.server.mediaassetsservlet;

import com.velvilia.content.server.serverutils.ServletUtils;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Class MediaAssetServlet.
 */
@WebServlet("/MediaAssetServlet")
public class MediaAssetServlet extends HttpServlet {

	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new media asset servlet.
	 */
	public MediaAssetServlet() {
	}

	/**
	 * (non-Javadoc).
	 *
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String sessionId = request.getParameter("sessionID");
		String model = request.getParameter("model");
		String mediaAssetIdentifier = request.getParameter("identifier");
		String mediaAssetEntityIdentifier = request.getParameter("entityIdentifier");
		String bucketIdentifier = request.getParameter("bucketIdentifier");
		String bucketEntityIdentifier = request.getParameter("BUCKET_ENTITY_IDENTIFIER");
		String country = request.getParameter("country");
		String countryParameter = request.getParameter("countryparam");
		String documentId = request.getParameter("document");
		String forBriefingStr = request.getParameter("BRIEFING");
		// Only the exact lowercase string "true" enables the briefing path; an absent parameter or
		// "TRUE" gives false.
		boolean forBriefing = forBriefingStr != null ? forBriefingStr.equals(Boolean.TRUE.toString()) : false;
		String planningId = request.getParameter("PLANNING");
		try {
			MediaAssetPreview preview;
			if (forBriefing) {
				// The planning's first active selected asset wins over the first main image, and a
				// "No image selected" placeholder is filled in when neither yields a preview.
				preview = MediaAssetServletUtils.getMediaObjectPreviewForBriefing(sessionId, model, bucketIdentifier, bucketEntityIdentifier, country, countryParameter, documentId, planningId);
			} else {
				// No placeholder is added here, so preview and file name stay unset when the asset
				// or its media objects are missing.
				preview = MediaAssetServletUtils.getMediaObjectPreview(sessionId, model, mediaAssetIdentifier, mediaAssetEntityIdentifier);
			}
			ServletUtils.sendResponse(response, preview.getPreview(), preview.getFileName());
		} catch (IOException | EntityManagerException e) {
			// The exception is logged at WARNING and not rethrown to the container.
			Logger.getLogger(MediaAssetServlet.class.getName()).log(Level.WARNING, e.getLocalizedMessage(), e);
		}
	}

	/**
	 * (non-Javadoc).
	 *
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			// POST reads the same request parameters as GET.
			doGet(request, response);
		} catch (ServletException | IOException e) {
			Logger.getLogger(MediaAssetServlet.class.getName()).log(Level.WARNING, e.getLocalizedMessage(), e);
		}
	}
}
