/*
 * Turns the editor's form data into a single Bucket, saves it through the asynchronous
 * entity-bucket service, and announces the saved result on the event bus. Each of the four public
 * entry points first calls setBucketFields, which either builds a new bucket with a generated
 * identifier and creation audit fields or stamps update audit fields on the given one. It then
 * calls saveBuckets with the matching editor operation. The caller's eventIdentifier and the
 * operation pass unchanged through the callback into BucketsSavedEvent, so listeners can match the
 * reply to the request. A failed call shows the error window and calls Mask.hideAllMask.
 */
package com.velvilia.content.client.components.details.editor.datahelpers;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.editor.EntityEditorData;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow.EntityEditorOperation;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.context.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BucketsHelper {
	/**
	 * The passed bucket is changed in place, so the caller's instance carries the new values
	 * before the server has answered.
	 */
	public static void editSubBucket(final EntityEditorData data, final Bucket bucket, final String eventIdentifier) {
		setBucketFields(data, bucket);

		saveBuckets(bucket, EntityEditorOperation.EDIT_SUB_BUCKET, eventIdentifier);
	}

	public static void insertSubBucket(final EntityEditorData data, final Bucket parentBucket, final String eventIdentifier) {
		// Passing null makes setBucketFields build a fresh bucket. The parent link is set
		// afterwards because setBucketFields has no parent argument.
		final Bucket bucket = setBucketFields(data, null);

		// parentBucket must not be null here, or this line throws a NullPointerException before
		// anything is sent.
		bucket.setParentBucketId(parentBucket.getIdentifier());

		saveBuckets(bucket, EntityEditorOperation.INSERT_SUB_BUCKET, eventIdentifier);
	}

	public static void editRootBucket(final EntityEditorData data, final Bucket bucket, final String eventIdentifier) {
		setBucketFields(data, bucket);

		saveBuckets(bucket, EntityEditorOperation.EDIT_ROOT_BUCKET, eventIdentifier);
	}

	public static void insertRootBucket(final EntityEditorData data, final String eventIdentifier) {
		final Bucket bucket = setBucketFields(data, null);

		saveBuckets(bucket, EntityEditorOperation.INSERT_ROOT_BUCKET, eventIdentifier);
	}

	/**
	 * A null bucket means insert. Label, sequence, template, context and page template are then
	 * written from data on both paths, even when the form values are null.
	 */
	private static Bucket setBucketFields(final EntityEditorData data, final Bucket bucket) {
		Bucket result = bucket;

		if (result == null) {
			result = new Bucket();

			result.setIdentifier(GUID.get());
			// Only new buckets are marked active; an edited bucket keeps whatever isActive value
			// it already had.
			result.setIsActive(1);

			result.setCreatedBy(ConstantsLib.getApplicationData().getUserName());
			result.setCreatedOn(new Date());

			result.setEntityIdentifier(data.getEntity());
		} else {
			result.setUpdatedBy(ConstantsLib.getApplicationData().getUserName());
			result.setUpdatedOn(new Date());
		}

		result.setLabel(data.getLabel());
		result.setSequence(data.getSequence());
		result.setTemplate(data.getTemplateId());
		// createContext reuses the bucket's existing Context when there is one, so an edit updates
		// that same object and sets it back.
		result.setContext(createContext(result, data));
		result.setPageTemplateId(data.getPageTemplateId());

		return result;
	}

	private static Context createContext(final Bucket bucket, final EntityEditorData data) {
		Context result = bucket.getContext();

		if (result == null) {
			result = new Context();
		}

		result.setAssortmentName(data.getAssortment());
		result.setWellName(data.getWell());
		result.setLanguage(data.getLanguage());
		result.setCountry(data.getCountry());

		return result;
	}

	/**
	 * The service takes a list, so the single bucket is wrapped in a one-element list.
	 */
	private static void saveBuckets(final Bucket bucket, final EntityEditorOperation operation, final String eventIdentifier) {
		final List<Bucket> buckets = new ArrayList<Bucket>();

		buckets.add(bucket);

		Services.SERVICE.setEntityBuckets(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
										  "",
										  buckets, new AsyncCallback<List<Bucket>>() {
					@Override
					public void onSuccess(final List<Bucket> result) {
						onBucketSaved(result, operation, eventIdentifier);
					}

					@Override
					public void onFailure(final Throwable caught) {
						// No event is fired on failure; the error window is shown and all masks
						// are hidden instead.
						ErrorWindow.showErrorWindow(caught);

						Mask.hideAllMask();
					}
				});
	}

	private static void onBucketSaved(final List<Bucket> result, final EntityEditorOperation operation, final String eventIdentifier) {
		// A null or empty reply fires nothing, so listeners keyed on eventIdentifier get no notice
		// in that case.
		if ((result != null) && !result.isEmpty()) {
			Services.getEventBus().fireEvent(new BucketsSavedEvent(result, eventIdentifier, operation));
		}
	}
}
