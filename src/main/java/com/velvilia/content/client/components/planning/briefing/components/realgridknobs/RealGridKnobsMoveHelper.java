/*
 * Finds the grid elements that a real grid element's rectangle overlaps, and resizes the element
 * to span selected virtual grid cells. The overlap queries walk the siblings under the element's
 * parent, which RealGridKnobsHelper supplies. They build Coordinates from each canvas's top, left,
 * width and height and test them with rectangleCollision. Most queries also set or clear selection
 * borders as a side effect. changeSizeRealGridElementBySelectedVirtualGrid gathers the selected
 * cells, and changeRealGridElementPosition picks a top-left and a bottom-right cell. It then
 * stretches the element between them, updating its widget, Coordinates, page, plannings and
 * content metadata.
 */
package com.velvilia.content.client.components.planning.briefing.components.realgridknobs;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.controller.MetaDataHelper;
import com.velvilia.content.client.utils.ImagesUtils;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Class prepares the objects which are around the selected real grid element.
 */
public class RealGridKnobsMoveHelper {
    
    /**
     * Throwing here means even reflective instantiation fails, so all use goes through the static
     * methods.
     */
    private RealGridKnobsMoveHelper() {
        throw new IllegalStateException("RealGridKnobsMoveHelper");
    }
    
    /**
     * The element itself is excluded by identity and falls into the else branch, so its border is
     * removed. With setSelection false, overlapping siblings keep whatever border they already
     * had, while non-overlapping ones are still cleared.
     */
    public static List<RealGridElement> getOverlappedRealGridElementList(ImagesUtils.Coordinates coordinates, RealGridElement realGridElement, boolean setSelection) {
        List<RealGridElement> rgeList = new ArrayList<RealGridElement>();
        for (RealGridElement rgelement : RealGridKnobsHelper.getRealGridElementList(realGridElement.getParentElement())) {
            ImagesUtils.Coordinates coordinateVGElement = createVirtualGridElementCoordinates(rgelement);
            if (realGridElement != rgelement && rectangleCollision(coordinates, coordinateVGElement)) {
                if (setSelection) {
                    rgelement.setSelectionBorder();
                }
                rgeList.add(rgelement);
            } else {
                rgelement.removeBorder();
            }
        }
        return rgeList;
    }
    
    /**
     * With removeSelection true, every cell's border is cleared before the test, and this method
     * never sets a border.
     */
    public static List<VirtualGridElement> getOverlappedVirtualGridElementList(ImagesUtils.Coordinates coordinates, RealGridElement realGridElement, boolean removeSelection) {
        List<VirtualGridElement> vgeList = new ArrayList<VirtualGridElement>();
        for (VirtualGridElement vgelement : RealGridKnobsHelper.getVirtualGridElementList(realGridElement.getParentElement())) {
            ImagesUtils.Coordinates coordinateVGElement = createVirtualGridElementCoordinates(vgelement);
            if (removeSelection) {
                vgelement.removeBorder();
            }
            if (rectangleCollision(coordinates, coordinateVGElement)) {
                vgeList.add(vgelement);
            }
        }
        return vgeList;
    }
    
    /**
     * Overlapping cells are bordered as RESIZE targets linked to this real element, and every
     * other cell is cleared. Afterwards the borders match exactly the returned list.
     */
    public static List<VirtualGridElement> getOverlappedVirtualGridElementListAndSelectIt(ImagesUtils.Coordinates coordinates, RealGridElement realGridElement) {
        List<VirtualGridElement> vgeList = new ArrayList<VirtualGridElement>();
        for (VirtualGridElement vgelement : RealGridKnobsHelper.getVirtualGridElementList(realGridElement.getParentElement())) {
            ImagesUtils.Coordinates coordinateVGElement = createVirtualGridElementCoordinates(vgelement);
            if (rectangleCollision(coordinates, coordinateVGElement)) {
                vgelement.setSelectionBorder(realGridElement, VirtualGridElement.ChangeOfPossitionActionType.RESIZE);
                vgeList.add(vgelement);
            } else {
                vgelement.removeBorder();
            }
        }
        return vgeList;
    }
    
    /**
     * Makes no border changes and takes the parent canvas directly, so it works without a real
     * element.
     */
    public static List<VirtualGridElement> getOverlappedVirtualGridElementList(ImagesUtils.Coordinates coordinates, Canvas parentCanvas) {
        List<VirtualGridElement> vgeList = new ArrayList<VirtualGridElement>();
        for (VirtualGridElement vgelement : RealGridKnobsHelper.getVirtualGridElementList(parentCanvas)) {
            ImagesUtils.Coordinates coordinateVGElement = createVirtualGridElementCoordinates(vgelement);
            if (rectangleCollision(coordinates, coordinateVGElement)) {
                vgeList.add(vgelement);
            }
        }
        return vgeList;
    }
    
