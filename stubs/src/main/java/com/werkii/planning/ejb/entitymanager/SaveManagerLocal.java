/* Stand-in (not the product's code): The local interface of the save manager (looked up, no member called) of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.entitymanager;

public interface SaveManagerLocal {
}
