/*
 * Maps each delete status returned by the publishing server to a client DeleteInfo, one for one
 * and in the same order, translating the error message into the caller's language.
 */
package com.velvilia.content.server.deleteinfo;

import com.velvilia.content.server.dynamicgui.GuiTranslations;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.pubserver.entity.DeleteEntityStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the publishing server's delete statuses into the client's DeleteInfo.
 */
public class DeleteInfoServerUtils {

    private DeleteInfoServerUtils() {
    }

    public static List<DeleteInfo> convertStatuses(List<DeleteEntityStatus> statuses, String language) {
        List<DeleteInfo> result = new ArrayList<>();
        // A null status list gives an empty list, not null.
        if (statuses != null) {
            for (DeleteEntityStatus status : statuses) {
                DeleteInfo info = new DeleteInfo();
                info.setIdentifier(status.getIdentifier());
                info.setEntityIdentifier(status.getEntityIdentifier());
                info.setLabel(status.getLabel());
                info.setStatusCode(status.getStatusCode());
                info.setDescription(status.getDescription());
                // Only the error message passes through GuiTranslations; label and description are
                // copied as they come.
                info.setErrorMessage(GuiTranslations.translate(language, status.getErrorMessage()));
                result.add(info);
            }
        }
        return result;
    }
}
