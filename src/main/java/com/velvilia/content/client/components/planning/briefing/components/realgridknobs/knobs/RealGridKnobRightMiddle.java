/*
 * Drives the right-middle resize knob of a grid element. Each move event shifts the shared right
 * knob toward the pointer and chooses the selection to show. On release, the element's right edge
 * is resized or fitted to the border, and then the group's opacity, selection and stacking are
 * reset. Shared state lives in the RealGridKnobs passed to the constructor, where the move
 * handler's knob position is what the stop handler reads.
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

public class RealGridKnobRightMiddle extends RealGridKnob{

	private RealGridKnobs realGridKnobs;
	
	public RealGridKnobRightMiddle(ResizeKnobPoint resizeKnobPoint, KnobType knobType,
			RealGridKnobs realGridKnobs) {
		super(resizeKnobPoint, knobType);
		
		this.realGridKnobs = realGridKnobs;

		addEventListeners();
	}
	
	
	
	private void addEventListeners(){
		
		this.addDragRepositionMoveHandler(new DragRepositionMoveHandler() {
            public void onDragRepositionMove(DragRepositionMoveEvent event) {
            	dragRepositionMoveKnobRightMiddle(event);
	       }
		});

		this.addDragRepositionStopHandler(new DragRepositionStopHandler() {
            public void onDragRepositionStop(DragRepositionStopEvent event) {
            	dragRepositionStopKnobRightMiddle(event);
           }
        });
	}
	
	
	private void dragRepositionStopKnobRightMiddle(DragRepositionStopEvent event) {
	

		// The geometry change is guarded by the group's permission, but the cleanup below runs
		// even when resizing was refused.
		if(realGridKnobs.canResizeMoveRealGridElement()){
			
			//jesli rozmiar realGrida jest mniejszy niz border rysujemy element od nowa
			if(realGridKnobs.getRealGridElement().getWidth() < realGridKnobs.getBorderCanvas().getWidth()){
				ResizeRealGridElementHelper.resizeRealGridElementRightSide(realGridKnobs.getKnobRightCanvas(), realGridKnobs.getRealGridElement(), realGridKnobs.getPotentialVirtualGridElementList());
			}else{
				// When the element is at least as wide as the border, the right knob's final
				// absolute left is used to fit the element against the border.
				ResizeRealGridElementHelper.findNearestSpaceWhenResizeRightToLeft(realGridKnobs.getKnobRightCanvas().getAbsoluteLeft(), realGridKnobs.getRealGridElement(),realGridKnobs.getBorderCanvas());
			}
		}
		
		realGridKnobs.setOryginalOpacityRealGridElementWhenMoveOrSizeChange();
		realGridKnobs.clearRealGridAndVirtualGridSelection();
		realGridKnobs.sendToBack();
		realGridKnobs.afterStopEvent(event);
		RealGridKnobsHelper.updateRenderingPreviewBorder(realGridKnobs.getRealGridElement().getParentElement());
	}
	
	
	//przesuwanie
    private void dragRepositionMoveKnobRightMiddle(DragRepositionMoveEvent event) {
		
    	//ani border nie moze byc mniejszy niz 1 
    	if(realGridKnobs.getKnobLeftCanvas().getAbsoluteLeft() + 36 < event.getX()){
    			// The knob moves only while pointer x is more than 36 right of the left knob: with
    			// the left knob at 200, x must be at least 237. The argument is pointer x minus
    			// the right knob's absolute left with no extra offset, so x 480 against a knob at
    			// 450 passes 30.
    			realGridKnobs.relocateRightKnob(event.getX() - realGridKnobs.getKnobRightCanvas().getAbsoluteLeft());
			realGridKnobs.bringToFront(true);
		}
		
		// The selection is refreshed on every move event, whether or not the knob moved.
		if(realGridKnobs.canResizeMoveRealGridElement()){
			realGridKnobs.setSelectionVirtualGridElementResize();
		}else{
			realGridKnobs.setSelectionRealGridElement();
		}
	}
}
