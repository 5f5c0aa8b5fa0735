/*
 * Drives the top-middle resize knob, which changes only a grid element's top edge. Each move
 * shifts the shared top knob toward the pointer and refreshes the selection. On release, if
 * resizing is allowed, the top side is redrawn or fitted to the border, and planning is updated.
 * Afterwards the group's opacity, selection, stacking and stop handling are reset from the shared
 * RealGridKnobs.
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

public class RealGridKnobTopMiddle extends RealGridKnob{
	
	
	private RealGridKnobs realGridKnobs;
	
	public RealGridKnobTopMiddle(ResizeKnobPoint resizeKnobPoint, KnobType knobType,RealGridKnobs realGridKnobs) {
		super(resizeKnobPoint, knobType);
		this.realGridKnobs = realGridKnobs;

		addEventListeners();
	}

	
	private void addEventListeners(){
		
		this.addDragRepositionMoveHandler(new DragRepositionMoveHandler() {
            public void onDragRepositionMove(DragRepositionMoveEvent event) {
            	dragRepositionMoveKnobTopMiddle(event);
	       }
		});

		this.addDragRepositionStopHandler(new DragRepositionStopHandler() {
            public void onDragRepositionStop(DragRepositionStopEvent event) {
            	dragRepositionStopKnobTopMiddle(event);
           }
        });
	}
	
	private void dragRepositionStopKnobTopMiddle(DragRepositionStopEvent event){
		

		// Only the vertical axis is checked here; width is left as it is.
		if(realGridKnobs.canResizeMoveRealGridElement()){
			if(realGridKnobs.getRealGridElement().getHeight() < realGridKnobs.getBorderCanvas().getHeight()){
				ResizeRealGridElementHelper.resizeRealGridElementTopSide(realGridKnobs.getKnobTopCanvas(), realGridKnobs.getRealGridElement(), realGridKnobs.getPotentialVirtualGridElementList());
			}else{
				// An element at least as tall as the border is fitted using the top knob's final
				// absolute top.
				ResizeRealGridElementHelper.findNearestSpaceWhenResizeTopToBottom(realGridKnobs.getKnobTopCanvas().getAbsoluteTop(), realGridKnobs.getRealGridElement(),realGridKnobs.getBorderCanvas());
			}
			RealGridKnobsHelper.changeRealGridElementPlanning(realGridKnobs.getRealGridElement());
		}
		
		// The cleanup runs whether or not the resize went ahead.
		realGridKnobs.setOryginalOpacityRealGridElementWhenMoveOrSizeChange();
		realGridKnobs.clearRealGridAndVirtualGridSelection();
		realGridKnobs.sendToBack();
		realGridKnobs.afterStopEvent(event);
		RealGridKnobsHelper.updateRenderingPreviewBorder(realGridKnobs.getRealGridElement().getParentElement());
	}
	
	private void dragRepositionMoveKnobTopMiddle(DragRepositionMoveEvent event){
		
    	// The knob moves only while pointer y is more than 36 above the bottom knob's top: with
    	// the bottom at 400, y may be at most 363. The argument is pointer y minus the top knob's
    	// absolute top, so y 150 with the knob at 120 passes 30.
    	if(realGridKnobs.getKnobBottomCanvas().getAbsoluteTop() - 36 > event.getY()){
			
    			realGridKnobs.relocateTopKnob(event.getY() - realGridKnobs.getKnobTopCanvas().getAbsoluteTop());
			realGridKnobs.bringToFront(true);		
    	}
    	
    	// The selection is refreshed on every move event, even when the bounds check refused the
    	// move.
    	if(realGridKnobs.canResizeMoveRealGridElement()){
    		realGridKnobs.setSelectionVirtualGridElementResize();
    	}else{
    		realGridKnobs.setSelectionRealGridElement();
    	}
	}
}
