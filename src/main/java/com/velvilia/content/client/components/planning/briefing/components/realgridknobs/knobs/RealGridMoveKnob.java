/*
 * Provides a 16-pixel drag handle for a real grid element, and marks what the element's border
 * overlaps while it is dragged. On each drag-move step the pointer offset goes to the shared
 * RealGridKnobs. Then either the overlapped virtual grid cells and real grid elements are
 * highlighted, when moving is allowed, or any virtual grid selection is cleared. On drag stop the
 * element is resized to the selected virtual grid when allowed, selections are cleared, the
 * preview border is refreshed, the knobs are restarted and the element is reselected. The corner
 * and rectangle helpers reduce a list of virtual grid elements to their common bounding box.
 */
package com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobs;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobsHelper;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobsMoveHelper;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.helpers.MoveSelectionHelper;
import com.velvilia.content.client.utils.ImagesUtils;
import com.velvilia.content.client.utils.ImagesUtils.Coordinates;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLFlow;
import com.smartgwt.client.widgets.events.DragRepositionMoveEvent;
import com.smartgwt.client.widgets.events.DragRepositionMoveHandler;
import com.smartgwt.client.widgets.events.DragRepositionStopEvent;
import com.smartgwt.client.widgets.events.DragRepositionStopHandler;
import com.smartgwt.client.widgets.events.MouseDownEvent;
import com.smartgwt.client.widgets.events.MouseDownHandler;
import com.smartgwt.client.widgets.events.MouseUpEvent;
import com.smartgwt.client.widgets.events.MouseUpHandler;

import java.util.ArrayList;
import java.util.List;

public class RealGridMoveKnob extends HTMLFlow {

	/**
	 * Shared owner of the element, border canvas and knob state; every handler reads and changes
	 * the grid through it.
	 */
	private RealGridKnobs		realGridKnobs;
	/**
	 * Passed unchanged to BriefingSelectionService when the element is reselected after a drop.
	 */
	private String				eventIdentifier;

	public RealGridMoveKnob(RealGridKnobs realGridKnobs, String eventIdentifier) {
		super();
		this.realGridKnobs = realGridKnobs;
		this.eventIdentifier = eventIdentifier;
		setProperties();
		addEventListeners();
	}

	/**
	 * Renders as a fixed 16 by 16 fragment holding an inline SVG in the knobs colour;
	 * setCanDragReposition makes the framework fire the reposition events handled below.
	 */
	private void setProperties() {
		setContentsType(ContentsType.FRAGMENT);
		setShowEdges(false);
		setHeight(16);
		setWidth(16);
		setContents("<svg version=\"1.1\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" x=\"0px\" y=\"0px\" viewBox=\"0 0 1000 1000\" enable-background=\"new 0 0 1000 1000\" xml:space=\"preserve\">\r\n"
				+
				"<g><g transform=\"translate(0.000000,511.000000) scale(0.100000,-0.100000)\"><path fill=\""
				+ RealGridKnobs.KNOBS_COLOR
				+ "\" d=\"M4988.8,4896c-34.4-17.2-477.1-444.9-982.1-949.9c-992.9-999.3-967.1-967.1-930.6-1162.7c19.3-105.3,152.6-234.2,260-255.7c176.2-32.2,210.6-6.4,853.2,631.8l595.3,595.3V2104.3V456H3028.9H1273.1l539.4,543.7c298.7,298.7,552.3,569.5,563.1,601.7c105.3,277.2-135.4,550.2-412.6,466.4c-77.4-21.5-221.4-156.9-943.5-876.8C548.8,722.5,151.2,309.8,131.9,271.1c-38.7-79.5-43-217.1-8.6-303c21.5-58,1555.9-1618.3,1723.6-1751.5c96.7-77.4,253.6-103.2,358.9-60.2c90.3,36.5,189.1,156.9,206.3,249.3c32.2,174.1,2.1,214.9-588.8,810.2l-550.2,552.3h1755.8h1755.8v-1648.3v-1648.4l-606,603.9c-655.5,651.2-659.8,655.5-848.9,618.9c-105.3-19.4-234.2-148.3-253.6-253.6c-36.5-195.6-64.5-163.3,952-1179.9c1016.5-1016.5,982.1-988.6,1179.8-952c70.9,12.9,197.7,128.9,1020.8,952c1014.4,1014.4,988.6,984.3,954.2,1177.7c-19.3,101-156.9,238.6-257.9,257.9c-187,34.4-191.3,30.1-844.6-621.1l-608.2-606v1650.5v1648.3h1626.9h1626.9l-550.2-552.3c-580.3-586.7-616.8-634-591-793c19.3-109.6,92.4-214.9,180.5-255.7c118.2-55.9,279.4-36.5,384.7,47.3c47.3,36.5,447,434.1,891.9,881.1c874.7,876.8,881.1,887.6,848.9,1074.5c-15,73.1-118.2,184.8-900.5,971.4c-500.7,500.7-915.5,900.5-954.2,917.7c-94.6,40.8-169.8,38.7-272.9-12.9c-122.5-58-189.1-165.5-189.1-296.6c0-58,10.7-128.9,25.8-156.9s268.6-296.6,565.2-593.2L8704.6,456H7088.5H5472.4v1648.3v1648.3l608.2-603.9c515.8-513.6,616.8-606,685.6-618.9c242.8-45.1,451.3,152.6,414.8,395.4c-12.9,96.7-36.5,122.5-930.5,1016.5c-502.9,505-947.7,934.9-984.3,952C5182.2,4932.5,5074.8,4934.7,4988.8,4896z\"/></g></g>\r\n"
				+
				"</svg>");
		setCanDragReposition(true);
	}

