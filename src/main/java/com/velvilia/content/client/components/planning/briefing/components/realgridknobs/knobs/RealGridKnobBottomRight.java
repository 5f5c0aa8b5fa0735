/*
 * Bottom right corner knob that resizes a real grid element on its right and bottom sides. Each
 * drag move shifts the right and bottom knobs through the shared RealGridKnobs while the pointer
 * stays more than 36px past the top and left knobs, then updates the selection. On drag stop, the
 * resize runs only when allowed. Selection, opacity, the shared stop handling and the parent's
 * preview border are reset in every case.
 */
package com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs;

import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobs;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobsHelper;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobsMoveHelper;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.ResizeRealGridElementHelper;
import com.velvilia.content.client.utils.ImagesUtils;
import com.smartgwt.client.types.KnobType;
import com.smartgwt.client.types.ResizeKnobPoint;
import com.smartgwt.client.widgets.events.DragRepositionMoveEvent;
import com.smartgwt.client.widgets.events.DragRepositionMoveHandler;
import com.smartgwt.client.widgets.events.DragRepositionStopEvent;
import com.smartgwt.client.widgets.events.DragRepositionStopHandler;

import java.util.List;

/**
 * Handles moving bottom right real grid element knob
 * 
 * 
 */
public class RealGridKnobBottomRight extends RealGridKnob {

	private RealGridKnobs realGridKnobs;

	public RealGridKnobBottomRight(ResizeKnobPoint resizeKnobPoint,
			KnobType knobType, RealGridKnobs realGridKnobs) {
		super(resizeKnobPoint, knobType);
		this.realGridKnobs = realGridKnobs;
		addEventListeners();
	}

	private void addEventListeners() {
		addDragRepositionMoveHandler(new DragRepositionMoveHandler() {

			@Override
			public void onDragRepositionMove(DragRepositionMoveEvent event) {
				dragRepositionMoveBottomRight(event);
			}
		});

		addDragRepositionStopHandler(new DragRepositionStopHandler() {

			@Override
			public void onDragRepositionStop(DragRepositionStopEvent event) {
				dragRepositionStopBottomRight(event);
			}
		});
	}

	private void dragRepositionStopBottomRight(DragRepositionStopEvent event) {
		if (realGridKnobs.canResizeMoveRealGridElement()) {
			resizeBottomRightRealGridElement();
		}

		realGridKnobs.clearRealGridAndVirtualGridSelection();
		realGridKnobs.setOryginalOpacityRealGridElementWhenMoveOrSizeChange();
		realGridKnobs.afterStopEvent(event);
		RealGridKnobsHelper.updateRenderingPreviewBorder(realGridKnobs
				.getRealGridElement().getParentElement());
	}

	private void dragRepositionMoveBottomRight(DragRepositionMoveEvent event) {
		// Both limits must hold. For example, with the left knob at 50 and the top knob at 100, a
		// pointer at (80, 140) fails because 86 is not below 80, so the knobs do not move.
		if (((realGridKnobs.getKnobTopCanvas().getAbsoluteTop()
				+ RealGridKnobBorderCanvas.BORDER_IMAGE_MIN_SIZE < event
				.getY()) && (realGridKnobs.getKnobLeftCanvas()
				.getAbsoluteLeft()
				+ RealGridKnobBorderCanvas.BORDER_IMAGE_MIN_SIZE < event
					.getX()))) {
			// Unlike the left knob, no fixed amount is taken off; each offset is simply the
			// pointer's distance from the knob's current absolute position.
			realGridKnobs.relocateRightKnob(event.getX()
					- realGridKnobs.getKnobRightCanvas().getAbsoluteLeft());
			realGridKnobs.relocateBottomKnob(event.getY()
					- realGridKnobs.getKnobBottomCanvas().getAbsoluteTop());
			realGridKnobs.bringToFront(true);
		}
		// Runs on every move event, so the highlighted elements follow the border even when the
		// knobs stay.
		if (realGridKnobs.canResizeMoveRealGridElement()) {
			// check which virtual real grid element are inside or overlap real
			// grid element after moving
			realGridKnobs.setSelectionVirtualGridElementResize();
		} else {
			realGridKnobs.setSelectionRealGridElement();
		}
	}

	/**
	 * Resize real grid element by its bottom right knob
	 */
	private void resizeBottomRightRealGridElement() {
		// If the border overlaps another real grid element, both sides keep their size and only
		// sendToBack runs.
		if (!RealGridKnobsHelper.isBorderCoverAnyRealGrid(
				realGridKnobs.getBorderCanvas(),
				realGridKnobs.getRealGridElement())) {
			// A wider border means the right side grew, so the virtual grid elements under the
			// border's coordinates are gathered and passed to the right side resize. Otherwise
			// findNearestSpaceWhenResizeRightToLeft gets the right knob's absolute left.
			if (realGridKnobs.getRealGridElement().getWidth() < realGridKnobs
					.getBorderCanvas().getWidth()) {
				ImagesUtils.Coordinates coord = RealGridKnobsHelper
						.createCoordinatesByCanvas(realGridKnobs
								.getBorderCanvas());
				List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsMoveHelper
						.getOverlappedVirtualGridElementListAndSelectIt(coord,
								realGridKnobs.getRealGridElement());

				ResizeRealGridElementHelper.resizeRealGridElementRightSide(
						realGridKnobs.getKnobRightCanvas(),
						realGridKnobs.getRealGridElement(),
						coveredVirtualGridElementList);
			} else {
				ResizeRealGridElementHelper
						.findNearestSpaceWhenResizeRightToLeft(realGridKnobs
								.getKnobRightCanvas().getAbsoluteLeft(),
								realGridKnobs.getRealGridElement(), realGridKnobs
										.getBorderCanvas());
			}

			// Height is handled the same way: growth uses the potential virtual grid list, and
			// shrinking passes the bottom knob's absolute top.
			if (realGridKnobs.getRealGridElement().getHeight() < realGridKnobs
					.getBorderCanvas().getHeight()) {
				ResizeRealGridElementHelper.resizeRealGridElementBottomSide(
						realGridKnobs.getKnobBottomCanvas(),
						realGridKnobs.getRealGridElement(),
						realGridKnobs.getPotentialVirtualGridElementList());
			} else {
				ResizeRealGridElementHelper
						.findNearestSpaceWhenResizeBottomToTop(realGridKnobs
								.getKnobBottomCanvas().getAbsoluteTop(),
								realGridKnobs.getRealGridElement(), realGridKnobs
										.getBorderCanvas());
			}
		}
		// Sends this knob, not the whole knob set, to the back.
		sendToBack();
	}
}
