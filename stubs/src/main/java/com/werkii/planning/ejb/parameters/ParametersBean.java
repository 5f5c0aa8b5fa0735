/* Stand-in (not the product's code): parameter definitions and the parameter values of documents and publications; updates persist in memory. */
package com.werkii.planning.ejb.parameters;

import com.werkii.server.entities.cometStandard.PucDocumentParam;
import com.werkii.server.entities.cometStandard.PucParam;
import com.werkii.server.entities.cometStandard.PucParamDropdownValue;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.PucPublicationParam;
import com.werkii.server.exception.ServerException;
import standin.planning.Comet;
import standin.planning.Hosts;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ParametersBean implements ParametersLocal {

    @Override
    public PucDocumentParam[] getPucDocumentParam(String sessionId, String documentId, int paramId, String identifier) throws ServerException {
        Hosts.session(sessionId);
        List<PucDocumentParam> result = new ArrayList<>();
        for (Store.ParamValue v : sorted(Store.DOCUMENT_PARAMS)) {
            if (v.ownerId.equals(documentId) && matches(v, paramId, identifier)) {
                result.add(Hosts.documentParam(sessionId, v));
            }
        }
        return result.toArray(new PucDocumentParam[0]);
    }

    @Override
    public PucDocumentParam[] getPucDocumentParamById(String sessionId, int paramId) {
        try {
            return documentParamsById(sessionId, paramId);
        } catch (ServerException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static PucDocumentParam[] documentParamsById(String sessionId, int paramId) throws ServerException {
        List<PucDocumentParam> result = new ArrayList<>();
        for (Store.ParamValue v : Store.DOCUMENT_PARAMS) {
            if (v.id == paramId) {
                result.add(Hosts.documentParam(sessionId, v));
            }
        }
        return result.toArray(new PucDocumentParam[0]);
    }

    @Override
    public PucParam[] getPucParam(String sessionId, int paramId) throws ServerException {
        Hosts.session(sessionId);
        List<PucParam> result = new ArrayList<>();
        for (Store.ParamDefinition p : Store.PARAM_DEFINITIONS) {
            if (p.deleted == 0 && (paramId <= 0 || p.id == paramId)) {
                result.add(Hosts.param(sessionId, p));
            }
        }
        return result.toArray(new PucParam[0]);
    }

    @Override
    public PucParamDropdownValue[] getPucParamDropDownValue(String sessionId, int dropdownId) throws ServerException {
        Hosts.session(sessionId);
        List<Store.DropdownValue> values = new ArrayList<>();
        for (Store.DropdownValue v : Store.DROPDOWN_VALUES) {
            if (v.dropdownId == dropdownId) {
                values.add(v);
            }
        }
        values.sort(Comparator.comparingInt(v -> v.sort));
        List<PucParamDropdownValue> result = new ArrayList<>();
        for (Store.DropdownValue v : values) {
            result.add(Hosts.dropdownValue(sessionId, v));
        }
        return result.toArray(new PucParamDropdownValue[0]);
    }

    @Override
    public List<PucParam> getPucParamsByIdentifiers(String sessionId, String[] identifiers) throws ServerException {
        Hosts.session(sessionId);
        List<PucParam> result = new ArrayList<>();
        if (identifiers != null) {
            for (String identifier : identifiers) {
                Store.ParamDefinition p = Store.paramDefinition(identifier);
                if (p != null && p.deleted == 0) {
                    result.add(Hosts.param(sessionId, p));
                }
            }
        }
        return result;
    }

    /** The publication's values; recursively also those it inherits from its parents (the nearest value of a parameter wins). */
    @Override
    public PucPublicationParam[] getPucPublicationParam(String sessionId, String publicationId, Boolean recursive) throws ServerException {
        Hosts.session(sessionId);
        List<PucPublicationParam> result = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        PucPublication p = Comet.publication(sessionId, publicationId);
        while (p != null) {
            for (Store.ParamValue v : sorted(Store.PUBLICATION_PARAMS)) {
                if (v.ownerId.equals(p.getId()) && seen.add(v.paramId)) {
                    result.add(Hosts.publicationParam(sessionId, v));
                }
            }
            p = Boolean.TRUE.equals(recursive) && p.getPublicationId() != null ? Comet.publication(sessionId, p.getPublicationId().getId()) : null;
        }
        return result.toArray(new PucPublicationParam[0]);
    }

    @Override
    public PucPublicationParam[] getPucPublicationParam(String sessionId, String publicationId, int paramId, String identifier) throws ServerException {
        Hosts.session(sessionId);
        List<PucPublicationParam> result = new ArrayList<>();
        for (Store.ParamValue v : sorted(Store.PUBLICATION_PARAMS)) {
            if (v.ownerId.equals(publicationId) && matches(v, paramId, identifier)) {
                result.add(Hosts.publicationParam(sessionId, v));
            }
        }
        return result.toArray(new PucPublicationParam[0]);
    }

    @Override
    public PucPublicationParam[] getPucPublicationParamById(String sessionId, int paramId) {
        try {
            return publicationParamsById(sessionId, paramId);
        } catch (ServerException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static PucPublicationParam[] publicationParamsById(String sessionId, int paramId) throws ServerException {
        List<PucPublicationParam> result = new ArrayList<>();
        for (Store.ParamValue v : Store.PUBLICATION_PARAMS) {
            if (v.id == paramId) {
                result.add(Hosts.publicationParam(sessionId, v));
            }
        }
        return result.toArray(new PucPublicationParam[0]);
    }

    @Override
    public PucDocumentParam insertUpdatePucDocumentParam(String sessionId, int id, int paramId, String documentId, String name, String groupName, int sort,
            String identifier, String value, String value2, String value3, int paramDropDownValueId, String entityId, String entityModel,
            String recordStringId) throws ServerException {
        String user = Hosts.session(sessionId).user;
        if (Comet.document(sessionId, documentId) == null) {
            throw new ServerException("Document not found: " + documentId);
        }
        Store.ParamValue v = save(Store.DOCUMENT_PARAMS, user, id, paramId, documentId, name, groupName, sort, identifier, value, value2, value3,
                paramDropDownValueId, entityId, entityModel, recordStringId);
        return Hosts.documentParam(sessionId, v);
    }

    @Override
    public PucPublicationParam insertUpdatePucPublicationParam(String sessionId, int id, int paramId, String publicationId, String name,
            String groupName, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueId, String entityId,
            String entityModel, String recordStringId) throws ServerException {
        String user = Hosts.session(sessionId).user;
        if (Comet.publication(sessionId, publicationId) == null) {
            throw new ServerException("Publication not found: " + publicationId);
        }
        Store.ParamValue v = save(Store.PUBLICATION_PARAMS, user, id, paramId, publicationId, name, groupName, sort, identifier, value, value2, value3,
                paramDropDownValueId, entityId, entityModel, recordStringId);
        return Hosts.publicationParam(sessionId, v);
    }

    /** Updates the value of that id (or of that owner and parameter), else adds a new one. */
    private static synchronized Store.ParamValue save(List<Store.ParamValue> values, String user, int id, int paramId, String ownerId, String name,
            String groupName, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueId, String entityId,
            String entityModel, String recordStringId) throws ServerException {
        Store.ParamDefinition definition = Store.paramDefinition(paramId);
        if (definition == null && !Store.isEmpty(identifier)) {
            definition = Store.paramDefinition(identifier);
        }
        if (definition == null) {
            throw new ServerException("Parameter not found: " + paramId + " " + identifier);
        }
        Store.ParamValue v = null;
        for (Store.ParamValue existing : values) {
            if ((id > 0 && existing.id == id) || (id <= 0 && existing.ownerId.equals(ownerId) && existing.paramId == definition.id)) {
                v = existing;
            }
        }
        long now = System.currentTimeMillis();
        if (v == null) {
            v = new Store.ParamValue();
            v.id = Store.nextId();
            v.createdby = user;
            v.createdon = now;
            values.add(v);
        }
        v.ownerId = ownerId;
        v.paramId = definition.id;
        v.name = Store.isEmpty(name) ? definition.name : name;
        v.groupname = Store.isEmpty(groupName) ? definition.groupname : groupName;
        v.sort = sort;
        v.identifier = definition.identifier;
        v.value = value;
        v.value2 = value2;
        v.value3 = value3;
        v.paramDropDownValueID = paramDropDownValueId;
        v.entityID = entityId;
        v.entityModel = entityModel;
        v.recordstringID = recordStringId;
        v.updatedby = user;
        v.updatedon = now;
        return v;
    }

    private static boolean matches(Store.ParamValue v, int paramId, String identifier) {
        return (paramId == 0 || v.paramId == paramId) && (Store.isEmpty(identifier) || identifier.equals(v.identifier));
    }

    private static List<Store.ParamValue> sorted(List<Store.ParamValue> values) {
        List<Store.ParamValue> result = new ArrayList<>(values);
        result.sort(Comparator.comparingInt(v -> v.sort));
        return result;
    }
}
