/*
 * Builds or updates a single KeyValue from the editor's form data, saves it through the
 * asynchronous entity key-value service and posts a KeyValueSavedEvent. insertKeyValue first
 * creates a key value bound to the parent bucket, while editKeyValue reuses the one it is given.
 * Both paths go through setKeyValueFields, which refreshes the context, copies only the non-null
 * form values and stamps the update audit fields. A unit value is stored as a separate reference
 * KeyValue with key "unit". On failure the error window is shown and all masks are hidden.
 */
package com.velvilia.content.client.components.details.editor.datahelpers;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.editor.EntityEditorData;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow.EntityEditorOperation;
import com.velvilia.content.client.components.details.editor.events.KeyValueSavedEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.keyvalues.KeyValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KeyValuesHelper {
	/**
	 * The class holds only static helpers, so the private constructor blocks instantiation.
	 */
	private KeyValuesHelper() {
	}

	/**
	 * The passed keyValue is changed in place before it is sent.
	 */
	public static void editKeyValue(final EntityEditorData data, final KeyValue keyValue, final String eventIdentifier) {
		setKeyValueFields(keyValue, data);

		saveKeyValue(eventIdentifier, keyValue, EntityEditorOperation.EDIT_KEY_VALUE);
	}

	/**
	 * The service takes a list, so the single key value goes into a one-element list.
	 */
	private static void saveKeyValue(final String eventIdentifier, final KeyValue keyValue, final EntityEditorOperation operation) {
		List<KeyValue> keyValues = new ArrayList<KeyValue>(1);

		keyValues.add(keyValue);

		Services.SERVICE.setEntityKeyValues(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), "", keyValues,
											new AsyncCallback<List<KeyValue>>() {
					@Override
					public void onSuccess(final List<KeyValue> result) {
						onKeyValueSaved(result, operation, eventIdentifier);
					}

					@Override
					public void onFailure(final Throwable caught) {
						ErrorWindow.showErrorWindow(caught);

						Mask.hideAllMask();
					}
				});
	}

	/**
	 * This fires for every successful reply, including null or empty lists, with
	 * KeyValuesHelper.class passed as the second argument.
	 */
	private static void onKeyValueSaved(final List<KeyValue> result, final EntityEditorOperation operation, final String eventIdentifier) {
		Services.getEventBus().fireEvent(new KeyValueSavedEvent(result, operation,
						eventIdentifier), KeyValuesHelper.class);
	}

	/**
	 * A null form field leaves the matching key-value field unchanged. The audit stamp at the end
	 * is always applied.
	 */
	private static void setKeyValueFields(final KeyValue keyValue, final EntityEditorData data) {
		setContext(keyValue, data);

		if (data.getDataType() != null) {
			keyValue.setDataType(data.getDataType());
		}

		if (data.getGroupIdentifier() != null) {
			keyValue.setGroupIdentifier(data.getGroupIdentifier());
		}

		if (data.getKey() != null) {
			keyValue.setKey(data.getKey());
		}

		if (data.getKeyLabel() != null) {
			keyValue.setKeyLabel(data.getKeyLabel());
		}

		if (data.getKeySymbol() != null) {
			keyValue.setKeySymbol(data.getKeySymbol());
		}

		if (data.getSequenceStr() != null) {
			keyValue.setSequence(data.getSequence());
		}

		if (data.getSource() != null) {
			keyValue.setSource(data.getSource());
		}

		if (data.getTemplateId() != null) {
			keyValue.setTemplate(data.getTemplateId());
		}

		if (data.getValue() != null) {
			keyValue.setValue(data.getValue());
		}

		// A non-null unit replaces any existing reference key value with a new "unit" entry
		// instead of editing the old one.
		if (data.getUnit() != null) {
			keyValue.setRefKeyValue(createUnitRefKeyValue(data.getUnit()));
		}

		keyValue.setUpdatedBy(ConstantsLib.getApplicationData().getUserName());
		keyValue.setUpdatedOn(new Date());
	}

	/**
	 * The Context is created and attached when missing. Its four fields are overwritten from data,
	 * including nulls.
	 */
	private static void setContext(final KeyValue keyValue, final EntityEditorData data) {
		Context ctx = keyValue.getContext();

		if (ctx == null) {
			ctx = new Context();

			keyValue.setContext(ctx);
		}

		ctx.setAssortmentName(data.getAssortment());
		ctx.setWellName(data.getWell());
		ctx.setLanguage(data.getLanguage());
		ctx.setCountry(data.getCountry());
	}

	/**
	 * On insert, the reference key value is built twice: once in createKeyValue, and again in
	 * setKeyValueFields when the unit is non-null.
	 */
	public static void insertKeyValue(final EntityEditorData data, final Bucket parentBucket, final String eventIdentifier) {
		KeyValue keyValue = createKeyValue(data, parentBucket);

		setKeyValueFields(keyValue, data);

		saveKeyValue(eventIdentifier, keyValue, EntityEditorOperation.INSERT_KEY_VALUE);
	}

	private static KeyValue createKeyValue(final EntityEditorData data, final Bucket parentBucket) {
		KeyValue result = new KeyValue();

		result.setIdentifier(GUID.get());

		result.setBucketId(parentBucket.getIdentifier());

		result.setCreatedBy(ConstantsLib.getApplicationData().getUserName());
		result.setCreatedOn(new Date());

		result.setEntityIdentifier(data.getEntity());

		// This runs even when the unit is null, so a new key value always gets a "unit" reference,
		// whose value is null in that case.
		final KeyValue refKeyValue = createUnitRefKeyValue(data.getUnit());

		result.setRefKeyValue(refKeyValue);

		return result;
	}

	/**
	 * The reference entry gets only a key and a value: no identifier, context or audit fields.
	 */
	private static KeyValue createUnitRefKeyValue(final String unit) {
		KeyValue result = new KeyValue();

		result.setKey("unit");
		result.setValue(unit);

		return result;
	}
}