	private void addEventListeners() {
		// Pressing raises the knobs and turns the border image on; the mouse-up handler sends the
		// knobs back again.
		addMouseDownHandler(new MouseDownHandler() {
			public void onMouseDown(MouseDownEvent event) {
				realGridKnobs.bringToFront(true);
				realGridKnobs.setBorderImage(true);
			}
		});

		addMouseUpHandler(new MouseUpHandler() {
			public void onMouseUp(MouseUpEvent event) {
				realGridKnobs.sendToBack();
				// Cancelling stops the framework's default handling of the mouse-up.
				event.cancel();
			}
		});

		addDragRepositionMoveHandler(new DragRepositionMoveHandler() {
			public void onDragRepositionMove(DragRepositionMoveEvent event) {
				dragRepositionMove(event);
			}
		});

		addDragRepositionStopHandler(new DragRepositionStopHandler() {

			public void onDragRepositionStop(DragRepositionStopEvent event) {
				dragRepositionStop(event);
			}
		});
	}

	/**
	 * Opacity is restored both before and after the resize step. The resize runs only while moving
	 * is permitted and reads the virtual grid selection made during the move, so the selection may
	 * only be cleared after it.
	 */
	private void dragRepositionStop(DragRepositionStopEvent event) {
		realGridKnobs.setOryginalOpacityRealGridElementWhenMoveOrSizeChange();
		if (realGridKnobs.canResizeMoveRealGridElement()) {
			RealGridKnobsMoveHelper.changeSizeRealGridElementBySelectedVirtualGrid(realGridKnobs.getRealGridElement());
		}
		realGridKnobs.setOryginalOpacityRealGridElementWhenMoveOrSizeChange();
		realGridKnobs.clearRealGridAndVirtualGridSelection();
		// The preview border is refreshed on the parent element once the element's size and
		// selection are settled.
		RealGridKnobsHelper.updateRenderingPreviewBorder(realGridKnobs.getRealGridElement().getParentElement());
		afterStopEvent(event);
	}

