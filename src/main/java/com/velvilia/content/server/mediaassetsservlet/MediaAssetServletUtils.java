package com.velvilia.content.server.mediaassetsservlet;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.rendering.RenderingUtils;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaAssetPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.util.ImageUtils;
import com.werkii.server.entities.cometStandard.PucDocumentParam;
import com.werkii.server.exception.ServerException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Class MediaAssetServletUtils.
 */
public class MediaAssetServletUtils {

	/**
	 * Instantiates a new media asset servlet utils.
	 */
	private MediaAssetServletUtils() {
	}

	/** The Constant ONE. */
	private static final String ONE = "1";

	/** The Constant MAINIMAGE. */
	private static final String MAINIMAGE = "mainimage";

	/** The Constant IMG_WIDTH. */
	private static final int IMG_WIDTH = 400;

	/** The Constant IMG_HEIGHT. */
	private static final int IMG_HEIGHT = 400;

	/**
	 * Gets the media object preview.
	 *
	 * @param sessionId
	 *            the session id
	 * @param model
	 *            the model
	 * @param mediaAssetIdentifier
	 *            the media asset identifier
	 * @param mediaAssetEntityIdentifier
	 *            the media asset entity identifier
	 * @return the media object preview
	 */
	public static MediaAssetPreview getMediaObjectPreview(String sessionId, String model, String mediaAssetIdentifier, String mediaAssetEntityIdentifier) {
		MediaAssetPreview result = new MediaAssetPreview();
		MediaAsset mediaAsset = ServiceLocator.getMediaAsset().getMediaAssetByIdentifier(sessionId, model, mediaAssetIdentifier, mediaAssetEntityIdentifier);
		getPreview(result, mediaAsset);
		return result;
	}

	/**
	 * Sets the preview and file name of the media asset's first media object into the result.
	 *
	 * @param result
	 *            the result
	 * @param mediaAsset
	 *            the media asset
	 */
	private static void getPreview(MediaAssetPreview result, MediaAsset mediaAsset) {
		if (null != mediaAsset && null != mediaAsset.getMediaObjects() && !mediaAsset.getMediaObjects().isEmpty()) {
			// The preview is scaled to 400 by 400. It is set even when the first media object is
			// null; only the file name then stays unset.
			byte[] preview = ImageUtils.getPreviewOfMediaAsset(mediaAsset, "CONTENT_LIB_CONNECTOR_UID4_CACHE", IMG_WIDTH, IMG_HEIGHT, true);
			MediaObject mediaObject = mediaAsset.getMediaObjects().get(0);
			result.setPreview(preview);
			if (null != mediaObject) {
				// Falls back to the URL when the media object has no file name.
				result.setFileName((mediaObject.getFilename() == null ? mediaObject.getUrl() : mediaObject.getFilename()));
			}
		}
	}

	/**
	 * Gets the media object preview for briefing.
	 *
	 * @param sessionId
	 *            the session id
	 * @param bucketModel
	 *            the bucket model
	 * @param bucketIdentifier
	 *            the bucket identifier
	 * @param bucketEntityIdentifier
	 *            the bucket entity identifier
	 * @param country
	 *            the country
	 * @param countryParameter
	 *            the country parameter
	 * @param documentId
	 *            the document id
	 * @param planningId
	 *            the planning id
	 * @return the media object preview for briefing
	 * @throws EntityManagerException
	 *             the entity manager exception
	 */
	public static MediaAssetPreview getMediaObjectPreviewForBriefing(String sessionId, String bucketModel, String bucketIdentifier, String bucketEntityIdentifier, String country, String countryParameter, String documentId, String planningId) throws EntityManagerException {
		MediaAssetPreview result = new MediaAssetPreview();
		Context context = getContextForMediaAsset(sessionId, country, countryParameter, documentId);
		List<MediaAsset> mediaAssets = ServiceLocator.getEntityManager(sessionId).getEntityMediaAssetsOfBucket(sessionId, bucketModel, bucketEntityIdentifier, bucketIdentifier, "", context, "");

		if (mediaAssets != null) {
			List<Planning> plannings = ServiceLocator.getEntityManager(sessionId).getEntityPlanningsByIdentifier(sessionId, bucketModel, planningId, "planning", null, "");
			// The first main image preview is set in both branches. When the first planning lists
			// media assets, an active selection below overwrites it.
			if (plannings == null || plannings.isEmpty() || plannings.get(0).getMediaAssetList() == null) {
				getPreviewForMediaAssets(sessionId, bucketModel, result, context, mediaAssets);
			} else {
				getPreviewForMediaAssets(sessionId, bucketModel, result, context, mediaAssets);
				getMediaObjectpreviewFromSelection(result, mediaAssets, plannings);
			}
		}
		// Only the briefing path gets the placeholder, so its result always has a preview. The
		// single-asset path can return a null preview.
		addPreviewNotFoundIfNotExists(result);
		return result;
	}

