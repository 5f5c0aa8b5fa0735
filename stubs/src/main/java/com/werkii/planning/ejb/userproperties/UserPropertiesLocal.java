/* Stand-in (not the product's code): The local interface of user properties of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.userproperties;

import com.werkii.server.entities.AdmUserProperty;
import com.werkii.server.exception.ServerException;

public interface UserPropertiesLocal {

    AdmUserProperty getUserProperty(String sessionId, String loginAndKey) throws ServerException;

    boolean setUserProperty(String sessionId, String loginAndKey, String value) throws ServerException;
}
