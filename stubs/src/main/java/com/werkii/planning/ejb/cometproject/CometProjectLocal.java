/* Stand-in (not the product's code): The local interface of Comet projects of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.cometproject;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.exception.InvalidSessionException;

import java.util.List;

public interface CometProjectLocal {

    String getCometProjectIdentifier() throws CometException, InvalidSessionException;

    List<String> getProjectList4Client(String client) throws ConfigManagerException;
}
