/*
 * Decides, for a real grid element being moved over a page, which virtual grid cells get an accept
 * border. prepareHelperCanvas must run first: it wraps each VirtualGridElement in a VirtualCanvas
 * sized from its page template element, parents them on one holder canvas and records the page.
 * selectVirtualGrids converts the real grid's preview rectangle into page units. It then
 * repeatedly drops the row or column group with the smallest overlap area until the cells'
 * bounding box is no taller or wider than the moved element, and marks the survivors.
 * disposeCanvas destroys the holder and its children.
 */
package com.velvilia.content.client.components.planning.briefing.helpers;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.ImagesUtils.Coordinates;
import com.velvilia.content.shared.pagetempates.PageTemplateElement;
import com.velvilia.content.shared.spreads.Page;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

/**
 * Selects the VirtualGridElements that best match a moved real grid element.
 * 
 * Example1
 * columns:1
 * rows:4
 * vv|-------------|vv<br/>
 * 1||xxxxxxxxxxxxx||1<br/>
 * 2||x***********x||2<br/>
 * 3||x***********x||3<br/>
 * 4||xxxxxxxxxxxxx||4<br/>
 * ^^|-------------|^^<br/>
 * <br/>
 * from: 1 to: 4<br/><br/>
 * 
 * Example2
 * columns: 2<br/>
 * rows: 2<br/>
 * vv|----------------------|vv<br/>
 * 1||xxxxxxxxxx+HHHHHHHHHH||1<br/>
 * 2||x********xH*********H||2<br/>
 * 3||xxxxxxxxxx+HHHHHHHHHH||3<br/>
 * 4||xxxxxxxxxxxxxxxxxxxxxx||4<br/>
 * ^^|----------------------|^^<br/>
 * <br/>
 * Select - "*"<br/>
 * unselect - "x"
 * Lowest surface - "+"
 * 
 * Do not separate borders in the height.<br/>
 *
 */
public class MoveSelectionHelper
{
	/**
	 * A Canvas used only as a rectangle holding a cell's template position and size, paired with
	 * the virtual grid element it stands for. Being a non-static inner class, each instance
	 * belongs to a helper.
	 */
	private class VirtualCanvas extends Canvas
	{
		private VirtualGridElement virtualGridElement;

		public VirtualGridElement getVirtualGridElement()
		{
			return virtualGridElement;
		}

		public void setVirtualGridElement(VirtualGridElement virtualGridElement)
		{
			this.virtualGridElement = virtualGridElement;
		}

	}

	// this canvas holds all rectangles that represent the virtual grid elements
	private Canvas canvas = new Canvas();

	// page with which these objects are used
	private Page page;

	/**
	 * Rebuilt from scratch on each prepareHelperCanvas call and only read by selectVirtualGrids,
	 * which works on a copy.
	 */
	private List<VirtualCanvas> vCanvasList = new ArrayList<VirtualCanvas>();

	/**
	 * page is taken from each element in turn, so it ends as the last element's page. An empty
	 * list leaves it as it was, and selectVirtualGrids needs it set.
	 */
	public void prepareHelperCanvas(List<VirtualGridElement> virtualGridElementList)
	{
		vCanvasList.clear();
		for (VirtualGridElement virtualGridElement : virtualGridElementList)
		{
			VirtualCanvas vCanvas = new VirtualCanvas();
			vCanvas.setVirtualGridElement(virtualGridElement);
			setCoordinateAndSizeCanvasFromPageTemplateElement(virtualGridElement.getPageTemplateElement(), vCanvas);

			canvas.addChild(vCanvas);
			vCanvasList.add(vCanvas);
			page = virtualGridElement.getPage();
		}
	}

