/*
 * Fetches the session's placeholders from the Comet bridge through the placeholders service
 * obtained from ServiceLocator and converts them into shared Comet3Placeholder objects with
 * PlaceholdersUtils. A Comet failure or an invalid session is logged at SEVERE and rethrown as an
 * ApplicationException.
 */
package com.velvilia.content.server.placeholders;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.placeholders.Comet3Placeholder;
import com.velvilia.content.shared.placeholders.PlaceholdersUtils;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PlaceholdersHelper {

    public List<Comet3Placeholder> getPlaceholders(String sessionId) throws ApplicationException {
        List<Comet3Placeholder> result = null;

        try {
            List<Placeholder> comet3Placeholders = ServiceLocator.getPlaceholdersLocal().getPlaceholdersFromCometBridge(sessionId);
            result = PlaceholdersUtils.convertPlaceholders(comet3Placeholders);

        } catch (CometException | InvalidSessionException ex) {
            // Both caught types are read through PubServerException to get their message. The
            // ApplicationException receives only that text, so the stack trace survives only in
            // this log entry.
            Logger.getLogger(PlaceholdersHelper.class.getName()).log(Level.SEVERE, ((PubServerException) ex).getMessage(), ex);
            throw new ApplicationException(((PubServerException) ex).getMessage());
        }

        return result;
    }
}
