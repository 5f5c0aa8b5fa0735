/*
 * Makes every column from the shared price grid field set read-only, for a price grid whose prices
 * are only changed through a separate editor.
 */
package com.velvilia.content.client.components.planning.details.prices;

import com.velvilia.content.client.components.details.prices.PriceGridFields;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class PriceFields extends PriceGridFields {

	public TreeGridField[] createPriceFields() {
		TreeGridField[] result = super.createFields();

		for (TreeGridField field : result) {
			field.setCanEdit(false);
		}

		return result;
	}

}
