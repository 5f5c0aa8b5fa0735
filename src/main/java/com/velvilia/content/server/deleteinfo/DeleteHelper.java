package com.velvilia.content.server.deleteinfo;

import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Prepares entities for delete on the publishing server.
 */
public class DeleteHelper {

    private DeleteHelper() {
    }

    /**
     * Takes the entities that were never stored (no identifier) off the list: there is nothing to delete
     * on the server, they are reported as deleted under their local id.
     *
     * @return the delete statuses of the entities taken off the list
     */
    public static List<DeleteInfo> prepareListOfEntitiesForDelete(String sessionId, String entityModelIdentifier, List<? extends EntityClass> entities) {
        List<DeleteInfo> result = new ArrayList<>();
        if (entities != null) {
            for (Iterator<? extends EntityClass> it = entities.iterator(); it.hasNext();) {
                EntityClass entity = it.next();
                if (entity.getIdentifier() == null || entity.getIdentifier().isEmpty()) {
                    DeleteInfo info = new DeleteInfo();
                    info.setIdentifier(entity.getLocalId());
                    info.setEntityIdentifier(entity.getEntityIdentifier());
                    info.setStatusCode(0);
                    result.add(info);
                    it.remove();
                }
            }
        }
        return result;
    }
}
