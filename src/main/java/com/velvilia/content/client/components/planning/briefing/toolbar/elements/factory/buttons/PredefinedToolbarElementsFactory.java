/*
 * Static helpers that build small, uniformly sized toolbar widgets: icon buttons and icons wrapped
 * in 29-pixel-high canvases so they line up in a toolbar row, an image button, a bare canvas and a
 * zoom selector. The other button factories call createButton and attach their click handler to
 * the returned canvas.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.shared.GUID;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.LinkedHashMap;

/**
 * Creates toolbar elements
 */

public class PredefinedToolbarElementsFactory {

	private PredefinedToolbarElementsFactory() {
	}

	/**
	 * Wraps a 20x20 icon button without tooltip in a canvas 20 wide and 29 high; callers add
	 * handlers to the canvas, not to the inner button.
	 */
	public static Canvas createButton(String imageSrc) {
		Canvas canvas = new Canvas();
		canvas.setHeight(29);
		canvas.setWidth(20);

		IButton button = createSimpleButton(imageSrc, null);
		canvas.addChild(button);
		return canvas;
	}

	/**
	 * Same layout as the one-argument overload, with a tooltip on the inner button and the canvas
	 * contents emptied.
	 */
	public static Canvas createButton(String imageSrc, String tooltip) {
		Canvas canvas = new Canvas();
		canvas.setHeight(29);
		canvas.setWidth(20);

		IButton button = createSimpleButton(imageSrc, tooltip);
		canvas.setContents("");

		canvas.addChild(button);
		return canvas;
	}

	private static IButton createSimpleButton(String imageSrc, String tooltip) {
		IButton button = new IButton();
		button.setIcon(imageSrc);

		button.setWidth(20);
		button.setIconWidth(16);

		button.setHeight(20);
		button.setIconHeight(16);

		button.setTooltip(tooltip);

		button.setTop(2); // center position

		button.setShowFocused(false);

		// Title and contents are emptied so only the 16x16 icon shows.
		button.setTitle("");
		button.setContents("");
		return button;
	}

	protected static ImgButton createImgButton(String imageSrc) {
		ImgButton result = new ImgButton();
		// Each image button gets a freshly generated GUID as its name, so several can exist
		// without name clashes.
		result.setName(GUID.get());
		result.setWidth(20);
		result.setHeight(20);

		result.setShowDown(false);
		result.setShowRollOver(false);
		result.setSrc(imageSrc);
		result.setShowFocused(false);
		return result;
	}

	/**
	 * Icon without tooltip, the same as passing null.
	 */
	public static Canvas createIconForBriefingToolbar(String src) {
		return createIconForBriefingToolbar(src, null);
	}
	
	public static Canvas createIconForBriefingToolbar(String src, String tooltip) {
		Canvas canvas = new Canvas();
		canvas.setHeight(29);
		canvas.setWidth(16);

		// A plain 16x16 image placed 4 pixels down inside a 16x29 canvas.
		Img button = new Img();
		button.setSrc(src);
		button.setWidth(16);
		button.setIconWidth(16);

		button.setHeight(16);
		button.setIconHeight(16);

		button.setTooltip(tooltip);

		button.setTop(4); // center position

		button.setShowFocused(false);

		canvas.addChild(button);
		return canvas;
	}
	
	protected static Canvas createCanvas() {
		Canvas canvas = new Canvas();
		return canvas;
	}

	protected static SelectItem createComboBoxItem() {
		SelectItem result = new SelectItem();
		result.setWidth(60);

		// LinkedHashMap keeps insertion order, so the list runs from 10% up to 500%; each key is
		// the bare number and each value its label with a percent sign.
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("10", "10%");
		valueMap.put("25", "25%");
		valueMap.put("50", "50%");
		valueMap.put("75", "75%");
		valueMap.put("100", "100%");
		valueMap.put("125", "125%");
		valueMap.put("150", "150%");
		valueMap.put("200", "200%");
		valueMap.put("250", "250%");
		valueMap.put("500", "500%");

		result.setValueMap(valueMap);

		// The configured zoom gets a percent sign appended, so a zoom value of 75 gives the
		// default "75%".
		result.setDefaultValue(BriefingController.getConfig().getZoomValue() +"%");
		
		result.setShowTitle(false);
		
		
		return result;
	}
}