	/**
	 * Runs on each drag step. x1 and y1 subtract the knob's absolute position plus 8, half of its
	 * 16-pixel size, giving the pointer's offset from the knob centre: a pointer at x 120 over a
	 * knob whose left is 100 gives x1 = 12.
	 */
	private void dragRepositionMove(DragRepositionMoveEvent event) {
		int x1 = event.getX() - getAbsoluteLeft() - 8;
		int y1 = event.getY() - getAbsoluteTop() - 8;

		realGridKnobs.relocateAllElements(x1, y1);
		realGridKnobs.bringToFront(true);

		// When moving is allowed, overlapped cells are marked and the border image shows only if
		// some virtual grid element ended up selected; otherwise the virtual grid selection is
		// removed and the element itself is shown as selected.
		if (realGridKnobs.canResizeMoveRealGridElement()) {
			setSelectionVirtualGridElementMove();
			if (RealGridKnobsHelper.getSelectedVirtualGridElementList(realGridKnobs.getRealGridElement()).isEmpty()) {
				realGridKnobs.setBorderImage(false);
			} else {
				realGridKnobs.setBorderImage(true);
			}
		} else {
			realGridKnobs.setBorderImage(false);
			RealGridKnobsHelper.removeSelectionFromVirtualGrid(realGridKnobs.getRealGridElement().getParentElement());
			realGridKnobs.setSelectionRealGridElement();
		}
	}

	/**
	 * Final stage of a drop: the knobs are rebuilt, the stop event is cancelled so the framework
	 * skips its default drop handling, and the element is selected again through the left-click
	 * path.
	 */
	private void afterStopEvent(DragRepositionStopEvent event) {
		realGridKnobs.restartKnobs();
		event.cancel();
		BriefingSelectionService.selectByLeftClick(realGridKnobs.getRealGridElement(), false, eventIdentifier);
	}

	/**
	 * Lowers the element's opacity and collects, from the border canvas bounds, the virtual grid
	 * and real grid elements it overlaps. Overlapped real grid elements get a selection border. A
	 * single overlapped virtual cell with no real overlap is marked directly as the move target;
	 * in every other case overlap areas are recorded and getElementToSelect decides which cells
	 * get an accept border.
	 */
	private void setSelectionVirtualGridElementMove() {
		realGridKnobs.setNewOpacityRealGridElementWhenMoveOrSizeChangeTo25();
		ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(realGridKnobs.getBorderCanvas());
		List<VirtualGridElement> overlappedVirtualGridElementList = RealGridKnobsMoveHelper.getOverlappedVirtualGridElementList(coord, realGridKnobs.getRealGridElement(), true);
		List<RealGridElement> overlappedRealGridElementList = RealGridKnobsMoveHelper.getOverlappedRealGridElementList(coord, realGridKnobs.getRealGridElement(), true);
		if (!overlappedRealGridElementList.isEmpty()) {
			for (RealGridElement realGridElement : overlappedRealGridElementList) {
				realGridElement.setSelectionBorder();
			}
		}
		if (overlappedVirtualGridElementList.size() == 1 && overlappedRealGridElementList.isEmpty()) {
			overlappedVirtualGridElementList.get(0).setSelectionBorder(realGridKnobs.getRealGridElement(), VirtualGridElement.ChangeOfPossitionActionType.MOVE);
			return;
		}

		setSurfaceAreaVirtualGridElement(overlappedVirtualGridElementList);
		List<VirtualGridElement> selectionList = getElementToSelect(overlappedVirtualGridElementList);
		for (VirtualGridElement virtualGridElement : selectionList) {
			virtualGridElement.setAcceptBorder();
		}
	}