	public void selectVirtualGrids(Coordinates realGridCoordinates, RealGridElement rgElement)
	{
		// In SPREAD view the parent width is halved before conversion; heights never are. Each
		// value is converted against the page's width or height, and the result is truncated to
		// int.
		int elementXTopLeft = (int) ClientUtils.
				getIndesignCoordinate(
						rgElement.getParentElement().getWidth().intValue() / getPreviewProportionDivider(), 
						realGridCoordinates.getLeft(), 
						page.getWidth());

		int elementYTopLeft = (int) ClientUtils
				.getIndesignCoordinate(
						rgElement.getParentElement().getHeight().intValue(), 
						realGridCoordinates.getTop(), 
						page.getHeight());

		Coordinates newCoordRealGrid = new Coordinates();
		newCoordRealGrid.setHeight((int) ClientUtils
				.getIndesignCoordinate(
						rgElement.getParentElement().getHeight().intValue(), 
						realGridCoordinates.getHeight(), 
						page.getHeight()));
		newCoordRealGrid.setWidth((int) ClientUtils
				.getIndesignCoordinate(
						rgElement.getParentElement().getWidth().intValue() / getPreviewProportionDivider(), 
						realGridCoordinates.getWidth(), 
						page.getWidth()));
		newCoordRealGrid.setLeft(elementXTopLeft);
		newCoordRealGrid.setTop(elementYTopLeft);

		// Work on a copy of all virtual canvases
		List<VirtualCanvas> vCanvasListTMP = new ArrayList<MoveSelectionHelper.VirtualCanvas>();
		// The trimming builds new lists from this copy, so vCanvasList keeps every cell for the
		// next move.
		vCanvasListTMP.addAll(vCanvasList);

		// Select the best set of virtual grids
		List<VirtualCanvas> vcList = getElementToSelect(vCanvasListTMP, newCoordRealGrid, rgElement);

		for (VirtualCanvas vCanvas : vcList)
		{
			// Only sets the border on the chosen cells; borders on other cells are not touched
			// here.
			vCanvas.getVirtualGridElement().setAcceptBorder();
		}
	}

	/**
	 * Each recursion drops one group, so it ends when one cell is left, nothing is left, or the
	 * box fits. Height is trimmed before width, and 0.8 absorbs rounding. Example: four rows 100
	 * high and an element 250 high. The box is 400, and 399.2 > 250, so one row goes; then 300,
	 * and 299.2 > 250, so another goes; at 200 height trimming stops and width is checked.
	 */
	private List<VirtualCanvas> getElementToSelect(List<VirtualCanvas> overlappedVirtualGridElementList, Coordinates newCoordRealGrid, RealGridElement rgElement)
	{
		//select this element
		if (overlappedVirtualGridElementList.size() == 1)
			return overlappedVirtualGridElementList;

		LinkedHashMap<Coordinates, List<VirtualCanvas>> leftRightLine = createHorizontalList(overlappedVirtualGridElementList);
		LinkedHashMap<Coordinates, List<VirtualCanvas>> topBottomLine = createVerticalList(overlappedVirtualGridElementList);
		List<VirtualCanvas> vgElementList = null;

		Coordinates coordinates = getRectangleCoordinates(overlappedVirtualGridElementList);
		// Null only for an empty list, which is returned unchanged.
		if (coordinates == null)
			return overlappedVirtualGridElementList;

		if (coordinates.getHeight() - 0.8 > newCoordRealGrid.getHeight())
		{
			// Remove vertical line with the lowest surface
			vgElementList = getElementToSelect(removeVerticalOrHorisontalLineWithLowestSurfaceArea(topBottomLine), newCoordRealGrid, rgElement);

		}
		else if (coordinates.getWidth() - 0.8 > newCoordRealGrid.getWidth())
		{
			// Remove horizontal line with the lowest surface area
			vgElementList = getElementToSelect(removeVerticalOrHorisontalLineWithLowestSurfaceArea(leftRightLine), newCoordRealGrid, rgElement);
		}
		else
		{
			vgElementList = overlappedVirtualGridElementList;
		}
		return vgElementList;
	}

	/**
	 * Picks the group with the smallest summed overlap. A zero-area group wins at once, and
	 * lowestSurfaceArea 0 doubles as "nothing found yet". Ties keep the earlier group: areas 300,
	 * 120, 120 remove the second. The remaining cells are returned flattened in map order, or an
	 * empty list when the map was empty.
	 */
	private List<VirtualCanvas> removeVerticalOrHorisontalLineWithLowestSurfaceArea(LinkedHashMap<Coordinates, List<VirtualCanvas>> lineList)
	{
		int lowestSurfaceArea = 0;
		Coordinates coordinatesToRemove = null;
		List<VirtualCanvas> list = new ArrayList<>();
		// XXX: take in count virtual grid border region.
		// search in line list element with the lowest surface area
		for (Entry<Coordinates, List<VirtualCanvas>> entry : lineList.entrySet())
		{
			int surfaceAreaTMP = getSurfaceAreaFromList(entry.getValue());
			// skip lines not lower than the current lowest surface area
			if (lowestSurfaceArea != 0 && lowestSurfaceArea <= surfaceAreaTMP)
				continue;

			// find line at the border
			if (surfaceAreaTMP == 0)
			{
				coordinatesToRemove = entry.getKey();
				break;
			}

			lowestSurfaceArea = surfaceAreaTMP;
			coordinatesToRemove = entry.getKey();

		}
		
		// delete vertical or horisontal line from line list
		if (lineList.containsKey(coordinatesToRemove))
		{
			lineList.remove(coordinatesToRemove);
			list = getListVirtualGridElement(lineList);
		}

		return list;
	}

