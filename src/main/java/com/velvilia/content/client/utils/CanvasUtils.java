package com.velvilia.content.client.utils;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.imagegallery.GalleryCanvas;
import com.velvilia.content.shared.spreads.Page;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;

/**
 * Helpers creating canvases and removing child canvases.
 */
public class CanvasUtils {

	private CanvasUtils() {
	}

	/**
	 * @return a canvas snapped to a position of its parent ("TL", "TR", ...)
	 */
	public static Canvas createCanvas(int width, int height, String snapTo, String backgroundColor, int margin,
			int opacity, Overflow overflow) {
		Canvas result = new Canvas();
		result.setWidth(width);
		result.setHeight(height);
		result.setSnapTo(snapTo);
		result.setBackgroundColor(backgroundColor);
		result.setMargin(margin);
		result.setOpacity(opacity);
		result.setOverflow(overflow);
		return result;
	}

	/**
	 * Destroys all children of the canvas.
	 */
	public static void deleteAllChildren(Canvas canvas) {
		if (canvas == null) {
			return; // nothing created yet (the first entity chosen in an editor)
		}
		for (Canvas child : canvas.getChildren()) {
			child.destroy();
		}
	}

	/**
	 * Destroys the virtual grid elements (page template slots) on the spread image.
	 */
	public static void deleteAllVirtualGrids(Img image) {
		for (Canvas child : image.getChildren()) {
			if (child instanceof VirtualGridElement) {
				child.destroy();
			}
		}
	}

	/**
	 * Destroys the virtual grid elements of one page on the spread image.
	 */
	public static void deleteAllVirtualGridsForPage(Img image, Page page) {
		for (Canvas child : image.getChildren()) {
			if (child instanceof VirtualGridElement && isOnPage((VirtualGridElement) child, page)) {
				child.destroy();
			}
		}
	}

	/**
	 * @return true when the spread image shows virtual grid elements for the page
	 */
	public static boolean pageHasGridViewElements(Img image, Page page) {
		for (Canvas child : image.getChildren()) {
			if (child instanceof VirtualGridElement && isOnPage((VirtualGridElement) child, page)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Destroys the real grid elements (planned records) on the spread image.
	 */
	public static void deleteAllRealGridElements(Img image) {
		for (Canvas child : image.getChildren()) {
			if (child instanceof RealGridElement) {
				child.destroy();
			}
		}
	}

	/**
	 * Destroys the spread preview items shown in the canvas.
	 */
	public static void deleteAllSpreadPreviewItems(Canvas canvas) {
		for (Canvas child : canvas.getChildren()) {
			if (child instanceof GalleryCanvas) {
				((GalleryCanvas) child).selfDestroy();
			}
		}
	}

	private static boolean isOnPage(VirtualGridElement element, Page page) {
		Page elementPage = element.getPage();
		return elementPage == page || (elementPage != null && page != null && elementPage.getId() != null
				&& elementPage.getId().equals(page.getId()));
	}
}
