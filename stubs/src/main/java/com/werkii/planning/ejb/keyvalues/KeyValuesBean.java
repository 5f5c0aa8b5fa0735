/* Stand-in (not the product's code): key values — those of the kernel's entity manager, created, changed and deleted there. */
package com.werkii.planning.ejb.keyvalues;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import standin.planning.Entities;

import java.util.List;

public class KeyValuesBean implements KeyValuesLocal {

    @Override
    public List<DeleteEntityStatus> deleteEntityKeyValues(String sessionId, String model, List<KeyValue> records) throws EntityManagerException {
        return Entities.manager(sessionId).deleteEntityKeyValues(sessionId, model, records);
    }

    @Override
    public List<KeyValue> getEntityKeyValuesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context)
            throws EntityManagerException {
        return Entities.manager(sessionId).getEntityKeyValuesByIdentifier(sessionId, model, identifier, entityIdentifier, context, "");
    }

    @Override
    public List<KeyValue> setEntityKeyValues(String sessionId, String model, String searchStr, List<KeyValue> keyValues) throws EntityManagerException {
        return Entities.manager(sessionId).setEntityKeyValues(sessionId, model, keyValues);
    }
}