    /**
     * The coordinates are a snapshot of the canvas's current geometry and do not follow later
     * moves.
     */
    private static ImagesUtils.Coordinates createVirtualGridElementCoordinates(Canvas vgelement) {
        ImagesUtils.Coordinates coordinatesVGElement = new ImagesUtils.Coordinates();
        coordinatesVGElement.setHeight(vgelement.getHeight());
        coordinatesVGElement.setWidth(vgelement.getWidth());
        coordinatesVGElement.setTop(vgelement.getTop());
        coordinatesVGElement.setLeft(vgelement.getLeft());
        return coordinatesVGElement;
    }
    
    /**
     * Two rectangles collide unless one lies entirely left of, right of, above or below the other,
     * and touching edges count as no collision. Example: a rectangle at left 0 with width 100 ends
     * at 100, so a cell at left 100 fails the second test and gives false. A cell at left 99 with
     * overlapping vertical ranges gives true.
     */
    private static boolean rectangleCollision(ImagesUtils.Coordinates coordinatesRealGrid, ImagesUtils.Coordinates cordinatesVirtualGrid) {
         if (coordinatesRealGrid.getLeft() >= (cordinatesVirtualGrid.getLeft() + cordinatesVirtualGrid.getWidth()) 
            || (coordinatesRealGrid.getLeft() + coordinatesRealGrid.getWidth()) <= cordinatesVirtualGrid.getLeft()
            || coordinatesRealGrid.getTop() >= (cordinatesVirtualGrid.getTop() + cordinatesVirtualGrid.getHeight())
            || (coordinatesRealGrid.getTop() + coordinatesRealGrid.getHeight()) <= cordinatesVirtualGrid.getTop()) {
                return false;
            } else {
                return true;
            }
    }
    
    /**
     * An empty list gives null. The candidate is replaced only when a cell has both a top and a
     * left at or below its own, and equal values also replace it. Example: with (top 0, left 100)
     * first and (top 50, left 0) second, the second has the larger top, so the first is kept.
     */
    public static VirtualGridElement findVirtualGridWithMinTopAndLeftCorner(List<VirtualGridElement> vgElementList) {
        VirtualGridElement tmpVGElement = null;
        for (VirtualGridElement vgElement : vgElementList) {
            if (tmpVGElement == null) {
                tmpVGElement = vgElement;
            } else {
                if (tmpVGElement.getTop() >= vgElement.getTop() && tmpVGElement.getLeft() >= vgElement.getLeft()) {
                    tmpVGElement = vgElement;
                }
            }
        }
        return tmpVGElement;
    }
    
    /**
     * The same replacement rule is applied to the bottom edge (top plus height) and the right edge
     * (left plus width): a cell replaces the candidate only when both edges are at or beyond the
     * candidate's.
     */
    public static VirtualGridElement findVirtualGridWithMaxBottomAndRightCorner(List<VirtualGridElement> vgElementList) {
        VirtualGridElement tmpVGElement = null;
        for (VirtualGridElement vgElement : vgElementList) {
            if (tmpVGElement == null) {
                tmpVGElement = vgElement;
            } else {
                if (tmpVGElement.getTop() + tmpVGElement.getHeight() <= vgElement.getTop() + vgElement.getHeight()) {
                    if (tmpVGElement.getLeft() + tmpVGElement.getWidth() <= vgElement.getLeft() + vgElement.getWidth()) {
                        tmpVGElement = vgElement;
                    }
                }
            }
        }
        return tmpVGElement;
    }
    
