/*
 * Builds or updates a single Cord from the editor's form data and saves it through the
 * asynchronous entity-cord service, together with the parent bucket, then posts a CordSavedEvent.
 * insertCord creates a cord whose source is the parent bucket, while editCord reuses the cord it
 * is given. Both pass the cord through setCordFields, which refreshes the context, copies only the
 * non-null form values and stamps the update audit fields. A failed call shows the error window
 * and hides the masks.
 */
package com.velvilia.content.client.components.details.editor.datahelpers;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.editor.EntityEditorData;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow.EntityEditorOperation;
import com.velvilia.content.client.components.details.editor.events.CordSavedEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.cord.Cord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CordsHelper {
	/**
	 * The given cord is changed in place. parentBucket supplies the fallback label and is also
	 * sent to the service.
	 */
	public static void editCord(final EntityEditorData data, final Bucket parentBucket, final Cord cord, final String eventIdentifier) {
		setCordFields(cord, data, parentBucket);

		saveCord(eventIdentifier, cord, EntityEditorOperation.EDIT_CORD, parentBucket);
	}

	/**
	 * The parent bucket travels with the one-element list, so the service receives both the cord
	 * and its bucket.
	 */
	private static void saveCord(final String eventIdentifier, final Cord cord, final EntityEditorOperation operation, final Bucket parentBucket) {
		List<Cord> cords = new ArrayList<Cord>(1);

		cords.add(cord);

		Services.SERVICE.setEntityCords(ConstantsLib.SESSION_ID,
										ConstantsLib.getModelName(),
										"", cords, parentBucket, new AsyncCallback<List<Cord>>() {
					@Override
					public void onSuccess(final List<Cord> result) {
						onCordSaved(result, operation, eventIdentifier);
					}

					@Override
					public void onFailure(final Throwable caught) {
						ErrorWindow.showErrorWindow(caught);

						Mask.hideAllMask();
					}
				});
	}

	/**
	 * This fires for every successful reply, including a null or empty list, with
	 * CordsHelper.class passed as the second argument.
	 */
	private static void onCordSaved(final List<Cord> result, final EntityEditorOperation operation, final String eventIdentifier) {
		Services.getEventBus().fireEvent(new CordSavedEvent(result, operation, eventIdentifier), CordsHelper.class);
	}

	/**
	 * The context is refreshed first. Every other form field is copied only when it is non-null,
	 * so on an edit a null field keeps the cord's current value.
	 */
	private static void setCordFields(final Cord cord, final EntityEditorData data, final Bucket bucket) {
		setContext(cord, data, bucket);

		// An explicit non-empty label wins. Otherwise, for example with a label of "" or null,
		// setLabel derives one from the buckets.
		if (!Optional.isNullOrEmpty(data.getLabel())) {
			cord.setLabel(data.getLabel());
		} else {
			setLabel(cord, data, bucket);
		}

		if (data.getDestinationBucket() != null) {
			cord.setDestinationBucket(data.getDestinationBucket());
		}

		if (data.getContentBucket() != null) {
			cord.setContentBucket(data.getContentBucket());
		}

		if (data.getGroupIdentifier() != null) {
			cord.setGroupIdentifier(data.getGroupIdentifier());
		}

		// The string form of the sequence is checked, and only then is the numeric getter read.
		if (data.getSequenceStr() != null) {
			cord.setSequence(data.getSequence());
		}

		if (data.getTemplateId() != null) {
			cord.setTemplate(data.getTemplateId());
		}

		cord.setUpdatedBy(ConstantsLib.getApplicationData().getUserName());
		cord.setUpdatedOn(new Date());
	}

	/**
	 * Later assignments overwrite earlier ones, so the content bucket's label beats the
	 * destination bucket's, which beats the parent's. For example, if both destination and content
	 * buckets are set, the content bucket's label is kept. The bucket argument must be non-null.
	 */
	private static void setLabel(final Cord cord, final EntityEditorData data, final Bucket bucket) {
		cord.setLabel(bucket.getLabel());

		if (data.getDestinationBucket() != null) {
			cord.setLabel(data.getDestinationBucket().getLabel());
		}

		if (data.getContentBucket() != null) {
			cord.setLabel(data.getContentBucket().getLabel());
		}
	}

	/**
	 * The Context is created and attached on first use. The four context fields are then
	 * overwritten from data, including null values.
	 */
	private static void setContext(final Cord cord, final EntityEditorData data, final Bucket bucket) {
		Context ctx = cord.getContext();

		if (ctx == null) {
			ctx = new Context();

			cord.setContext(ctx);
		}

		ctx.setAssortmentName(data.getAssortment());
		ctx.setWellName(data.getWell());
		ctx.setLanguage(data.getLanguage());
		ctx.setCountry(data.getCountry());
	}

	/**
	 * The order matters. createCord sets the identity and source, setCordFields fills the values
	 * and update audit fields, and only then is the cord saved.
	 */
	public static void insertCord(final EntityEditorData data, final Bucket parentBucket, final String eventIdentifier) {
		Cord cord = createCord(data, parentBucket);

		setCordFields(cord, data, parentBucket);

		saveCord(eventIdentifier, cord, EntityEditorOperation.INSERT_CORD, parentBucket);
	}

	/**
	 * Only identity and creation data are set here. setCordFields adds the updated-by and
	 * updated-on fields afterwards, so a new cord carries both sets of audit fields.
	 */
	private static Cord createCord(final EntityEditorData data, final Bucket parentBucket) {
		Cord result = new Cord();

		result.setIdentifier(GUID.get());
		result.setCreatedBy(ConstantsLib.getApplicationData().getUserName());
		result.setCreatedOn(new Date());
		result.setEntityIdentifier(data.getEntity());

		result.setSourceBucketId(parentBucket.getIdentifier());

		return result;
	}
}
