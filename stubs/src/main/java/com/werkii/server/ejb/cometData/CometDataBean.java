/*
 * Stand-in (not the product's code): data queries of the CometServer over the stand-in's publications
 * and documents (PublishingPlannerFacade) and their parameter values (the planning ParametersBean).
 */
package com.werkii.server.ejb.cometData;

import com.werkii.planning.ejb.parameters.ParametersLocal;
import com.werkii.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucDocumentParam;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.PucPublicationParam;
import com.werkii.server.exception.ServerException;

import javax.naming.NamingException;

import standin.java.javaURLContextFactory;

public class CometDataBean implements CometDataLocal {

    private static final String FACADE_JNDI = "java:global/CometServerLight/CometServer/PublishingPlannerFacade!com.werkii.server.ejb.facade.PublishingPlannerFacadeLocal";
    private static final String PARAMETERS_JNDI = "java:global/PlanningFacade/ParametersBean!com.werkii.planning.ejb.parameters.ParametersLocal";

    @Override
    public boolean isEnityUsedInPucParameter(String sessionId, String identifier, String entityIdentifier, String modelIdentifier) throws ServerException {
        PublishingPlannerFacadeLocal facade = (PublishingPlannerFacadeLocal) lookup(FACADE_JNDI);
        ParametersLocal parameters = (ParametersLocal) lookup(PARAMETERS_JNDI);
        for (PucPublication publication : facade.getPucPublications(sessionId, "", "", "", "", "0")) {
            PucPublicationParam[] params = parameters.getPucPublicationParam(sessionId, publication.getId(), 0, "");
            if (params != null) {
                for (PucPublicationParam param : params) {
                    if (refersTo(param.getRecordstringID(), param.getEntityID(), param.getEntityModel(), identifier, entityIdentifier, modelIdentifier)) {
                        return true;
                    }
                }
            }
        }
        for (PucDocument document : facade.getPucDocuments(sessionId, "", "", "")) {
            PucDocumentParam[] params = document.getDeleted() != 0 ? null : parameters.getPucDocumentParam(sessionId, document.getId(), 0, "");
            if (params != null) {
                for (PucDocumentParam param : params) {
                    if (refersTo(param.getRecordstringID(), param.getEntityID(), param.getEntityModel(), identifier, entityIdentifier, modelIdentifier)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean refersTo(String recordId, String entityId, String model, String identifier, String entityIdentifier, String modelIdentifier) {
        return identifier != null && identifier.equals(recordId) && entityIdentifier != null && entityIdentifier.equals(entityId)
                && (modelIdentifier == null || modelIdentifier.isEmpty() || modelIdentifier.equals(model));
    }

    private static Object lookup(String jndiName) throws ServerException {
        try {
            return javaURLContextFactory.lookup(jndiName);
        } catch (NamingException e) {
            throw new ServerException("The service " + jndiName + " can't be reached", e);
        }
    }
}
