/*
 * Loads spreads for several documents from the spreads service and converts them into client
 * Spread objects keyed by document id. getSpreadsMap calls getSpreads once per document. A null
 * answer is replaced by a single placeholder spread with id -1 from createDummySpread. Any service
 * exception becomes an ApplicationException, which ends the whole call and discards the results
 * gathered so far.
 */
package com.velvilia.content.server.spreads;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.document.DocumentStatusUtils;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.spreads.Spread;
import com.velvilia.content.shared.spreads.SpreadUtils;
import com.werkii.planning.ejb.spreads.ServerSpread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SpreadsServerUtils {
	private SpreadsServerUtils() {
		// Static access disabled
	}

	/**
	 * A duplicate document id is fetched again and its entry overwritten. An id maps to an empty
	 * list only when the service returns an empty list.
	 */
	public static Map<String, List<Spread>> getSpreadsMap(String sessionId, List<String> documentIds, String publicationId, Integer recursiveLevel,
                                                          int colorIndex, boolean getImages)
			throws ApplicationException {

		Map<String, List<Spread>> result = new HashMap<>();

		for (String documentId : documentIds) {

			List<ServerSpread> spreads = getSpreads(sessionId, publicationId, recursiveLevel, colorIndex, getImages, documentId);

			List<Spread> newSpreads = new ArrayList<>();
			if (null != spreads) {
				for (ServerSpread spread : spreads) {
					Spread newSpread = SpreadUtils.createSpreadFromServerSpread(sessionId, spread);
					newSpreads.add(newSpread);
				}
			} else {
				// The id -1 marks the placeholder, which still carries task info from
				// SpreadUtils.setTaskInfo.
				newSpreads.add(createDummySpread(sessionId, documentId));
			}

			result.put(documentId, newSpreads);
		}
		return result;
	}

	private static Spread createDummySpread(String sessionId, String documentId) {
		Spread spread = new Spread();
		spread.setSpreadId(-1);
		SpreadUtils.setTaskInfo(sessionId, documentId, spread);
		return spread;
	}

	private static List<ServerSpread> getSpreads(String sessionId, String publicationId, Integer recursiveLevel, int colorIndex,
			boolean getImages, String documentId) throws ApplicationException {
		List<ServerSpread> spreads = null;
		try {
			spreads = ServiceLocator.getSpreadsLocal().getSpreadsList(sessionId, documentId, publicationId, recursiveLevel, colorIndex, getImages);
		} catch (Exception e) {
			Logger.getLogger(DocumentStatusUtils.class.getName()).log(Level.SEVERE, e.getMessage(), e);
			String message = e.getMessage();
			// Falls back to the cause's message when the exception has none; both may be null, and
			// the ApplicationException then has no message.
			if (message == null && e.getCause() != null) {
				message = e.getCause().getMessage();
			}
			throw new ApplicationException(message);
		}
		return spreads;
	}

}
