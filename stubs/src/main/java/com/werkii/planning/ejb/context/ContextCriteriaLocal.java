/* Stand-in (not the product's code): The local interface of context criteria of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.context;

import com.velvilia.pubserver.entity.ContextDefinition;

import java.util.List;

public interface ContextCriteriaLocal {

    List<ContextDefinition> getContextCriteriaForEntity(String model, String entityIdentifier);
}