	/**
	 * Returns the input list when it holds one element or none, since an empty list has no
	 * bounding rectangle. For two or more, it takes the bounding rectangle of the overlapped
	 * cells, finds each virtual grid element overlapping that rectangle and lets
	 * MoveSelectionHelper choose among them against the element's planned rectangle.
	 */
	private List<VirtualGridElement> getElementToSelect(List<VirtualGridElement> overlappedVirtualGridElementList) {
		if (overlappedVirtualGridElementList.size() == 1) {
			return overlappedVirtualGridElementList;
		}
		List<VirtualGridElement> vgElementList = new ArrayList<VirtualGridElement>();
		Coordinates coordinates = getRectangleCoordinates(overlappedVirtualGridElementList);
		if (coordinates == null) {
			return overlappedVirtualGridElementList;
		}

		Coordinates coord = getRectangleCoordinates(overlappedVirtualGridElementList);
		List<VirtualGridElement> overlappedVirtualGridElementListTMP = RealGridKnobsMoveHelper.getOverlappedVirtualGridElementList(coord, realGridKnobs.getRealGridElement(), true);

		// The planned rectangle comes from the planning's corner positions; corners at x 100 and x
		// 250 give a width of 150.
		Coordinates coordRealGrid = new Coordinates();
		coordRealGrid.setHeight(realGridKnobs.getRealGridElement().getPlanning().getyPosBottomRight() - realGridKnobs.getRealGridElement().getPlanning().getyPosTopLeft());
		coordRealGrid.setWidth(realGridKnobs.getRealGridElement().getPlanning().getxPosBottomRight() - realGridKnobs.getRealGridElement().getPlanning().getxPosTopLeft());

		coordRealGrid.setLeft(realGridKnobs.getRealGridElement().getPlanning().getxPosTopLeft());
		coordRealGrid.setTop(realGridKnobs.getRealGridElement().getPlanning().getyPosTopLeft());

		// the helper applies the selection itself, so nothing is returned for further marking
		MoveSelectionHelper helper = new MoveSelectionHelper();
		// The helper canvas must be prepared before selection and disposed afterwards, in this
		// order.
		helper.prepareHelperCanvas(overlappedVirtualGridElementListTMP);
		helper.selectVirtualGrids(coordRealGrid, realGridKnobs.getRealGridElement());
		helper.disposeCanvas();
		return vgElementList;
	}

	/**
	 * Builds the bounding box of the list: the top-left comes from the smallest left and top, the
	 * size from the largest right and bottom edges. For elements at left 10, top 20, 30 by 40 and
	 * at left 50, top 5, 10 by 10, the result is left 10, top 5, width 50, height 55. Returns null
	 * for an empty list.
	 */
	private Coordinates getRectangleCoordinates(List<VirtualGridElement> list) {
		Coordinates minLeftTopCorner = getMinTopLeftCorner(list);
		Coordinates maxBottomRightCorner = getMaxBottomRightCorner(list);
		if (minLeftTopCorner != null && maxBottomRightCorner != null) {
			minLeftTopCorner.setHeight(maxBottomRightCorner.getTop() - minLeftTopCorner.getTop());
			minLeftTopCorner.setWidth(maxBottomRightCorner.getLeft() - minLeftTopCorner.getLeft());
			return minLeftTopCorner;
		}
		return null;
	}

	/**
	 * Shrinks the list in place. It takes the list's bounding rectangle and finds the parent's
	 * virtual grid elements overlapping it. If the list has at least two entries and that count is
	 * non-zero but differs from the list size, the entry with the smallest overlap area is dropped
	 * and the check repeats. An empty list or a missing rectangle leaves the list unchanged.
	 */
	private void removeVirtualGridElementFromListWhichNotContainsDropRectangle(List<VirtualGridElement> list) {
		if (list.isEmpty()) {
			return;
		}
		Coordinates minLeftTopCorner = getMinTopLeftCorner(list);
		Coordinates maxBottomRightCorner = getMaxBottomRightCorner(list);
		if (minLeftTopCorner != null && maxBottomRightCorner != null) {
			minLeftTopCorner.setHeight(maxBottomRightCorner.getTop() - minLeftTopCorner.getTop());
			minLeftTopCorner.setWidth(maxBottomRightCorner.getLeft() - minLeftTopCorner.getLeft());
		} else {
			return;
		}

		List<VirtualGridElement> vgElementOverlappedList = RealGridKnobsMoveHelper.getOverlappedVirtualGridElementList(minLeftTopCorner, realGridKnobs.getRealGridElement().getParentElement());
		if (list.size() >= 2 && !vgElementOverlappedList.isEmpty()) {
			if (vgElementOverlappedList.size() != list.size()) {
				removeLowestSurfaceElementFromList(list);
			}
		} else {
			return;
		}
	}