    /**
     * Selection is read from each cell's isSelected flag, in the order the parent's list gives
     * them.
     */
    public static void changeSizeRealGridElementBySelectedVirtualGrid(RealGridElement realGridElement) {
        List<VirtualGridElement> vgElementList = new ArrayList<VirtualGridElement>();
        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementList(realGridElement.getParentElement())) {
            if (vgElement.isSelected()) {
                vgElementList.add(vgElement);
            }
        }
        changeRealGridElementPosition(vgElementList, realGridElement);
    }
    
    public static void changeRealGridElementPosition(List<VirtualGridElement> vgElementList, RealGridElement realGridElement) {
        VirtualGridElement minVGElement = findVirtualGridWithMinTopAndLeftCorner(vgElementList);
        VirtualGridElement maxVGElement = findVirtualGridWithMaxBottomAndRightCorner(vgElementList);
        // An empty list makes both finders return null, and the element is then left unchanged.
        if (minVGElement == null || maxVGElement == null) {
            return;
        }
        
        // The background colour and the top-left position come from the minimum cell only.
        realGridElement.setBackgroundColor(minVGElement.getBackgroundColor());
        realGridElement.setTop(minVGElement.getTop());
        realGridElement.setLeft(minVGElement.getLeft());
        
        //SET ALSO COORDINATES
        realGridElement.getCoordinates().setTop(minVGElement.getTop());
        realGridElement.getCoordinates().setLeft(minVGElement.getLeft());
        //SET UPDATED PAGE TO REAL GRID ELEMENT
        realGridElement.getInputData().setPage(minVGElement.getPage());
        
        // Example: min top 20, max top 80 with height 40 gives a bottom of 120 and a height of
        // 100. Width is computed the same way from the left edges.
        int height = (maxVGElement.getTop() + maxVGElement.getHeight()) - minVGElement.getTop();
        int width = (maxVGElement.getLeft() + maxVGElement.getWidth()) - minVGElement.getLeft();
        realGridElement.setHeight(height);
        realGridElement.setWidth(width);
        
        realGridElement.getCoordinates().setHeight(height);
        realGridElement.getCoordinates().setWidth(width);
        
        // The plannings are updated only when the element has a canvas: first each child planning,
        // then the parent planning itself.
        if (realGridElement.getCanvas() != null) {
            for (Planning planning : realGridElement.getParentPlanning().getListPlanning()) {
                RealGridKnobsHelper.setPlanningFromNewVirtualGridElement(planning, minVGElement, maxVGElement);
            }
            RealGridKnobsHelper.setPlanningFromNewVirtualGridElement(realGridElement.getParentPlanning(), minVGElement, maxVGElement);
        }
        
        // Runs whether or not a canvas exists, and takes its metadata from the minimum cell only.
        changeRealGridContentMetaData(minVGElement, realGridElement.getParentPlanning());
    }
    
    /**
     * Changes the ContentMetaData in RealGrid element.
     * Method compares the ContentMetaData from VirtualGrid and RealGrid Element.
     * If method finds the same key then changes value for the RealGrid Element
     * if not then adds a new ContentMetaData to the RealGrid Element.
     * @param vgElement VirtualGridElement
     * @param planning planning of the RealGrid element
     */
    public static void changeRealGridContentMetaData(VirtualGridElement vgElement, Planning planning) {
        // A null planning skips the metadata step, including setting the changed flag.
        if (planning == null) {
            return;
        }
        // The planning is marked changed before any comparison, even when every value turns out to
        // be equal already.
        planning.setChanged(true);
        List<ContentMetaData> rgcmd = planning.getContentMetaData();
        List<ContentMetaData> vgcmd = vgElement.getPageTemplateElement().getContentMetaData();
        // When the planning has no metadata list, the whole set is copied by MetaDataHelper rather
        // than merged.
        if (rgcmd == null) {
            MetaDataHelper.copyMetaDataFromVirtualToReal(vgElement, planning);
        } else {
            for (ContentMetaData virtualGridContentMetaData : vgcmd) {
                boolean isMetadataInRealGridElement = false;
                for (ContentMetaData realGridContentMetaData : rgcmd) {
                    // Keys match by equals. A virtual entry with a null key never matches, so it
                    // is always added as a new clone.
                    if (virtualGridContentMetaData.getKey() != null && virtualGridContentMetaData.getKey().equals(realGridContentMetaData.getKey())) {
                        // VirtualGrid MetaData has change the value for RealGridElement
                        realGridContentMetaData.setValue(virtualGridContentMetaData.getValue());
                        isMetadataInRealGridElement = true;
                        // The break stops at the first matching key, so if the real list holds a
                        // key twice, only the first entry is updated.
                        break;
                    }
                }
                // The added entry is produced by cloneMetaData with the PLANNING type and this
                // planning's identifier.
                if (!isMetadataInRealGridElement) {
                    // VirtualGrid MetaData not in RealGridElement, add new metadata
                    planning.getContentMetaData().add(virtualGridContentMetaData.cloneMetaData(DataType.PLANNING, planning.getIdentifier()));
                }
            }
        }
    }
}
