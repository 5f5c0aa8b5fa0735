/*
 * Mutable bean that the entity editor fills and reads. Each property is a plain field whose getter
 * and setter store and return the value unchanged, with no validation, conversion or defaults
 * beyond Java's own (null for objects, 0 for the int). Which fields matter depends on the edited
 * entity type, so for any one entity most stay null. No field is linked to another, so setting one
 * never changes a second.
 */
package com.velvilia.content.client.components.details.editor;

import com.velvilia.content.shared.bucket.Bucket;

import java.util.Date;

/**
 * The values entered in the entity editor (context, common fields and the fields of the edited entity type).
 */
public class EntityEditorData {

	/**
	 * Context values are kept as free strings; nothing here checks them against each other or
	 * against the entity.
	 */
	private String assortment;
	private String country;
	private String language;
	private String well;
	private String entity;
	private String label;
	/**
	 * Numeric order value. It defaults to 0 when never set, so 0 cannot be told apart from unset.
	 * It is stored apart from sequenceStr and the two are never kept in step: setSequence(3)
	 * leaves sequenceStr as it was.
	 */
	private int sequence;
	private String sequenceStr;
	/**
	 * Has a setter but no getter, and is independent of templateId, so setting one does not fill
	 * the other.
	 */
	private String template;
	private String templateId;
	/**
	 * The page template id and its label are set separately; only the id can be read back.
	 */
	private String pageTemplateId;
	private String pageTemplateLabel;
	/**
	 * File name, path and image URL are stored as given, not joined or checked against each other.
	 */
	private String fileName;
	private String filePath;
	private String imageUrl;
	/**
	 * Fields of a single key/value entry. All of them are strings, so a numeric value stays in the
	 * text form it was entered in.
	 */
	private String dataType;
	private String groupIdentifier;
	private String key;
	private String keyLabel;
	private String keySymbol;
	private String source;
	private String value;
	private String unit;
	/**
	 * Bucket references are held as given, and the getters return the same objects, so changes
	 * made through them act on the caller's buckets too.
	 */
	private Bucket contentBucket;
	private Bucket destinationBucket;
	/**
	 * Price fields are kept as text exactly as typed; for example, "12,50" stays a string. Nothing
	 * here parses or compares them, so an old price may be higher or lower than the current one.
	 */
	private String amount;
	private String currency;
	private String itemPrice;
	private String listPrice;
	private String oldItemPrice;
	private String oldPrice;
	private String packagingUnit;
	private String price;
	private String priceUnit;
	private String quantityOfPackingUnit;
	/**
	 * Validity range of the entry. From and to are not ordered or checked, so validTo may be null
	 * or earlier than validFrom.
	 */
	private Date validFrom;
	private Date validTo;

	public String getAssortment() {
		return assortment;
	}

	public void setAssortment(String assortment) {
		this.assortment = assortment;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getWell() {
		return well;
	}

	public void setWell(String well) {
		this.well = well;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getSequenceStr() {
		return sequenceStr;
	}

	public void setSequenceStr(String sequenceStr) {
		this.sequenceStr = sequenceStr;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getPageTemplateId() {
		return pageTemplateId;
	}

	public void setPageTemplateId(String pageTemplateId) {
		this.pageTemplateId = pageTemplateId;
	}

	public void setPageTemplateLabel(String pageTemplateLabel) {
		this.pageTemplateLabel = pageTemplateLabel;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	public void setGroupIdentifier(String groupIdentifier) {
		this.groupIdentifier = groupIdentifier;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKeyLabel() {
		return keyLabel;
	}

	public void setKeyLabel(String keyLabel) {
		this.keyLabel = keyLabel;
	}

	public String getKeySymbol() {
		return keySymbol;
	}

	public void setKeySymbol(String keySymbol) {
		this.keySymbol = keySymbol;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Bucket getContentBucket() {
		return contentBucket;
	}

	public void setContentBucket(Bucket contentBucket) {
		this.contentBucket = contentBucket;
	}

	public Bucket getDestinationBucket() {
		return destinationBucket;
	}

	public void setDestinationBucket(Bucket destinationBucket) {
		this.destinationBucket = destinationBucket;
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

	/**
	 * Returns the stored Date itself, not a copy, so changing it through Date's setters also
	 * changes this holder's value.
	 */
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
