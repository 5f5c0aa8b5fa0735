/* Stand-in (not the product's code): The local interface of document and publication parameters of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.parameters;

import com.werkii.server.entities.cometStandard.PucDocumentParam;
import com.werkii.server.entities.cometStandard.PucParam;
import com.werkii.server.entities.cometStandard.PucParamDropdownValue;
import com.werkii.server.entities.cometStandard.PucPublicationParam;
import com.werkii.server.exception.ServerException;

import java.util.List;

public interface ParametersLocal {

    PucDocumentParam[] getPucDocumentParam(String sessionId, String documentId, int paramId, String identifier) throws ServerException;

    PucDocumentParam[] getPucDocumentParamById(String sessionId, int paramId);

    PucParam[] getPucParam(String sessionId, int paramId) throws ServerException;

    PucParamDropdownValue[] getPucParamDropDownValue(String sessionId, int dropdownId) throws ServerException;

    List<PucParam> getPucParamsByIdentifiers(String sessionId, String[] identifiers) throws ServerException;

    PucPublicationParam[] getPucPublicationParam(String sessionId, String publicationId, Boolean recursive) throws ServerException;

    PucPublicationParam[] getPucPublicationParam(String sessionId, String publicationId, int paramId, String identifier) throws ServerException;

    PucPublicationParam[] getPucPublicationParamById(String sessionId, int paramId);

    PucDocumentParam insertUpdatePucDocumentParam(String sessionId, int id, int paramId, String documentId, String name, String groupName, int sort,
            String identifier, String value, String value2, String value3, int paramDropDownValueId, String entityId, String entityModel,
            String recordStringId) throws ServerException;

    PucPublicationParam insertUpdatePucPublicationParam(String sessionId, int id, int paramId, String publicationId, String name, String groupName,
            int sort, String identifier, String value, String value2, String value3, int paramDropDownValueId, String entityId, String entityModel,
            String recordStringId) throws ServerException;
}
