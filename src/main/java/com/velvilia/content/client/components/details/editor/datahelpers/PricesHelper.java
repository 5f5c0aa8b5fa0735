/*
 * Builds or updates a single Price from the editor's form data, saves it through the asynchronous
 * entity-price service and posts a PriceSavedEvent. insertPrice creates a price bound to the
 * parent bucket, while editPrice reuses the one it is given. Both go through setPriceFields, which
 * refreshes the context, copies each non-null form value and stamps the update audit fields. On
 * failure the error window is shown and all masks are hidden.
 */
package com.velvilia.content.client.components.details.editor.datahelpers;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.editor.EntityEditorData;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow.EntityEditorOperation;
import com.velvilia.content.client.components.details.editor.events.PriceSavedEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.price.Price;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PricesHelper {
	/**
	 * The given price is changed in place before the save, so the caller sees the new values even
	 * if the call fails.
	 */
	public static void editPrice(final EntityEditorData data, final Bucket parentBucket, final Price price, final String eventIdentifier) {
		setPriceFields(price, data, parentBucket);

		savePrice(eventIdentifier, price, EntityEditorOperation.EDIT_PRICE);
	}

	/**
	 * Each form field is copied only when non-null, so on an edit a null field keeps the stored
	 * value, and on an insert it keeps the new Price's default.
	 */
	private static void setPriceFields(final Price price, final EntityEditorData data, final Bucket parentBucket) {
		setContext(price, data, parentBucket);

		if (data.getAmount() != null) {
			price.setAmount(data.getAmount());
		}

		if (data.getCurrency() != null) {
			price.setCurrency(data.getCurrency());
		}

		if (data.getGroupIdentifier() != null) {
			price.setGroupIdentifier(data.getGroupIdentifier());
		}

		if (data.getItemPrice() != null) {
			price.setItemPrice(data.getItemPrice());
		}

		// Only null is checked here, not emptiness, so an empty label string replaces the current
		// label, unlike the cord helper's fallback.
		if (data.getLabel() != null) {
			price.setLabel(data.getLabel());
		}

		if (data.getListPrice() != null) {
			price.setListPrice(data.getListPrice());
		}

		if (data.getOldItemPrice() != null) {
			price.setOldItemPrice(data.getOldItemPrice());
		}

		if (data.getOldPrice() != null) {
			price.setOldPrice(data.getOldPrice());
		}

		if (data.getPackagingUnit() != null) {
			price.setPackagingUnit(data.getPackagingUnit());
		}

		if (data.getPrice() != null) {
			price.setPrice(data.getPrice());
		}

		if (data.getPriceUnit() != null) {
			price.setPriceUnit(data.getPriceUnit());
		}

		if (data.getQuantityOfPackingUnit() != null) {
			price.setQuantityOfPackingUnit(data.getQuantityOfPackingUnit());
		}

		// The string form of the sequence guards the read of the numeric getter.
		if (data.getSequenceStr() != null) {
			price.setSequence(data.getSequence());
		}

		if (data.getValidFrom() != null) {
			price.setValidFrom(data.getValidFrom());
		}

		if (data.getValidTo() != null) {
			price.setValidTo(data.getValidTo());
		}

		if (data.getTemplateId() != null) {
			price.setTemplate(data.getTemplateId());
		}

		// The updated-by and updated-on fields are stamped on every save, inserts included, so a
		// new price carries both creation and update fields.
		price.setUpdatedBy(ConstantsLib.getApplicationData().getUserName());
		price.setUpdatedOn(new Date());
	}

	/**
	 * The Context is created and attached when missing. Its four fields are overwritten from data,
	 * nulls included.
	 */
	private static void setContext(final Price price, final EntityEditorData data, final Bucket bucket) {
		Context ctx = price.getContext();

		if (ctx == null) {
			ctx = new Context();

			price.setContext(ctx);
		}

		ctx.setAssortmentName(data.getAssortment());
		ctx.setWellName(data.getWell());
		ctx.setLanguage(data.getLanguage());
		ctx.setCountry(data.getCountry());
	}

	/**
	 * The single price goes into a one-element list for the service.
	 */
	private static void savePrice(final String eventIdentifier, final Price price, final EntityEditorOperation operation) {
		List<Price> prices = new ArrayList<Price>(1);

		prices.add(price);

		Services.SERVICE.setEntityPrices(ConstantsLib.SESSION_ID,
										 ConstantsLib.getModelName(),
										 "", prices, new AsyncCallback<List<Price>>() {
					@Override
					public void onSuccess(final List<Price> result) {
						onPricesSaved(result, operation, eventIdentifier);
					}

					@Override
					public void onFailure(final Throwable caught) {
						ErrorWindow.showErrorWindow(caught);

						Mask.hideAllMask();
					}
				});
	}

	/**
	 * This fires on every successful reply, null or empty included, and passes no source class,
	 * unlike the cord and key-value helpers.
	 */
	private static void onPricesSaved(final List<Price> prices, final EntityEditorOperation operation, final String eventIdentifier) {
		Services.getEventBus().fireEvent(new PriceSavedEvent(prices, operation, eventIdentifier));
	}

	/**
	 * The order matters: createPrice sets the identity and owner, setPriceFields fills the values,
	 * then the price is saved.
	 */
	public static void insertPrice(final EntityEditorData data, final Bucket parentBucket, final String eventIdentifier) {
		Price price = createPrice(data, parentBucket);

		setPriceFields(price, data, parentBucket);

		savePrice(eventIdentifier, price, EntityEditorOperation.INSERT_PRICE);
	}

	/**
	 * The parent bucket's identifier becomes the bucket id, and the editor's entity is stored
	 * through setEntityPriceId. parentBucket must be non-null.
	 */
	private static Price createPrice(final EntityEditorData data, final Bucket parentBucket) {
		Price result = new Price();

		result.setIdentifier(GUID.get());

		result.setBucketId(parentBucket.getIdentifier());

		result.setCreatedBy(ConstantsLib.getApplicationData().getUserName());
		result.setCreatedOn(new Date());

		result.setEntityPriceId(data.getEntity());

		return result;
	}
}
