/*
 * Serializable price record whose identity, audit, context and entity fields come from
 * EntityClass; this class adds price figures, packaging details and a validity period. Monetary
 * and quantity values are all kept as Strings, so no parsing or format check happens when they are
 * set.
 */
package com.velvilia.content.shared.price;

import com.velvilia.content.shared.bucket.EntityClass;

import java.io.Serializable;
import java.util.Date;

public class Price extends EntityClass implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * None of these fields are checked or normalized; null is accepted and returned unchanged.
	 */
	private String label;
	private String price;
	private String itemPrice;
	private String listPrice;
	private String oldPrice;
	private String bucketId;
	/**
	 * Identifier of the entity this price belongs to; PriceUtils also copies it into the inherited
	 * entity identifier and uses it to look up the entity's name and label.
	 */
	private String entityPriceId	;
	private String currency;
	private String groupIdentifier;
	private String minOrderQuantity;
	private String oldItemPrice;
	private String priceUnit;
	private String quantityOfPackingUnit;
	private String packagingUnit;
	private String amount;
	/**
	 * The setters store the Date objects passed in, not copies, so a later change to the caller's
	 * Date also changes this price.
	 */
	private Date validFrom;
	private Date validTo;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getListPrice() {
		return listPrice;
	}

	public void setListPrice(String listPrice) {
		this.listPrice = listPrice;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getBucketId() {
		return bucketId;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;

	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getEntityPriceId() {
		return entityPriceId;
	}

	public void setEntityPriceId(String entityPricesIdentifier) {
		this.entityPriceId = entityPricesIdentifier;
	}
	
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	public void setGroupIdentifier(String groupIdentifier) {
		this.groupIdentifier = groupIdentifier;
	}	
	
	public String getMinOrderQuantity() {
		return minOrderQuantity;
	}
	
	public void setMinOrderQuantity(String minOrderQuantity) {
		this.minOrderQuantity = minOrderQuantity;
	}
	
	public String getOldItemPrice() {
		return oldItemPrice;
	}
	
	public void setOldItemPrice(String oldItemPrice) {
		this.oldItemPrice = oldItemPrice;
	}
	
	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getQuantityOfPackingUnit() {
		return quantityOfPackingUnit;
	}

	public void setQuantityOfPackingUnit(String quantityOfPackingUnit) {
		this.quantityOfPackingUnit = quantityOfPackingUnit;
	}

	public String getPackagingUnit() {
		return packagingUnit;
	}

	public void setPackagingUnit(String packagingUnit) {
		this.packagingUnit = packagingUnit;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTo() {
		return validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

}