	private List<VirtualCanvas> getListVirtualGridElement(LinkedHashMap<Coordinates, List<VirtualCanvas>> map)
	{
		// prepare virtual grid element list from map of virtual grid elements
		List<VirtualCanvas> list = new ArrayList<>();
		for (Entry<Coordinates, List<VirtualCanvas>> entry : map.entrySet())
		{
			list.addAll(entry.getValue());
		}
		return list;
	}

	// sum surface area
	private int getSurfaceAreaFromList(List<VirtualCanvas> entry)
	{
		int surfaceAreaTMP = 0;
		for (VirtualCanvas vCanvas : entry)
		{
			// Each cell's overlap area is truncated to int before summing, so fractional overlaps
			// under 1 count as 0.
			surfaceAreaTMP = surfaceAreaTMP + (int) vCanvas.getVirtualGridElement().getOverlapSurfaceArea();
		}
		return surfaceAreaTMP;
	}

	/**
	 * Groups cells whose top and height match exactly as ints, that is, cells on the same row
	 * band. The first cell seen creates the key, and insertion order is kept.
	 */
	private LinkedHashMap<Coordinates, List<VirtualCanvas>> createVerticalList(List<VirtualCanvas> list)
	{
		LinkedHashMap<Coordinates, List<VirtualCanvas>> topBottomLine = new LinkedHashMap<>();
		for (VirtualCanvas vgElement : list)
		{
			boolean found = false;
			for (Entry<Coordinates, List<VirtualCanvas>> hm : topBottomLine.entrySet())
			{
				// if top and height are equal add to this line
				if (vgElement.getTop() == Double.valueOf(hm.getKey().getTop()).intValue() && vgElement.getHeight().intValue() == Double.valueOf(hm.getKey().getHeight())
						.intValue())
				{
					hm.getValue().add(vgElement);
					found = true;
					break;
				}
			}

			if (!found)
			{
				Coordinates coordinates = new Coordinates();
				coordinates.setTop(vgElement.getTop());
				coordinates.setHeight(vgElement.getHeight().intValue());
				List<VirtualCanvas> vgList = new ArrayList<>();
				vgList.add(vgElement);
				topBottomLine.put(coordinates, vgList);
			}
		}
		return topBottomLine;
	}

	/**
	 * Same grouping as createVerticalList but on left and width, giving column bands.
	 */
	private LinkedHashMap<Coordinates, List<VirtualCanvas>> createHorizontalList(List<VirtualCanvas> list)
	{
		LinkedHashMap<Coordinates, List<VirtualCanvas>> leftRightLine = new LinkedHashMap<>();
		for (VirtualCanvas vgElement : list)
		{
			boolean found = false;
			for (Entry<Coordinates, List<VirtualCanvas>> hm : leftRightLine.entrySet())
			{
				// if left and width are equal add to this line
				if (vgElement.getLeft() == Double.valueOf(hm.getKey().getLeft()).intValue() && vgElement.getWidth().intValue() == Double.valueOf(hm.getKey().getWidth())
						.intValue())
				{
					hm.getValue().add(vgElement);
					found = true;
					break;
				}
			}

			if (!found)
			{
				Coordinates coordinates = new Coordinates();
				coordinates.setLeft(vgElement.getLeft());
				coordinates.setWidth(vgElement.getWidth().intValue());
				List<VirtualCanvas> vgList = new ArrayList<>();
				vgList.add(vgElement);
				leftRightLine.put(coordinates, vgList);
			}
		}
		return leftRightLine;
	}

