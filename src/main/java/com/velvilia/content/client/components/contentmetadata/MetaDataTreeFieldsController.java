/*
 * Supplies the five columns of the metadata tree grid (key, translated value, identifier, entity
 * identifier and sequence), with headers taken from the translations service.
 */
package com.velvilia.content.client.components.contentmetadata;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class MetaDataTreeFieldsController implements FieldsController {

	/**
	 * Width of the key column only; the other four columns get "*".
	 */
	private String columnWidth;

	public MetaDataTreeFieldsController(String columnWidth) {
		this.columnWidth = columnWidth;
	}

	@Override
	public TreeGridField[] createFields() {
		// Only the key and translated-value columns get true as the third argument of createField.
		TreeGridField[] result = new TreeGridField[5];
		result[0] = TreeGridUtils.createField("key", Services.getTranslations().metadata(), true, columnWidth);
		result[1] = TreeGridUtils.createField("TRANSLATED_VALUE", Services.getTranslations().value(), true, "*");

		result[2] = TreeGridUtils.createField("identifier", Services.getTranslations().identifier(), false, "*");
		result[3] = TreeGridUtils.createField("entityIdentifier", Services.getTranslations().entityIdentifier(), false, "*");
		result[4] = TreeGridUtils.createField("sequence", Services.getTranslations().sequence(), false, "*");
		return result;
	}

}
