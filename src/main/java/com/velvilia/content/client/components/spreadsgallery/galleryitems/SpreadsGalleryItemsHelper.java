/*
 * Finds the Spread behind a gallery tile. Briefing preview and spread preview tiles expose it
 * directly, while any other tile, or a null tile, yields null.
 */
package com.velvilia.content.client.components.spreadsgallery.galleryitems;

import com.velvilia.content.client.components.imagegallery.GalleryCanvas;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingPreviewItem;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;
import com.velvilia.content.shared.spreads.Spread;

public class SpreadsGalleryItemsHelper {
	
	/**
	 * The private constructor prevents instances; the class is used only through its static
	 * method.
	 */
	private SpreadsGalleryItemsHelper() {
		
	}
	
	public static Spread getSpreadFromCanvas(GalleryCanvas tile) {
		Spread result = null;
		if (tile instanceof BriefingPreviewItem) {
			BriefingPreviewItem pageTile = (BriefingPreviewItem) tile;
			result = pageTile.getSpread();
		} else if (tile instanceof SpreadPreviewItem) {
			SpreadPreviewItem spreadTile = (SpreadPreviewItem) tile;
			result = spreadTile.getSpread();
		}
		return result;
	}
}
