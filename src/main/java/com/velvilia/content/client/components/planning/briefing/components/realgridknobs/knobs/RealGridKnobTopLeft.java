/*
 * Drives the top-left corner knob, which resizes a grid element on both axes at once. A move
 * shifts the shared left and top knobs together, but only when both bounds hold. On release, if
 * resizing is allowed and the border overlaps no other real grid element, width and height are
 * settled independently and planning is updated. The drag state in the shared RealGridKnobs is
 * then reset.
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

public class RealGridKnobTopLeft extends RealGridKnob{
	
	private RealGridKnobs realGridKnobs;
	
	public RealGridKnobTopLeft(ResizeKnobPoint resizeKnobPoint, KnobType knobType,RealGridKnobs realGridKnobs) {
		super(resizeKnobPoint,knobType);
		
		this.realGridKnobs = realGridKnobs;
		
		addEventListeners();
	}
	
	
	private void addEventListeners(){
		
		this.addDragRepositionMoveHandler(new DragRepositionMoveHandler() {
            public void onDragRepositionMove(DragRepositionMoveEvent event) {
            	dragRepositionMoveKnobTopLeft(event);
	       }
		});

		this.addDragRepositionStopHandler(new DragRepositionStopHandler() {
            public void onDragRepositionStop(DragRepositionStopEvent event) {
            	dragRepositionStopKnobTopLeft(event);
           }
        });
		
	}
	
	private void dragRepositionStopKnobTopLeft(DragRepositionStopEvent event){

		// When resizing is refused, only the cleanup below runs, and the element keeps its old
		// geometry.
		if(realGridKnobs.canResizeMoveRealGridElement()){
			resizeTopLeftRealGridElement();
		}
		
		realGridKnobs.setOryginalOpacityRealGridElementWhenMoveOrSizeChange();
		realGridKnobs.clearRealGridAndVirtualGridSelection();
		realGridKnobs.afterStopEvent(event);
		RealGridKnobsHelper.updateRenderingPreviewBorder(realGridKnobs.getRealGridElement().getParentElement());
	}
	
	private void dragRepositionMoveKnobTopLeft(DragRepositionMoveEvent event){
		
		//ani border nie moze byc mniejszy niz 1 
    	if(realGridKnobs.getKnobBottomCanvas().getAbsoluteTop() - 36 > event.getY() && realGridKnobs.getKnobRightCanvas().getAbsoluteLeft() - 36 > event.getX()){
			
    			// The left knob gets pointer x minus its absolute left minus 6; for x 300 and a
    			// knob at 250, that is 44.
    			realGridKnobs.relocateLeftKnob(event.getX() - realGridKnobs.getKnobLeftCanvas().getAbsoluteLeft() - 6);
			// The top knob gets pointer y minus its absolute top with no extra offset; for y 150
			// and a knob at 120, that is 30.
			realGridKnobs.relocateTopKnob(event.getY() - realGridKnobs.getKnobTopCanvas().getAbsoluteTop());
			realGridKnobs.bringToFront(true);		
    	}
    	
    	// This runs on every move event, so the highlight tracks the current resize permission
    	// even when the knobs stayed put.
    	if(realGridKnobs.canResizeMoveRealGridElement()){
    		realGridKnobs.setSelectionVirtualGridElementResize();
    	}else{
    		realGridKnobs.setSelectionRealGridElement();
    	}
		
	}
	
	
	private void resizeTopLeftRealGridElement(){
		
		// If the border overlaps another real grid element, no edge changes and planning is not
		// touched.
		if(!RealGridKnobsHelper.isBorderCoverAnyRealGrid(realGridKnobs.getBorderCanvas(),realGridKnobs.getRealGridElement())){
        	//jesli rozmiar realGrida jest mniejszy niz border rysujemy element od nowa
        	if(realGridKnobs.getRealGridElement().getWidth() < realGridKnobs.getBorderCanvas().getWidth()){
        		// Unlike the middle knobs, the left side is resized against the virtual elements
        		// overlapped by the border's own coordinates, which that helper also selects,
        		// instead of the group's potential list.
        		ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(realGridKnobs.getBorderCanvas());
        		List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsMoveHelper.getOverlappedVirtualGridElementListAndSelectIt(coord, realGridKnobs.getRealGridElement());
        		ResizeRealGridElementHelper.resizeRealGridElementLeftSide(realGridKnobs.getKnobLeftCanvas(), realGridKnobs.getRealGridElement(),coveredVirtualGridElementList);
        	}else{
        		ResizeRealGridElementHelper.findNearestSpaceWhenResizeLeftToRight(realGridKnobs.getKnobLeftCanvas().getAbsoluteLeft(), realGridKnobs.getRealGridElement(),realGridKnobs.getBorderCanvas());
        	}

        	// Height is decided separately from width, so one axis can be redrawn while the other
        	// is fitted to the border.
        	if(realGridKnobs.getRealGridElement().getHeight() < realGridKnobs.getBorderCanvas().getHeight()){
        		ResizeRealGridElementHelper.resizeRealGridElementTopSide(realGridKnobs.getKnobTopCanvas(), realGridKnobs.getRealGridElement(), realGridKnobs.getPotentialVirtualGridElementList());
        	}else{
        		// An element at least as tall as the border is fitted using the top knob's final
        		// absolute top.
        		ResizeRealGridElementHelper.findNearestSpaceWhenResizeTopToBottom(realGridKnobs.getKnobTopCanvas().getAbsoluteTop(), realGridKnobs.getRealGridElement(),realGridKnobs.getBorderCanvas());
        	}
        	
        	RealGridKnobsHelper.changeRealGridElementPlanning(realGridKnobs.getRealGridElement());
		}
		
		// This acts on this knob rather than the group, and is reached only when resizing was
		// allowed.
		sendToBack();
	}

}
