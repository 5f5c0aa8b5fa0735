/* Stand-in (not the product's code): texts — those of the kernel's entity manager, created, changed and deleted there. */
package com.werkii.planning.ejb.texts;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import standin.planning.Entities;

import java.util.List;

public class TextsBean implements TextsLocal {

    @Override
    public List<DeleteEntityStatus> deleteEntityTexts(String sessionId, String model, List<Text> records) throws EntityManagerException {
        return Entities.manager(sessionId).deleteEntityTexts(sessionId, model, records);
    }

    /** The texts of the entity (all where it is empty) that contain the search string. */
    @Override
    public List<Text> getTexts(String sessionId, String model, String entityIdentifier, String searchStr) {
        try {
            return Entities.manager(sessionId).getEntityTextsByIdentifier(sessionId, model, "", entityIdentifier, null, searchStr);
        } catch (EntityManagerException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
