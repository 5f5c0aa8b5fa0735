/*
 * A translucent rectangle with a border that shows the new outline of a real grid element while it
 * is dragged or resized. setBorderImage swaps in an accept or a reject image sized to the
 * rectangle. If the briefing config asked for it at construction time, a size label is also placed
 * on top. A resize handler keeps both images matched to the canvas size.
 */
package com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs;

import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobs;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.ImageStyle;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.events.ResizedEvent;
import com.smartgwt.client.widgets.events.ResizedHandler;

/**
 * Canvas displayed it top of realGrid element when element is resized or moved
 * with image inside it
 * 
 * 
 */
public class RealGridKnobBorderCanvas extends Canvas {

	/**
	 * Minimum gap in pixels that the knob drag handlers keep between opposite knobs; the size
	 * label also sits this far above the bottom edge.
	 */
	public static final int BORDER_IMAGE_MIN_SIZE = 36;
	Img acceptMoveImage = new Img(ConstantsLib.GLOBALS_SERVLET_URL
			+ "images/accept_image.png");
	Img rejectedMoveImage = new Img(ConstantsLib.GLOBALS_SERVLET_URL
			+ "images/rejected_image.png");
	/**
	 * Stays null when the size display is off at construction, so every use checks for null first.
	 */
	private RealGridKnobBorderCanvasLabel rectangleSizeLabel;

	public RealGridKnobBorderCanvas() {

		setProperties();
		addEventListeners();
		if (BriefingController.getConfig().isSizeOfRealGridElementVisible()) {
			createComponents();
		}
	}

	private void createComponents() {
		rectangleSizeLabel = new RealGridKnobBorderCanvasLabel();
	}

	private void addEventListeners() {
		addResizedHandler(new ResizedHandler() {

			@Override
			public void onResized(ResizedEvent event) {
				setWidthImages();
			}

		});
	}

	/**
	 * Set proper width for images depending on canvas border size
	 */
	private void setWidthImages() {
		acceptMoveImage.setHeight(getHeight() - 1);
		acceptMoveImage.setWidth(getWidth() - 1);
		rejectedMoveImage.setHeight(getHeight() - 1);
		rejectedMoveImage.setWidth(getWidth() - 1);
	}

	private void setProperties() {
		setBorder("1px solid " + RealGridKnobs.KNOBS_COLOR);
		setBackgroundColor("rgba(255,255,255,0.3)");
		acceptMoveImage.setImageType(ImageStyle.CENTER);
		rejectedMoveImage.setImageType(ImageStyle.CENTER);
	}

	/**
	 * Set propper image while user is moving real grid element
	 */
	public void setBorderImage(boolean canMoveElement) {
		acceptMoveImage.setPixelSize(getWidth() - 1, getHeight() - 2);
		rejectedMoveImage.setPixelSize(getWidth() - 1, getHeight() - 2);
		if (getChildren().length == 0) {
			addChild(acceptMoveImage);
			acceptMoveImage.sendToBack();
		}

		// Children are removed from the highest index down, so each removal leaves the lower
		// indices valid; after the loop the canvas has no children and is rebuilt with exactly one
		// image.
		int childCount = getChildren().length;
		for (int i = childCount - 1; i >= 0; i--) {
			removeChild(getChildren()[i]);
		}

		if (canMoveElement) {
			addChild(acceptMoveImage);
			acceptMoveImage.sendToBack();
		} else {
			addChild(rejectedMoveImage);
			rejectedMoveImage.sendToBack();
		}
		// Added after the image, so it lies above it; its text and position are recomputed from
		// the current canvas size on every call.
		if (rectangleSizeLabel != null) {
			rectangleSizeLabel.setPositionAndSize(this);
			addChild(rectangleSizeLabel);
		}
	}

	@Override
	public void destroy() {
		// Both images are destroyed here because at most one of them is attached as a child at any
		// time.
		acceptMoveImage.destroy();
		rejectedMoveImage.destroy();
		if (rectangleSizeLabel != null) {
			rectangleSizeLabel.destroy();
		}
		super.destroy();
	}

}
