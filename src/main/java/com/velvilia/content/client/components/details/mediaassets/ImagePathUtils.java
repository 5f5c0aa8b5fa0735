package com.velvilia.content.client.components.details.mediaassets;

import com.google.gwt.core.client.GWT;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.mediaasset.MediaAssetPreviewUtils;
import com.velvilia.content.shared.planning.Planning;

public  class ImagePathUtils {

    /**
     * Method that creates full path to the image represented by given relative path.
     * @param preview relative path of the image
     * @return full path to image
     */
    public static String getFullMediaAssetImagePath(String preview) {
        String serverPart = GWT.getModuleBaseURL().substring(0, GWT.getModuleBaseURL().lastIndexOf(GWT.getModuleName() + "/"));
        // The preview path is appended directly, with no separator added.
        String fullMediaAssetImagePath = serverPart + preview;
        return fullMediaAssetImagePath;
    }

    /**
     * Generates the source for the img that displays the preview of the media asset.
     *
     *
     * @param planning The planning where the mediaAsset is
     *                 displayed.
     * @param mediaAssetEntityId The mediaAsset entity id
     *                           whose preview is being generated.
     * @param country The country selected. Used in the
     *                global preview.
     * @param countryParameter The country parameter. The
     *                         country param code used as parameter.
     * @param documentId The document id that starts the
     *                   transformation.
     * @return the preview image source
     */
    public static String getMediaAssetImageSrc(Planning planning, String mediaAssetEntityId, String country, String countryParameter, String documentId) {

        String params = "";
        String serverPart = GWT.getModuleBaseURL().substring(0, GWT.getModuleBaseURL().lastIndexOf(GWT.getModuleName() + "/"));
        String mediaAssetImagePath = serverPart + MediaAssetPreviewUtils.getPreviewPath(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), "", mediaAssetEntityId);

        // Values are concatenated as is, without URL encoding. Null values appear as the text
        // "null".
        mediaAssetImagePath += "&model=" + planning.getBucketEntityModel();
        mediaAssetImagePath += "&" + "bucketIdentifier" + "=" + planning.getBucketId();
        mediaAssetImagePath += "&" + "BUCKET_ENTITY_IDENTIFIER" + "=" + planning.getBucketEntityIdentifier();
        mediaAssetImagePath += "&" + "country" + "=" + country;
        mediaAssetImagePath += "&" + "countryparam" + "=" + countryParameter;
        mediaAssetImagePath += "&" + "document" + "=" + documentId;
        // The trailing "&" here is the separator for the PLANNING parameter on the next line.
        mediaAssetImagePath += "&" + "BRIEFING" + "=true&";
        mediaAssetImagePath += "" + "PLANNING" + "=" + planning.getIdentifier();
        // The current time differs between calls made in different milliseconds, so the browser
        // does not reuse a cached image.
        mediaAssetImagePath += "" + "&" + "timestamp" + "=" + Long.toString(System.currentTimeMillis());
        params = mediaAssetImagePath;

        return params;
    }
}
