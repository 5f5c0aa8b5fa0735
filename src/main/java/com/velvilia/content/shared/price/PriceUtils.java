/*
 * Builds shared Price objects from plugin-side prices by copying fields one by one, then resolves
 * the owning entity's name and label through a server lookup by model. convertPrices passes each
 * input price to createPrice, which also converts the context and lets BucketUtils attach the
 * parent entity identifier. One entity lookup runs for each converted price.
 */
package com.velvilia.content.shared.price;

import com.velvilia.content.server.entity.ServerEntityUtils;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.pubserver.entity.EntityPrice;

import java.util.ArrayList;
import java.util.List;

public class PriceUtils {
	
	private PriceUtils() {		
	}
	
	@SuppressWarnings("deprecation")
	public static List<Price> convertPrices(List<com.velvilia.pubserver.plugin.entitydata.Price> priceList, String model,
			String parentEntityIdentifier) {
		// A null list gives an empty list; createPrice returns null for a null element, and that
		// element is left out.
		List<Price> result = new ArrayList<>();
		if (null != priceList) {
			for (com.velvilia.pubserver.plugin.entitydata.Price serverPrice : priceList) {
				Price price = createPrice(serverPrice, model, parentEntityIdentifier);
				if(price != null) {
					result.add(price);
				}
			}
		}
		return result;
	}

	public static Price createPrice(com.velvilia.pubserver.plugin.entitydata.Price price, String model,
			String parentEntityIdentifier) {
		Price result = null;
		if(price != null) {
			result = new Price();
			result.setIdentifier(price.getIdentifier());
			result.setLabel(price.getLabel());
			result.setPrice(price.getPrice());
			result.setItemPrice(price.getItemPrice());
			result.setListPrice(price.getListPrice());
			result.setOldPrice(price.getOldPrice());
			result.setBucketId(price.getBucketId());
			result.setCreatedBy(price.getCreatedBy());
			result.setCreatedOn(price.getCreatedOn());
			result.setEntityPriceId(price.getEntityPriceId());
			// The entity price id fills both entityPriceId and the inherited entity identifier, so
			// both refer to the owning entity.
			result.setEntityIdentifier(price.getEntityPriceId());
			result.setCurrency(price.getCurrency());
			result.setCurrency(price.getCurrency());
			result.setGroupIdentifier(price.getGroupIdentifier());
			result.setUpdatedBy(price.getUpdatedBy());
			result.setUpdatedOn(price.getUpdatedOn());
			result.setMinOrderQuantity(price.getMinOrderQuantity());
			result.setOldItemPrice(price.getOldItemPrice());
			result.setOrigin(price.getOrigin());
			result.setPriceUnit(price.getPriceUnit());
			result.setQuantityOfPackingUnit(price.getQuantityOfPackingUnit());
			result.setSequence(price.getSequence());
			result.setTemplate(price.getTemplate());
			result.setTimestamp(price.getTimestamp());
			result.setVersion(price.getVersion());
			result.setPackagingUnit(price.getPackagingUnit());
			result.setAmount(price.getAmount());
			result.setValidFrom(price.getValidFrom());
			result.setValidTo(price.getValidTo());
			result.setContext(ContextUtils.createContext(price.getContext()));
			// Runs after the plain fields are set and passes result, so the helper can write onto
			// it from the price's bucket and the given parent identifier.
			BucketUtils.setParentEntityIdentifier(price.getBucket(), parentEntityIdentifier, result);
			setEntityLabel(price, model, result);
		}
		return result;
	}

	private static void setEntityLabel(com.velvilia.pubserver.plugin.entitydata.Price price, String model, Price result) {
		List<String> entityIds = new ArrayList<>();
		entityIds.add(price.getEntityPriceId());
		// The lookup takes a one-element list and uses only the first match. With no match, the
		// entity name falls back to the raw id (e.g. "P-17" becomes the name) and the entity label
		// stays unset.
		List<Entity> entities = ServerEntityUtils.getEntities(model, entityIds, EntityPrice.class);
		if(entities != null && !entities.isEmpty()) {
			result.setEntityName(entities.get(0).getEntityName());
			result.setEntityLabel(entities.get(0).getLabel());
		}
		else {
			result.setEntityName(price.getEntityPriceId());
		}
	}
}
