/*
 * Builds a relative MediaAssetServlet query string with session, model, asset identifier and
 * entity identifier parameters, each value appended exactly as given.
 */
package com.velvilia.content.shared.mediaasset;

public class MediaAssetPreviewUtils {

	public static String getPreviewPath(String sessionId, String modelName, String mediaAssetIdentifier, String mediaAssetEntityId) {
		String result = "MediaAssetServlet" + "?" + "sessionID" + "=" + sessionId + "&" + "model" + "=" + modelName
				+ "&" + "identifier" + "=" + mediaAssetIdentifier + "&" + "entityIdentifier" + "=" + mediaAssetEntityId;

		return result;
	}
}
