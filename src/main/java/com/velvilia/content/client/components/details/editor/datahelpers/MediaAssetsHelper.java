/*
 * Creates or updates a MediaAsset from the editor's form data, saves it through the asynchronous
 * media-asset service and posts a MediaAssetSavedEvent when the reply is non-empty. The single
 * entry point picks its path from the operation. An insert builds a new asset with one
 * MediaObject; any other operation edits the first MediaObject of the given asset, or adds one
 * when the asset has none. Both paths then overwrite the context, entity, label, sequence and
 * template from the form. A failed call shows the error window and hides the masks.
 */
package com.velvilia.content.client.components.details.editor.datahelpers;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.editor.EntityEditorData;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow.EntityEditorOperation;
import com.velvilia.content.client.components.details.editor.events.MediaAssetSavedEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MediaAssetsHelper {
	/**
	 * For INSERT_MEDIA_ASSET the mediaAsset argument is ignored. For every other operation it must
	 * be non-null, because updateMediaObject reads it.
	 */
	public static void insertEditMediaAsset(EntityEditorOperation operation, final EntityEditorData data, final Bucket parentBucket,
			final MediaAsset mediaAsset, final String eventIdentifier) {
		MediaAsset updatedMediaAsset = mediaAsset;
		
		if(operation == EntityEditorOperation.INSERT_MEDIA_ASSET) {
			updatedMediaAsset = createNewMediaAsset(data, parentBucket);
		} else {
			updateMediaObject(updatedMediaAsset, data);
		}
		
		setMediaAssetFields(updatedMediaAsset, data);

		saveMediaAsset(updatedMediaAsset, eventIdentifier, operation);
	}

	/**
	 * Audit fields are kept only on the MediaObject; the asset itself gets a bucket, an identifier
	 * and one media object.
	 */
	private static MediaAsset createNewMediaAsset(final EntityEditorData data, final Bucket parentBucket) {
		MediaAsset result = new MediaAsset();

		result.setBucketId(parentBucket.getIdentifier());

		result.setIdentifier(GUID.get());

		result.setMediaObjects(createMediaObject(data));

		return result;
	}

	/**
	 * One Date instance is shared, so a new media object's created and updated timestamps are
	 * equal.
	 */
	private static List<MediaObject> createMediaObject(final EntityEditorData data) {
		List<MediaObject> result = new ArrayList<MediaObject>(1);

		MediaObject mediaObject = new MediaObject();

		mediaObject.setCreatedBy(ConstantsLib.getApplicationData().getUserName());
		final Date date = new Date();
		mediaObject.setCreatedOn(date);

		mediaObject.setFilename(data.getFileName());

		mediaObject.setPath(data.getFilePath());

		mediaObject.setIdentifier(GUID.get());

		mediaObject.setUpdatedBy(ConstantsLib.getApplicationData().getUserName());
		mediaObject.setUpdatedOn(date);

		mediaObject.setUrl(data.getImageUrl());

		result.add(mediaObject);

		return result;
	}

	/**
	 * Only the first media object is updated; any further ones stay as they are. A null or empty
	 * list is replaced by a new one-element list.
	 */
	private static void updateMediaObject(MediaAsset mediaAsset, final EntityEditorData data) {
		if((mediaAsset.getMediaObjects() != null) && !mediaAsset.getMediaObjects().isEmpty()) {
			MediaObject mediaObject = mediaAsset.getMediaObjects().get(0);

			mediaObject.setUpdatedBy(ConstantsLib.getApplicationData().getUserName());
			mediaObject.setUpdatedOn(new Date());

			mediaObject.setFilename(data.getFileName());

			mediaObject.setPath(data.getFilePath());

			mediaObject.setUrl(data.getImageUrl());
		} else {
			mediaAsset.setMediaObjects(createMediaObject(data));
		}
	}

	/**
	 * Unlike the key-value, cord and price helpers, this writes entity, label, sequence and
	 * template even when the form values are null.
	 */
	private static void setMediaAssetFields(final MediaAsset mediaAsset, final EntityEditorData data) {
		Context context = mediaAsset.getContext();

		if (context == null) {
			context = new Context();

			mediaAsset.setContext(context);
		}

		context.setAssortmentName(data.getAssortment());
		context.setWellName(data.getWell());
		context.setCountry(data.getCountry());
		context.setLanguage(data.getLanguage());

		mediaAsset.setEntityIdentifier(data.getEntity());

		mediaAsset.setLabel(data.getLabel());

		mediaAsset.setSequence(data.getSequence());

		mediaAsset.setTemplate(data.getTemplateId());
	}

	/**
	 * The single asset is wrapped in a list for the batch service call.
	 */
	private static void saveMediaAsset(final MediaAsset mediaAsset, final String eventIdentifier, final EntityEditorOperation operation) {
		List<MediaAsset> assets = new ArrayList<MediaAsset>();

		assets.add(mediaAsset);

		Services.SERVICE.setMediaAssets(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), "", assets,
										new AsyncCallback<List<MediaAsset>>() {
					@Override
					public void onSuccess(final List<MediaAsset> result) {
						onMediaAssetSaved(result, eventIdentifier, operation);
					}

					@Override
					public void onFailure(final Throwable caught) {
						ErrorWindow.showErrorWindow(caught);

						Mask.hideAllMask();
					}
				});
	}

	/**
	 * A null or empty reply fires no event. A non-empty one is sent with MediaAssetsHelper.class
	 * as the second argument.
	 */
	private static void onMediaAssetSaved(final List<MediaAsset> result, final String eventIdentifier, final EntityEditorOperation operation) {
		if ((result != null) && !result.isEmpty()) {
			Services.getEventBus().fireEvent(new MediaAssetSavedEvent(result, eventIdentifier, operation), MediaAssetsHelper.class);
		}
	}
}