	/**
	 * The box width and height are max bottom-right minus min top-left. Example: cells (left 0,
	 * top 0, 100×100) and (left 100, top 0, 100×100) give left 0, top 0, width 200, height 100.
	 */
	private Coordinates getRectangleCoordinates(List<VirtualCanvas> list)
	{
		Coordinates minLeftTopCorner = getMinTopLeftCorner(list);
		Coordinates maxBottomRightCorner = getMaxBottomRightCorner(list);
		if (minLeftTopCorner == null || maxBottomRightCorner == null)
		{
			return null;
		}
		minLeftTopCorner.setHeight(maxBottomRightCorner.getTop() - minLeftTopCorner.getTop());
		minLeftTopCorner.setWidth(maxBottomRightCorner.getLeft() - minLeftTopCorner.getLeft());
		return minLeftTopCorner;
	}

	private Coordinates getMinTopLeftCorner(List<VirtualCanvas> list)
	{
		Coordinates minLeftTopCorner = null;
		for (VirtualCanvas vgElement : list)
		{
			if (minLeftTopCorner == null)
			{
				minLeftTopCorner = new Coordinates();
				setTopLeftCorner(minLeftTopCorner, vgElement);
				continue;
			}

			if (minLeftTopCorner.getLeft() >= vgElement.getLeft())
				minLeftTopCorner.setLeft(vgElement.getLeft());
			if (minLeftTopCorner.getTop() >= vgElement.getTop())
				minLeftTopCorner.setTop(vgElement.getTop());

		}
		return minLeftTopCorner;
	}

	private void setTopLeftCorner(Coordinates minLeftTopCorner, VirtualCanvas vgElement)
	{
		minLeftTopCorner.setLeft(vgElement.getLeft());
		minLeftTopCorner.setTop(vgElement.getTop());
	}

	private Coordinates getMaxBottomRightCorner(List<VirtualCanvas> list)
	{
		Coordinates maxBottomRightCorner = null;
		for (VirtualCanvas vgElement : list)
		{
			if (maxBottomRightCorner == null)
			{
				maxBottomRightCorner = new Coordinates();
				setBottomRightCorner(maxBottomRightCorner, vgElement);
				continue;
			}

			// keep the larger bottom and right edge
			if (maxBottomRightCorner.getTop() <= vgElement.getTop() + vgElement.getHeight().intValue())
				maxBottomRightCorner.setTop(vgElement.getTop() + vgElement.getHeight().intValue());
			if (maxBottomRightCorner.getLeft() <= vgElement.getLeft() + vgElement.getWidth().intValue())
				maxBottomRightCorner.setLeft(vgElement.getLeft() + vgElement.getWidth().intValue());

		}
		return maxBottomRightCorner;
	}

	private void setBottomRightCorner(Coordinates maxLeftTopCorner, VirtualCanvas vgElement)
	{
		maxLeftTopCorner.setLeft(vgElement.getLeft() + vgElement.getWidth().intValue());
		maxLeftTopCorner.setTop(vgElement.getTop() + vgElement.getHeight().intValue());
	}

	/**
	 * Used to halve the preview width when two pages share the parent in SPREAD view.
	 */
	private int getPreviewProportionDivider()
	{
		return BriefingController.getConfig().getPageViewType() == BriefingGalleryViewType.SPREAD ? 2 : 1;
	}

	/**
	 * Template values are truncated to int, so the grouping and box maths work in whole units.
	 */
	private void setCoordinateAndSizeCanvasFromPageTemplateElement(PageTemplateElement pageTemplateElement, Canvas canvas)
	{
		canvas.setWidth((int) pageTemplateElement.getWidth());
		canvas.setHeight((int) pageTemplateElement.getHeight());
		canvas.setTop((int) pageTemplateElement.getTop());
		canvas.setLeft((int) pageTemplateElement.getLeft());
	}

	private void disposeAllChildren()
	{
		// Each child is detached from the holder before being destroyed.
		for (Canvas childCanvas : canvas.getChildren())
		{
			childCanvas.removeFromParent();
			childCanvas.destroy();
		}
	}

	/**
	 * Destroys the holder canvas too, so the helper cannot be prepared again afterwards.
	 */
	public void disposeCanvas()
	{
		disposeAllChildren();
		canvas.destroy();
	}

}
