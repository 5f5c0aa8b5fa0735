/*
 * Converts shared Price objects into pubserver plugin Price entities. createServerPrice first asks
 * the prices service for an existing entity whose identifier equals the shared price's identifier.
 * If one is found, that object is updated in place; otherwise a new entity gets a random UUID
 * identifier and the creation fields. In both cases every remaining value field is then copied
 * over from the shared price.
 */
package com.velvilia.content.server.price;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.price.Price;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PriceServerUtils {

    /**
     * A null list yields an empty result list rather than null. Each price triggers its own
     * service lookup, so the number of calls grows with the size of the list.
     */
    public static List<com.velvilia.pubserver.plugin.entitydata.Price> toServerPrices(String sessionId, String model, List<Price> prices) throws EntityManagerException {
        List<com.velvilia.pubserver.plugin.entitydata.Price> result = new ArrayList<com.velvilia.pubserver.plugin.entitydata.Price>();

        if (null != prices) {
            for (Price price : prices) {
                com.velvilia.pubserver.plugin.entitydata.Price serverPrice = createServerPrice(sessionId, model, price);
                result.add(serverPrice);
            }
        }

        return result;
    }

    public static com.velvilia.pubserver.plugin.entitydata.Price createServerPrice(String sessionId, String model, Price price) throws EntityManagerException {
        com.velvilia.pubserver.plugin.entitydata.Price result = getServerPrice(sessionId, model, price);

        // Bucket, creator, creation time and entity price id are set only on a new entity, so an
        // existing server price keeps its stored values for these.
        if (result == null) {
            result = new com.velvilia.pubserver.plugin.entitydata.Price();
            result.setIdentifier(UUID.randomUUID().toString());
            result.setBucketId(price.getBucketId());
            result.setCreatedBy(price.getCreatedBy());
            result.setCreatedOn(price.getCreatedOn());
            result.setEntityPriceId(price.getEntityPriceId());
        }

        // These fields are copied unconditionally, including nulls, and overwrite whatever the
        // existing server price held.
        result.setAmount(price.getAmount());
        result.setContext(ContextUtils.convertToServerContext(price.getContext()));
        result.setCurrency(price.getCurrency());
        result.setGroupIdentifier(price.getGroupIdentifier());
        result.setItemPrice(price.getItemPrice());
        result.setLabel(price.getLabel());
        result.setListPrice(price.getListPrice());
        result.setOldItemPrice(price.getOldItemPrice());
        result.setOldPrice(price.getOldPrice());
        result.setPackagingUnit(price.getPackagingUnit());
        result.setPrice(price.getPrice());
        result.setPriceUnit(price.getPriceUnit());
        result.setQuantityOfPackingUnit(price.getQuantityOfPackingUnit());
        result.setSequence(price.getSequence());
        result.setUpdatedBy(price.getUpdatedBy());
        result.setUpdatedOn(price.getUpdatedOn());
        result.setValidFrom(price.getValidFrom());
        result.setValidTo(price.getValidTo());
        result.setTemplate(price.getTemplate());

        return result;
    }

    private static com.velvilia.pubserver.plugin.entitydata.Price getServerPrice(String sessionId, String model, Price price) throws EntityManagerException {
        com.velvilia.pubserver.plugin.entitydata.Price result = null;
        // The service is queried with an empty language and country context and an empty final
        // argument. The loop then takes the first entry whose identifier equals the shared price's
        // identifier, and the method returns null if none matches or the list is null.
        List<com.velvilia.pubserver.plugin.entitydata.Price> prices = ServiceLocator.getPricesLocal().getEntityPricesByIdentifier(sessionId, model, price.getIdentifier(), price.getEntityPriceId(), Context.fromLanguageAndCountry("", ""), "");

        if (prices != null) {
            for (com.velvilia.pubserver.plugin.entitydata.Price serverPrice : prices) {
                if (serverPrice.getIdentifier().equals(price.getIdentifier())) {
                    result = serverPrice;
                    break;
                }
            }
        }

        return result;
    }
}
