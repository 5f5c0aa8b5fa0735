/* Stand-in (not the product's code): The local interface of Comet placeholders of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.placeholders;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velvilia.pubserver.exception.InvalidSessionException;

import java.util.List;

public interface PlaceholdersLocal {

    List<Placeholder> getPlaceholdersFromCometBridge(String sessionId) throws CometException, InvalidSessionException;
}