	/**
	 * Sets the preview of the first main image media asset into the result.
	 *
	 * @param sessionId
	 *            the session id
	 * @param bucketModel
	 *            the bucket model
	 * @param result
	 *            the result
	 * @param context
	 *            the context
	 * @param mediaAssets
	 *            the media assets
	 * @throws EntityManagerException
	 *             the entity manager exception
	 */
	private static void getPreviewForMediaAssets(String sessionId, String bucketModel, MediaAssetPreview result, Context context, List<MediaAsset> mediaAssets) throws EntityManagerException {
		for (MediaAsset mediaAsset : mediaAssets) {
			if (isMainImage(sessionId, bucketModel, mediaAsset, context)) {
				getPreview(result, mediaAsset);
				break;
			}
		}
	}

	/**
	 * Sets the preview of the first active media asset selected in the planning into the result.
	 *
	 * @param result
	 *            the result
	 * @param mediaAssets
	 *            the media assets
	 * @param plannings
	 *            the plannings
	 */
	private static void getMediaObjectpreviewFromSelection(MediaAssetPreview result, List<MediaAsset> mediaAssets, List<Planning> plannings) {
		// The planning's list order decides: the first reference that is active (greater than 0)
		// and present among the bucket's assets is previewed.
		for (MediaAssetPlanningReference mediaAsset : plannings.get(0).getMediaAssetList()) {
			if (mediaAssetInPlanning(mediaAsset.getIdentifier(), mediaAssets) != null && mediaAsset.getActive() > 0) {
				getPreview(result, mediaAssetInPlanning(mediaAsset.getIdentifier(), mediaAssets));
				break;
			}
		}
	}

	/**
	 * Adds the preview not found if not exists.
	 *
	 * @param result
	 *            the result
	 */
	private static void addPreviewNotFoundIfNotExists(MediaAssetPreview result) {
		if (result.getPreview() == null) {
			// The placeholder is 300 by 300, smaller than the real previews, and its file name is
			// "empty".
			result.setPreview(RenderingUtils.createPreview(new String[] { "No image selected" }, 300, 300));
			result.setFileName("empty");
		}
	}

	/**
	 * Checks if is main image.
	 *
	 * @param sessionId
	 *            the session id
	 * @param model
	 *            the model
	 * @param mediaAsset
	 *            the media asset
	 * @param context
	 *            the context
	 * @return true, if is main image
	 * @throws EntityManagerException
	 *             the entity manager exception
	 */
	public static boolean isMainImage(String sessionId, String model, MediaAsset mediaAsset, Context context) throws EntityManagerException {
		List<ContentMetaData> metaData = ServiceLocator.getEntityManager(sessionId).getEntityMetadataOfMediaAsset(sessionId, model, mediaAsset.getEntityIdentifier(), mediaAsset.getIdentifier(), "", context, "");
		if (metaData != null) {
			for (ContentMetaData content : metaData) {
				// The key is matched ignoring case, but the value must be exactly "1". For
				// example, "MainImage" with "1" matches, while "mainimage" with "true" does not.
				if (content.getKey().equalsIgnoreCase(MAINIMAGE) && content.getValue() != null && content.getValue().equals(ONE)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Gets the context for media asset.
	 *
	 * @param sessionId
	 *            the session id
	 * @param country
	 *            the country
	 * @param countryParameter
	 *            the country parameter
	 * @param documentId
	 *            the document id
	 * @return the context for media asset
	 */
	public static Context getContextForMediaAsset(String sessionId, String country, String countryParameter, String documentId) {
		String contextCountry = country;
		// A non-blank parameter name means the country is read from that document parameter. The
		// first returned value replaces the country argument.
		if (countryParameter != null && !countryParameter.trim().isEmpty()) {
			try {
				PucDocumentParam[] params = ServiceLocator.getParametersLocal().getPucDocumentParam(sessionId, documentId, 0, countryParameter);
				if (params != null && params.length > 0) {
					contextCountry = params[0].getValue();
				}
			} catch (ServerException e) {
				// On lookup failure the country argument is kept, so a preview is still attempted.
				Logger.getLogger(MediaAssetServlet.class.getName()).log(Level.WARNING, e.getLocalizedMessage(), e);
			}
		}
		Context context = Context.fromLanguageAndCountry("", contextCountry);
		return context;
	}

	/**
	 * Media asset in planning.
	 *
	 * @param identifier
	 *            the identifier
	 * @param mediaAssets
	 *            the media assets
	 * @return the media asset pub server
	 */
	private static MediaAsset mediaAssetInPlanning(String identifier, List<MediaAsset> mediaAssets) {
		MediaAsset result = null;
		// Returns the first asset with an equal identifier, or null when none matches.
		for (MediaAsset ma : mediaAssets) {
			if (ma.getIdentifier().equals(identifier)) {
				result = ma;
				break;
			}
		}
		return result;
	}

}
