/*
 * Bottom middle knob that changes only the height of a real grid element. While dragged, it moves
 * the bottom knob through the shared RealGridKnobs as long as the pointer stays more than 36px
 * below the top knob, and it refreshes the selection on every move. On drag stop, it adjusts the
 * bottom side if resizing is allowed. It then restores opacity, clears the selection, sends the
 * knob set to the back, runs the shared stop handling and refreshes the parent's preview border.
 */
package com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs;

import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobs;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobsHelper;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.ResizeRealGridElementHelper;
import com.smartgwt.client.types.KnobType;
import com.smartgwt.client.types.ResizeKnobPoint;
import com.smartgwt.client.widgets.events.DragRepositionMoveEvent;
import com.smartgwt.client.widgets.events.DragRepositionMoveHandler;
import com.smartgwt.client.widgets.events.DragRepositionStopEvent;
import com.smartgwt.client.widgets.events.DragRepositionStopHandler;

/**
 * Handles moving bottom middle real grid element knob
 * 
 * 
 */
public class RealGridKnobBottomMiddle extends RealGridKnob {

	private RealGridKnobs realGridKnobs;

	public RealGridKnobBottomMiddle(ResizeKnobPoint resizeKnobPoint,
			KnobType knobType, RealGridKnobs realGridKnobs) {
		super(resizeKnobPoint, knobType);
		this.realGridKnobs = realGridKnobs;
		addEventListeners();
	}

	private void addEventListeners() {
		addDragRepositionMoveHandler(new DragRepositionMoveHandler() {

			@Override
			public void onDragRepositionMove(DragRepositionMoveEvent event) {
				dragRepositionMoveKnobBottomMiddle(event);
			}
		});

		addDragRepositionStopHandler(new DragRepositionStopHandler() {

			@Override
			public void onDragRepositionStop(DragRepositionStopEvent event) {
				dragRepositionStopKnobBottomMiddle(event);
			}
		});
	}

	private void dragRepositionStopKnobBottomMiddle(DragRepositionStopEvent event) {
		if (realGridKnobs.canResizeMoveRealGridElement()) {
			// A border taller than the element means the bottom side was pulled down, so it is
			// resized against the potential virtual grid list. Otherwise
			// findNearestSpaceWhenResizeBottomToTop gets the bottom knob's absolute top.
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

		realGridKnobs.setOryginalOpacityRealGridElementWhenMoveOrSizeChange();
		realGridKnobs.clearRealGridAndVirtualGridSelection();
		realGridKnobs.sendToBack();
		realGridKnobs.afterStopEvent(event);
		RealGridKnobsHelper.updateRenderingPreviewBorder(realGridKnobs
				.getRealGridElement().getParentElement());
	}

	private void dragRepositionMoveKnobBottomMiddle(DragRepositionMoveEvent event) {
		// Only the vertical limit is checked. For example, with the top knob at 200, a pointer y
		// of 236 is rejected and 237 is accepted.
		if ((realGridKnobs.getKnobTopCanvas().getAbsoluteTop()
				+ RealGridKnobBorderCanvas.BORDER_IMAGE_MIN_SIZE <
				event.getY())) {

			// The offset is measured from the bottom knob's current absolute top, so a pointer
			// 10px below it passes 10.
			realGridKnobs.relocateBottomKnob(event.getY()
					- realGridKnobs.getKnobBottomCanvas().getAbsoluteTop());
			realGridKnobs.bringToFront(true);
		}
		// Runs even when the knob was not moved, so the selection always reflects the current
		// border.
		if (realGridKnobs.canResizeMoveRealGridElement()) {
			// check which virtual real grid element are inside or overlap real
			// grid element after moving
			realGridKnobs.setSelectionVirtualGridElementResize();
		} else {
			realGridKnobs.setSelectionRealGridElement();
		}
	}

}
