/* Stand-in (not the product's code): the entity models of the clients, from the stand-in data. */
package com.werkii.planning.ejb.model;

import standin.Sessions;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.List;

public class ModelUtilsBean implements ModelFacadeLocal {

    /** The model of the session. */
    @Override
    public String getModelName(String sessionId) {
        Sessions.Session session = Sessions.get(sessionId);
        if (session != null && !Store.isEmpty(session.model)) {
            return session.model;
        }
        for (Store.Model m : Store.MODELS) {
            if (session != null && m.client.equals(session.client)) {
                return m.identifier;
            }
        }
        return null;
    }

    @Override
    public List<ModelResult> getModelResults(String sessionId) {
        return getModelsForClient(sessionId, null);
    }

    @Override
    public List<ModelResult> getModelsForClient(String sessionId, String client) {
        List<ModelResult> result = new ArrayList<>();
        for (Store.Model m : Store.MODELS) {
            if (Store.isEmpty(client) || client.equals(m.client)) {
                result.add(new ModelResult(m.identifier, m.label, m.client, m.clientLabel));
            }
        }
        return result;
    }
}
