/*
 * Stand-in (not the product's code): data queries of the CometServer.
 */
package com.werkii.server.ejb.cometData;

import com.werkii.server.exception.ServerException;

public interface CometDataLocal {

    /**
     * Whether a publication or document parameter refers to the entity record.
     *
     * @param sessionId the session id
     * @param identifier the record's identifier (recordstringID of the parameter)
     * @param entityIdentifier the entity's identifier (entityID of the parameter)
     * @param modelIdentifier the entity model (entityModel of the parameter)
     */
    boolean isEnityUsedInPucParameter(String sessionId, String identifier, String entityIdentifier, String modelIdentifier) throws ServerException;
}
