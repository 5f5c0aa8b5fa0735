/*
 * Turns a Price into a grid record. The constructor hands the price to DetailModel, copies each
 * price property into an attribute named after the matching PriceGridFields column, and finally
 * stores the Price itself under "object". PriceGrid reads that object back through getPriceObject
 * when editing, deleting or reporting the selection, so each row keeps the whole Price, not only
 * its displayed values.
 */
package com.velvilia.content.client.components.details.prices;

import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.price.Price;

import java.util.Date;

public class PriceModel extends DetailModel {

	public PriceModel(Price price) {

		super(price);

		setIdentifier(price.getIdentifier());
		setLabel(price.getLabel());
		setPrice(price.getPrice());
		// No PriceGridFields column uses itemPrice; the value is still stored on the record.
		setItemPrice(price.getItemPrice());
		setListPrice(price.getListPrice());
		setOldPrice(price.getOldPrice());
		
		setBucketId(price.getBucketId());

		setCreatedBy(price.getCreatedBy());
		setCreatedOn(price.getCreatedOn());

		// Both the entity identifier and entityPriceId receive getEntityPriceId, so the two
		// attributes hold the same value.
		setEntityIdentifier(price.getEntityPriceId());
		setEntityLabel(price.getEntityLabel());

		setCurrency(price.getCurrency());

		// context
		if (null != price.getContext()) {
			Context context = price.getContext();
			setLanguage(context.getLanguage());
			setCountry(context.getCountry());
			setAssortmentName(context.getAssortmentName());
			setWellName(context.getWellName());
		}

		setGroupIdentifier(price.getGroupIdentifier());

		setUpdatedBy(price.getUpdatedBy());
		setUpdatedOn(price.getUpdatedOn());

		setMinOrderQuantity(price.getMinOrderQuantity());
		setOldItemPrice(price.getOldItemPrice());
		setPriceUnit(price.getPriceUnit());
		setQuantityOfPackingUnit(price.getQuantityOfPackingUnit());
		setSequence(price.getSequence());
		setTimestamp(price.getTimestamp());
		setVersion(price.getVersion());
		setPackagingUnit(price.getPackagingUnit());
		setAmount(price.getAmount());
		setValidFrom(price.getValidFrom());
		setValidTo(price.getValidTo());
		setEntityPriceId(price.getEntityPriceId());

		setTemplate(price.getTemplate());
		setTemplateLabel(price.getTemplateLabel());

		setEntityName(price.getEntityName());

		// getPriceObject casts this attribute back to Price, so nothing else may be stored under
		// "object".
		setPriceObject(price);
	}

	public void setTemplateLabel(String templateLabel) {
		setAttribute("templateLabel", templateLabel);
	}

	public void setTemplate(String template) {
		setAttribute("template", template);
	}
	
	public String getTemplate() {
		return getAttribute("template");
	}

	public void setEntityPriceId(String entityPriceId) {
		setAttribute("entityPriceId", entityPriceId);
	}

	public void setValidTo(Date validTo) {
		setAttribute("validTo", validTo);
	}

	public void setValidFrom(Date validFrom) {
		setAttribute("validFrom", validFrom);
	}

	public void setAmount(String amount) {
		setAttribute("amount", amount);
	}

	public void setPackagingUnit(String packagingUnit) {
		setAttribute("packagingUnit", packagingUnit);
	}

	public void setVersion(String version) {
		setAttribute("version", version);
	}

	public void setQuantityOfPackingUnit(String quantityOfPackingUnit) {
		setAttribute("quantityOfPackingUnit", quantityOfPackingUnit);
	}

	public void setPriceUnit(String priceUnit) {
		setAttribute("priceUnit", priceUnit);
	}

	public void setOldItemPrice(String oldItemPrice) {
		setAttribute("oldItemPrice", oldItemPrice);
	}

	public void setMinOrderQuantity(String minOrderQuantity) {
		setAttribute("minOrderQuantity", minOrderQuantity);
	}

	public void setCurrency(String currency) {
		setAttribute("currency", currency);
	}

	public void setOldPrice(String oldPrice) {
		setAttribute("oldPrice", oldPrice);
	}

	public void setListPrice(String listPrice) {
		setAttribute("listPrice", listPrice);
	}

	public void setItemPrice(String itemPrice) {
		setAttribute("itemPrice", itemPrice);
	}

	public void setPrice(String price) {
		setAttribute("price", price);
	}
	
	public String getPrice() {
		return getAttribute("price");
	}

	public void setPriceObject(Price priceObject) {
		setAttribute("object", priceObject);
	}

	public Price getPriceObject() {
		return (Price) getAttributeAsObject("object");
	}
}
