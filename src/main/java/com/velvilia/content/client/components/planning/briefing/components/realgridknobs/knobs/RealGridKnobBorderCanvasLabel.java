/*
 * Shows the width and height of the border canvas, each less 2, as text such as "w:198 h:118" for
 * a 200 by 120 canvas, placed 36px above its bottom edge.
 */
package com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Label;

public class RealGridKnobBorderCanvasLabel extends Label{
	
	private int height = 25;

	public RealGridKnobBorderCanvasLabel(){
		setProperties();
	}
	
	private void setProperties() {
		setStyleName("styleRealGridKnobBorderCanvasLabel");
		setContents("");
		setAlign(Alignment.CENTER);
		setHeight(height);
	}
	
	/**
	 * Set proper content and size
	 */
	public void setPositionAndSize(RealGridKnobBorderCanvas parentCanvas) {
		int widthValue = parentCanvas.getWidth() - 2;
		int heightValue = parentCanvas.getHeight() - 2;
		setContents("w:" + widthValue + " h:" + heightValue);
		// When the parent is narrower than 103px (36+1+66), the label is the parent width minus 6
		// and sits at left 2. Otherwise it is 100 wide and centred, so a 200px parent gives left
		// 50. setWidth must run before setLeft, which reads getWidth.
		setWidth(parentCanvas.getWidth() < RealGridKnobBorderCanvas.BORDER_IMAGE_MIN_SIZE + 1 + 66 ? parentCanvas
				.getWidth() - 6 : 100);
		setTop(parentCanvas.getHeight() - RealGridKnobBorderCanvas.BORDER_IMAGE_MIN_SIZE);
		setLeft(parentCanvas.getWidth() < RealGridKnobBorderCanvas.BORDER_IMAGE_MIN_SIZE + 1 + 66 ? 2
				: parentCanvas.getWidth() / 2 - getWidth() / 2);
	}
}
