/* Stand-in (not the product's code): The local interface of prices of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.prices;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.exception.InvalidSessionException;

import java.util.List;

public interface PricesLocal {

    List<DeleteEntityStatus> deleteEntityPrices(String sessionId, String model, List<Price> prices) throws EntityManagerException, InvalidSessionException;

    List<Price> getEntityPricesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException;

    List<Price> setEntityPrices(String sessionId, String model, String searchStr, List<Price> prices) throws EntityManagerException;
}
