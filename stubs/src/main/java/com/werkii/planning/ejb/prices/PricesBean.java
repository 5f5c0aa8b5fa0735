/* Stand-in (not the product's code): prices — those of the kernel's entity manager, created, changed and deleted there. */
package com.werkii.planning.ejb.prices;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import standin.planning.Entities;

import java.util.List;

public class PricesBean implements PricesLocal {

    @Override
    public List<DeleteEntityStatus> deleteEntityPrices(String sessionId, String model, List<Price> records) throws EntityManagerException {
        return Entities.manager(sessionId).deleteEntityPrices(sessionId, model, records);
    }

    @Override
    public List<Price> getEntityPricesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        return Entities.manager(sessionId).getEntityPricesByIdentifier(sessionId, model, identifier, entityIdentifier, context, searchStr);
    }

    @Override
    public List<Price> setEntityPrices(String sessionId, String model, String searchStr, List<Price> prices) throws EntityManagerException {
        return Entities.manager(sessionId).setEntityPrices(sessionId, model, prices);
    }
}
