/* Stand-in (not the product's code): The local interface of key values of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.keyvalues;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.exception.InvalidSessionException;

import java.util.List;

public interface KeyValuesLocal {

    List<DeleteEntityStatus> deleteEntityKeyValues(String sessionId, String model, List<KeyValue> keyValues)
            throws EntityManagerException, InvalidSessionException;

    List<KeyValue> getEntityKeyValuesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context)
            throws EntityManagerException;

    List<KeyValue> setEntityKeyValues(String sessionId, String model, String searchStr, List<KeyValue> keyValues) throws EntityManagerException;
}
