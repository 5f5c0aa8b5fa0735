/* Stand-in (not the product's code): The local interface of entity models of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.model;

import java.util.List;

public interface ModelFacadeLocal {

    String getModelName(String sessionId);

    List<ModelResult> getModelResults(String sessionId);

    List<ModelResult> getModelsForClient(String sessionId, String client);
}
