/* Stand-in (not the product's code): a price of a bucket. */
package com.velvilia.pubserver.plugin.entitydata;

import java.util.Date;

public class Price extends EntityData {

    private static final long serialVersionUID = 1L;

    private String bucketId;
    private Bucket bucket;
    private String entityPriceId;
    private String amount;
    private String currency;
    private String itemPrice;
    private String listPrice;
    private String minOrderQuantity;
    private String oldItemPrice;
    private String oldPrice;
    private String packagingUnit;
    private String price;
    private String priceUnit;
    private String quantityOfPackingUnit;
    private Date validFrom;
    private Date validTo;

    public Price() {
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public Bucket getBucket() {
        return bucket;
    }

    public void setBucket(Bucket bucket) {
        this.bucket = bucket;
    }

    public String getEntityPriceId() {
        return entityPriceId;
    }

    public void setEntityPriceId(String entityPriceId) {
        this.entityPriceId = entityPriceId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPackagingUnit() {
        return packagingUnit;
    }

    public void setPackagingUnit(String packagingUnit) {
        this.packagingUnit = packagingUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
