/*
 * Serves a stored list of validation results as a downloadable HTML file named result.html. A GET
 * or POST with exporttype=Validation and an identifier looks the list up in the shared ExportData
 * map. It renders the list as a styled six-column table in a string and writes its bytes with a
 * matching content length. Every text cell is HTML-escaped, and a null value becomes an empty
 * cell.
 */
package com.velvilia.content.server.configurationvalidation;

import com.velvilia.content.shared.checkresult.ConfigCheckResult;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/Export")
public class ExportServlet extends HttpServlet {
	/**
	 * CSS classes for body cells: the first two columns use tg-yw4l (top-aligned) and the other
	 * four use tg-lqy6 (right-aligned), both defined in the inline style block.
	 */
	private static final String TG_LQY6 = "tg-lqy6";
	private static final String TG_YW4L = "tg-yw4l";
	private static final String TD_CLASS_CLOSE = "\">";
	private static final String TD_CLASS = "<td class=\"";
	private static final String TD_CLOSE = "</td>";
	private static final String TR = "<tr>";
	private static final String TR_CLOSE = "</tr>";
	private static final long serialVersionUID = 3794262027928888880L;

	/**
	 * Writes nothing when exporttype is not exactly Validation or when identifier is missing. An
	 * identifier with no stored entry yields a null list, which still produces a file holding only
	 * the title and header rows.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		final String operation = request.getParameter("exporttype");
		if (operation != null && operation.equals("Validation")) {
			final String dataIdentifier = request.getParameter("identifier");
			if (dataIdentifier != null) {
				final List<ConfigCheckResult> data = ExportData.getData().get(dataIdentifier);
				final byte[] content = getContent(data);
				final String mimeType = "application/octet-stream";
				response.setContentType(mimeType);
				// The length comes from the same byte array that is written, so it counts bytes
				// rather than characters.
				response.setContentLength(content.length);
				final String headerKey = "Content-Disposition";
				final String headerValue = String.format("attachment; filename=\"%s\"", "result.html");
				response.setHeader(headerKey, headerValue);
				writeAndClose(response, content);

			}
		}
	}

	/**
	 * Closes the stream after the single write; an IOException is logged as severe and not
	 * rethrown, so the caller cannot tell that the download failed.
	 */
	private void writeAndClose(HttpServletResponse response, byte[] content) {
		try {
			final OutputStream outStream = response.getOutputStream();
			outStream.write(content);
			outStream.close();
		} catch (IOException e) {
			Logger.getLogger(ExportServlet.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
		}

	}

	private byte[] getContent(List<ConfigCheckResult> data) {
		final StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<style type=\"text/css\">");
		strBuilder.append(".tg  {border-collapse:collapse;border-spacing:0;border-color:#aabcfe;}");
		strBuilder.append(".tg td{font-family:Arial, sans-serif;font-size:14px;padding:10px 5px;border-style:solid;border-width:1px;overflow:hidden;word-break:normal;border-color:#aabcfe;color:#669;background-color:#e8edff;}");
		strBuilder.append(".tg th{font-family:Arial, sans-serif;font-size:14px;font-weight:normal;padding:10px 5px;border-style:solid;border-width:1px;overflow:hidden;word-break:normal;border-color:#aabcfe;color:#039;background-color:#b9c9fe;}");
		strBuilder.append(".tg .tg-baqh{text-align:center;vertical-align:top}");
		strBuilder.append(".tg .tg-mb3i{background-color:#D2E4FC;text-align:right;vertical-align:top}");
		strBuilder.append(".tg .tg-lqy6{text-align:right;vertical-align:top}");
		strBuilder.append(".tg .tg-6k2t{background-color:#D2E4FC;vertical-align:top}");
		strBuilder.append(".tg .tg-yw4l{vertical-align:top}");
		strBuilder.append("</style>");
		strBuilder.append("<table class=\"tg\">");
		strBuilder.append(TR);
		// colspan 6 spans the six columns emitted by createHeader and createRows.
		strBuilder.append("<th class=\"tg-baqh\" colspan=\"6\">Results</th>");
		strBuilder.append(TR_CLOSE);
		createHeader(strBuilder);
		createRows(strBuilder, data);
		strBuilder.append("</table>");
		String s = strBuilder.toString();
		// getBytes without a charset encodes with the platform default, so how non-ASCII text is
		// written depends on the server's setting.
		return s.getBytes();
	}

	/**
	 * Emits one row per result, with cells in the same order as the header: object type,
	 * identifier, rule name, status, path, description. A null list emits no rows.
	 */
	private void createRows(StringBuilder strBuilder, List<ConfigCheckResult> data) {
		if (data != null) {
			for (ConfigCheckResult res : data) {
				strBuilder.append(TR);
				strBuilder.append(TD_CLASS + TG_YW4L + TD_CLASS_CLOSE + toStr(res.getObjectType()) + TD_CLOSE);
				strBuilder.append(TD_CLASS + TG_YW4L + TD_CLASS_CLOSE + toStr(res.getObjectIdentifier()) + TD_CLOSE);
				strBuilder.append(TD_CLASS + TG_LQY6 + TD_CLASS_CLOSE + toStr(res.getRuleName()) + TD_CLOSE);
				strBuilder.append(TD_CLASS + TG_LQY6 + TD_CLASS_CLOSE + toStr(res.getStatus().toString()) + TD_CLOSE);
				strBuilder.append(TD_CLASS + TG_LQY6 + TD_CLASS_CLOSE + toStr(res.getPath()) + TD_CLOSE);
				strBuilder.append(TD_CLASS + TG_LQY6 + TD_CLASS_CLOSE + toStr(res.getDescription()) + TD_CLOSE);
				strBuilder.append(TR_CLOSE);
			}
		}
	}

	/**
	 * Maps null to an empty string and escapes anything else, so a description of a<b becomes
	 * a&lt;b.
	 */
	private String toStr(String description) {
		String result = "";
		if (description != null) {
			result = escapeHtml(description);
		}
		return result;
	}

	// Escapes the characters with special meaning in HTML markup.
	private String escapeHtml(String value) {
		final StringBuilder escaped = new StringBuilder(value.length());
		// Walks the value one character at a time and replaces the five markup characters, so
		// Tom's "x" & y becomes Tom&#39;s &quot;x&quot; &amp; y.
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	private void createHeader(StringBuilder strBuilder) {
		strBuilder.append(TR);
		strBuilder.append("<td class=\"tg-6k2t\">Object type</td>");
		strBuilder.append("<td class=\"tg-6k2t\">Identifier</td>");
		strBuilder.append("<td class=\"tg-6k2t\">Validation</td>");
		strBuilder.append("<td class=\"tg-6k2t\">Status</td>");
		strBuilder.append("<td class=\"tg-6k2t\">Path</td>");
		strBuilder.append("<td class=\"tg-6k2t\">Description</td>");
		strBuilder.append(TR_CLOSE);
	}

	/**
	 * Delegates to doGet so both methods behave alike; any exception is logged as severe instead
	 * of propagating to the container.
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			doGet(request, response);
		} catch (Exception e) {
			Logger.getLogger(ExportServlet.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
		}

	}

}
