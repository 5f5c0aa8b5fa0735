/*
 * A colored handle canvas for one knob point on a real grid element's outline. The constructor
 * stores the knob point and type, then sets up the canvas: it can be dragged to a new position
 * with no drag outline, and it gets a resize cursor style chosen from the knob point.
 */
package com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs;

import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobs;
import com.smartgwt.client.types.DragAppearance;
import com.smartgwt.client.types.KnobType;
import com.smartgwt.client.types.ResizeKnobPoint;
import com.smartgwt.client.widgets.Canvas;

/**
 * Knobs for moving real grid element
 *
 */
public class RealGridKnob extends Canvas {

	private ResizeKnobPoint resizeKnobPoint;
	/**
	 * Only stored and returned by its getter; nothing in this class reads it.
	 */
	private KnobType knobType;

	public RealGridKnob(ResizeKnobPoint resizeKnobPoint, KnobType knobType) {
		this.resizeKnobPoint = resizeKnobPoint;
		this.knobType = knobType;

		setProperties();
	}

	/**
	 * Must run after both fields are set in the constructor, because setCursor reads
	 * resizeKnobPoint.
	 */
	private void setProperties(){
		setCanDragReposition(true);
		setDragAppearance(DragAppearance.NONE);
		setBackgroundColor(RealGridKnobs.KNOBS_COLOR);
		setCursor();
	}

	/**
	 * Set propriate cursor depending on which knob the user is pointing
	 */
	private void setCursor() {
		// Opposite knobs share a style: L and R get e-resize, T and B get n-resize, TL and BR get
		// se-resize, TR and BL get ne-resize. A null or any other point sets no style.
		if (ResizeKnobPoint.L == resizeKnobPoint) {
			changeCursorE();
		} else if (ResizeKnobPoint.R == resizeKnobPoint) {
			changeCursorE();
		} else if (ResizeKnobPoint.T == resizeKnobPoint) {
			changeCursorN();
		} else if (ResizeKnobPoint.B == resizeKnobPoint) {
			changeCursorN();
		} else if (ResizeKnobPoint.TL == resizeKnobPoint) {
			changeCursorSE();
		} else if (ResizeKnobPoint.TR == resizeKnobPoint) {
			changeCursorNE();
		} else if (ResizeKnobPoint.BL == resizeKnobPoint) {
			changeCursorNE();
		} else if (ResizeKnobPoint.BR == resizeKnobPoint) {
			changeCursorSE();
		}
	}

	private void changeCursorN() {
		setStyleName("n-resize");
	}

	private void changeCursorE() {
		setStyleName("e-resize");
	}

	private void changeCursorNE() {
		setStyleName("ne-resize");
	}

	private void changeCursorSE() {
		setStyleName("se-resize");
	}

	public ResizeKnobPoint getResizeKnobPoint() {
		return resizeKnobPoint;
	}

	public KnobType getKnobType() {
		return knobType;
	}
}