	/**
	 * Picks the entry with the smallest stored overlap area, keeping the first one on a tie. It
	 * clears that entry's border, removes it and calls back into the rectangle check. Each round
	 * removes one entry, so the mutual recursion ends by the time the list falls below two
	 * entries.
	 */
	private void removeLowestSurfaceElementFromList(List<VirtualGridElement> list) {
		VirtualGridElement lowestSurface = null;
		for (VirtualGridElement virtualGridElement : list) {
			if (lowestSurface == null) {
				lowestSurface = virtualGridElement;
			} else {
				if (lowestSurface.getOverlapSurfaceArea() > virtualGridElement.getOverlapSurfaceArea()) {
					lowestSurface = virtualGridElement;
				}
			}
		}
		if (lowestSurface != null) {
			lowestSurface.removeBorder();
			list.remove(lowestSurface);
			removeVirtualGridElementFromListWhichNotContainsDropRectangle(list);
		}
	}

	/**
	 * Stores each element's overlap with the border canvas on the element itself;
	 * removeLowestSurfaceElementFromList reads these values back, so this must run before it.
	 */
	private void setSurfaceAreaVirtualGridElement(List<VirtualGridElement> list) {

		for (VirtualGridElement vgElement : list) {
			vgElement.setOverlapSurfaceArea(RealGridKnobsHelper.getOverlapingSurfaceArea(realGridKnobs.getBorderCanvas(), vgElement));
		}
	}

	/**
	 * Returns a new Coordinates holding the smallest left and top over the list, or null when the
	 * list is empty; the elements themselves are not changed.
	 */
	private Coordinates getMinTopLeftCorner(List<VirtualGridElement> list) {
		Coordinates minLeftTopCorner = null;
		for (VirtualGridElement vgElement : list) {
			if (minLeftTopCorner == null) {
				minLeftTopCorner = new Coordinates();
				setTopLeftCorner(minLeftTopCorner, vgElement);
			} else {
				if (minLeftTopCorner.getLeft() >= vgElement.getLeft()) {
					minLeftTopCorner.setLeft(vgElement.getLeft());
				}
				if (minLeftTopCorner.getTop() >= vgElement.getTop()) {
					minLeftTopCorner.setTop(vgElement.getTop());
				}
			}
		}
		return minLeftTopCorner;
	}

	private void setTopLeftCorner(Coordinates minLeftTopCorner, VirtualGridElement vgElement) {
		minLeftTopCorner.setLeft(vgElement.getLeft());
		minLeftTopCorner.setTop(vgElement.getTop());
	}

	/**
	 * Returns a point rather than a box: its left holds the largest right edge and its top the
	 * largest bottom edge, or null for an empty list.
	 */
	private Coordinates getMaxBottomRightCorner(List<VirtualGridElement> list) {
		Coordinates maxBottomRightCorner = null;
		for (VirtualGridElement vgElement : list) {
			if (maxBottomRightCorner == null) {
				maxBottomRightCorner = new Coordinates();
				setBottomRightCorner(maxBottomRightCorner, vgElement);
			} else {
				if (maxBottomRightCorner.getTop() <= vgElement.getTop() + vgElement.getHeight()) {
					maxBottomRightCorner.setTop(vgElement.getTop() + vgElement.getHeight());
				}
				if (maxBottomRightCorner.getLeft() <= vgElement.getLeft() + vgElement.getWidth()) {
					maxBottomRightCorner.setLeft(vgElement.getLeft() + vgElement.getWidth());
				}
			}
		}
		return maxBottomRightCorner;
	}

	/**
	 * Writes the element's right edge into left and its bottom edge into top.
	 */
	private void setBottomRightCorner(Coordinates maxLeftTopCorner, VirtualGridElement vgElement) {
		maxLeftTopCorner.setLeft(vgElement.getLeft() + vgElement.getWidth());
		maxLeftTopCorner.setTop(vgElement.getTop() + vgElement.getHeight());
	}

}
