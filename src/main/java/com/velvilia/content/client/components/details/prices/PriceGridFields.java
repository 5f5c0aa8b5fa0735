/*
 * Builds the column set for the price grid: the common detail columns come from the DetailsFields
 * getters, followed by price-specific columns with translated titles and fixed widths. Each column
 * name must equal an attribute written by PriceModel for values to appear, for example "price"
 * matches setPrice and "validTo" matches setValidTo. The third createField argument is true for
 * price, price unit, currency and packaging unit and false for the other price columns.
 */
package com.velvilia.content.client.components.details.prices;

import com.velvilia.content.client.components.detailsgrid.DetailsFields;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class PriceGridFields extends DetailsFields implements FieldsController {

	@Override
	public TreeGridField[] createFields() {

		// Widths are passed as strings of whole numbers; Integer.toString(55) yields "55".
		TreeGridField price = TreeGridUtils.createField(
				"price", Services.getTranslations().price(), true, Integer.toString(55));
		TreeGridField priceUnit = TreeGridUtils.createField(
				"priceUnit", Services.getTranslations().priceUnit(), true, Integer.toString(65));
		
		TreeGridField quantityOfPackingUnit = TreeGridUtils.createField(
				"quantityOfPackingUnit", Services.getTranslations().quantityOfPackingUnit(), 
				false, Integer.toString(145));
		TreeGridField minOrderQuantity = TreeGridUtils.createField(
				"minOrderQuantity", Services.getTranslations().minOrderQuantity(), false, Integer.toString(120));
		TreeGridField listPrice = TreeGridUtils.createField(
				"listPrice", Services.getTranslations().listPrice(), false, Integer.toString(75));
		TreeGridField oldPrice = TreeGridUtils.createField(
				"oldPrice", Services.getTranslations().oldPrice(), false, Integer.toString(75));
		TreeGridField oldItemPrice = TreeGridUtils.createField(
				"oldItemPrice", Services.getTranslations().oldItemPrice(), false, Integer.toString(100));
		TreeGridField currency = TreeGridUtils.createField(
				"currency", Services.getTranslations().currency(), true, Integer.toString(65));
		TreeGridField packagingUnit = TreeGridUtils.createField(
				"packagingUnit", Services.getTranslations().packagingUnit(), true, Integer.toString(100));
		TreeGridField amount = TreeGridUtils.createField(
				"amount", Services.getTranslations().amount(), false, Integer.toString(75));
		TreeGridField validFrom = TreeGridUtils.createField(
				"validFrom", Services.getTranslations().validFrom(), false, Integer.toString(75));
		TreeGridField validTo = TreeGridUtils.createField(
				"validTo", Services.getTranslations().validTo(), false, Integer.toString(75));

		// The array order is the column order: identity and context columns first, then timestamp
		// and audit columns, then the price columns, with the entity label column last.
		TreeGridField[] result = { getIdentifierField(), getLabelField(),
				getTemplateField(), getSequenceField(), getEntityIdentifierField(), getWellNameField(), getAssortmentField(),
				getLanguageField(), getCountryField(), getGroupIdentifierField(),
				getTimestampField(), getCreatedByField(), getCreatedOnField(),
				getUpdatedByField(), getUpdatedOnField(), price, priceUnit, 
				quantityOfPackingUnit, minOrderQuantity, listPrice, oldPrice,
				oldItemPrice, currency, packagingUnit, amount, validFrom,
				validTo, getEntityLabelField() };
		return result;
	}
}
