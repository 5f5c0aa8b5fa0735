/*
 * Drives the top-right corner knob, which resizes a grid element on both axes at once. A move
 * shifts the shared right and top knobs together, but only when both bounds hold. On release, if
 * resizing is allowed and the border overlaps no other real grid element, width and height are
 * settled independently and planning is updated. The shared drag state is then cleared.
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

public class RealGridKnobTopRight extends RealGridKnob{

	private RealGridKnobs realGridKnobs;
	
	public RealGridKnobTopRight(ResizeKnobPoint resizeKnobPoint, KnobType knobType,
			 RealGridKnobs realGridKnobs) {
		super(resizeKnobPoint, knobType);
		
		this.realGridKnobs = realGridKnobs;

		addEventListeners();
	}
	
	
	private void addEventListeners(){
		
		this.addDragRepositionMoveHandler(new DragRepositionMoveHandler() {
            public void onDragRepositionMove(DragRepositionMoveEvent event) {
            	dragRepositionMoveKnobTopRight(event);
	       }
		});

		this.addDragRepositionStopHandler(new DragRepositionStopHandler() {
            public void onDragRepositionStop(DragRepositionStopEvent event) {
            	dragRepositionStopKnobTopRight(event);
           }
        });
	}
	
	private void dragRepositionStopKnobTopRight(DragRepositionStopEvent event){
		
		//jesli mozemy rysowac nad innymi elementami
		if(realGridKnobs.canResizeMoveRealGridElement()){
			resizeTopRightRealGridElement();
		}

		
		// Selection is cleared before opacity is restored here; both run even when resizing was
		// refused.
		realGridKnobs.clearRealGridAndVirtualGridSelection();
		realGridKnobs.setOryginalOpacityRealGridElementWhenMoveOrSizeChange();
		realGridKnobs.afterStopEvent(event);
		RealGridKnobsHelper.updateRenderingPreviewBorder(realGridKnobs.getRealGridElement().getParentElement());
	}
	
	private void dragRepositionMoveKnobTopRight(DragRepositionMoveEvent event){
		
		
		//ani border nie moze byc mniejszy niz 1 
    	if(realGridKnobs.getKnobBottomCanvas().getAbsoluteTop() - 36 > event.getY() && realGridKnobs.getKnobLeftCanvas().getAbsoluteLeft() + 36 < event.getX()){
			
    		// The right knob gets pointer x minus its absolute left with no offset; for x 480 and
    		// a knob at 450, that is 30.
    		realGridKnobs.relocateRightKnob(event.getX() - realGridKnobs.getKnobRightCanvas().getAbsoluteLeft());
			// The top knob gets pointer y minus its absolute top; for y 150 and a knob at 120,
			// that is 30.
			realGridKnobs.relocateTopKnob(event.getY() - realGridKnobs.getKnobTopCanvas().getAbsoluteTop());
			realGridKnobs.bringToFront(true);		
    	}
    	
    	// This runs on every move event, so the highlight follows the current resize permission
    	// even when the knobs did not move.
    	if(realGridKnobs.canResizeMoveRealGridElement()){
    		realGridKnobs.setSelectionVirtualGridElementResize();
    	}else{
    		realGridKnobs.setSelectionRealGridElement();
    	}
	}
	
	
	private void resizeTopRightRealGridElement(){
		
		// If the border overlaps another real grid element, neither edge changes and planning is
		// not touched.
		if(!RealGridKnobsHelper.isBorderCoverAnyRealGrid(realGridKnobs.getBorderCanvas(),realGridKnobs.getRealGridElement())){
        	//jesli rozmiar realGrida jest mniejszy niz border rysujemy element od nowa
        	if(realGridKnobs.getRealGridElement().getWidth() < realGridKnobs.getBorderCanvas().getWidth()){
        		// The right side is resized against the virtual elements overlapped by the
        		// border's own coordinates, which the helper also selects, rather than the group's
        		// potential list.
        		ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(realGridKnobs.getBorderCanvas());
        		List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsMoveHelper.getOverlappedVirtualGridElementListAndSelectIt(coord, realGridKnobs.getRealGridElement());
        		ResizeRealGridElementHelper.resizeRealGridElementRightSide(realGridKnobs.getKnobRightCanvas(), realGridKnobs.getRealGridElement(),coveredVirtualGridElementList);
        	}else{
        		// An element at least as wide as the border is fitted using the right knob's final
        		// absolute left.
        		ResizeRealGridElementHelper.findNearestSpaceWhenResizeRightToLeft(realGridKnobs.getKnobRightCanvas().getAbsoluteLeft(), realGridKnobs.getRealGridElement(),realGridKnobs.getBorderCanvas());
        	}

        	// Height is settled separately from width, so one axis can be redrawn while the other
        	// is fitted.
        	if(realGridKnobs.getRealGridElement().getHeight() < realGridKnobs.getBorderCanvas().getHeight()){
        		ResizeRealGridElementHelper.resizeRealGridElementTopSide(realGridKnobs.getKnobTopCanvas(), realGridKnobs.getRealGridElement(), realGridKnobs.getPotentialVirtualGridElementList());
        	}else{
        		ResizeRealGridElementHelper.findNearestSpaceWhenResizeTopToBottom(realGridKnobs.getKnobTopCanvas().getAbsoluteTop(), realGridKnobs.getRealGridElement(),realGridKnobs.getBorderCanvas());
        	}
        	
        	RealGridKnobsHelper.changeRealGridElementPlanning(realGridKnobs.getRealGridElement());
		}
		// This acts on this knob, not on the group, and runs only when resizing was allowed.
		sendToBack();
	}
}
