/*
 * Static helpers that work on the children of one parent SmartGWT canvas, where RealGridElement
 * and VirtualGridElement instances sit side by side. Most queries filter the parent's children by
 * type, by page identity or by position: layout tests use relative left/top, and pointer tests use
 * absolute coordinates. The canShow*Knob methods combine a candidate list from
 * getPotencialVGElementList*Side with a collision scan for the same side, and they prune that
 * candidate list in place. The setPlanning* and changePlanningId methods copy page template
 * element coordinates and ids into a Planning and then recurse into its child plannings.
 * canMoveResizeElement checks application rights and the move type from content metadata, then
 * compares the overlapped elements against their bounding box.
 */
package com.velvilia.content.client.components.planning.briefing.components.realgridknobs;

import com.velvilia.content.client.components.planning.briefing.components.GridElementBase;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnobBorderCanvas;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.MetaDataHelper;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.enums.KnobSide;
import com.velvilia.content.client.components.planning.briefing.enums.RealGridMoveType;
import com.velvilia.content.client.utils.ImagesUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.spreads.Page;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds static methods only; the private constructor below throws, so the class is never
 * instantiated.
 */
public class RealGridKnobsHelper {

    /**
     * Tolerance, in canvas coordinate units, applied to edge comparisons in the between-checks and
     * the collision tests, so that near-aligned elements are not treated as offset.
     */
    private static int range = 2;

    private RealGridKnobsHelper() {
        // Throws even when reached by reflection, so no instance can ever exist.
        throw new IllegalStateException("RealGridKnobsHelper");
    }

    /**
     * finds farthest virtual grid element by position
     *
     * @param canvas
     * @param absoluteX
     * @param absoluteY
     * @return
     */
    public static VirtualGridElement findFarthestVirtualGridElementByPosition(Canvas canvas, int absoluteX, int absoluteY) {
        // Checks children in canvas order and returns the first VirtualGridElement whose bottom
        // edge lies below absoluteY and whose right edge lies right of absoluteX. The top and left
        // edges are not checked, so this is not a containment test. Returns null when nothing
        // matches.
        for (Canvas item : canvas.getChildren()) {
            if (item.getAbsoluteTop() + item.getHeight() > absoluteY && item.getAbsoluteLeft() + item.getWidth() > absoluteX) {
                if (item instanceof VirtualGridElement) {
                    return (VirtualGridElement) item;
                }
            }
        }
        return null;
    }

    /**
     * Keeps children in canvas order. Unlike getVirtualGridElementList, this method does not guard
     * against a null canvas.
     */
    public static List<RealGridElement> getRealGridElementList(Canvas canvas) {
        ArrayList<RealGridElement> rgeList = new ArrayList<>();
        for (Canvas canva : canvas.getChildren()) {
            if (canva instanceof RealGridElement) {
                rgeList.add((RealGridElement) canva);
            }
        }
        return rgeList;
    }

    public static List<RealGridElement> getRealGridElementListForPage(Canvas canvas, Page page) {
        ArrayList<RealGridElement> rgeList = new ArrayList<>();
        for (Canvas canva : canvas.getChildren()) {
            // Pages are compared by reference, so a distinct Page object with equal content does
            // not match.
            if ((canva instanceof RealGridElement)
                    && (page == ((RealGridElement) canva).getInputData().getPage())) {
                rgeList.add((RealGridElement) canva);
            }
        }
        return rgeList;
    }

    /**
     * @param canvas
     * @param page
     * @return list of virtual grid elements on the given page
     */
    public static List<VirtualGridElement> getVirtualGridElementListForPage(Canvas canvas, Page page) {
        ArrayList<VirtualGridElement> vgeList = new ArrayList<>();
        // A null canvas yields an empty list rather than an exception.
        if (canvas != null) {
            for (Canvas canva : canvas.getChildren()) {
                if ((canva instanceof VirtualGridElement)
                        && (page == ((VirtualGridElement) canva).getPage())) {
                    vgeList.add((VirtualGridElement) canva);
                }
            }
        }
        return vgeList;
    }

    /**
     * @param canvas
     * @return list of all virtual grid elements on the canvas
     */
    public static List<VirtualGridElement> getVirtualGridElementList(Canvas canvas) {
        ArrayList<VirtualGridElement> vgeList = new ArrayList<>();
        // A null canvas yields an empty list; the result keeps child order.
        if (canvas != null) {
            for (Canvas canva : canvas.getChildren()) {
                if ((canva instanceof VirtualGridElement)) {
                    vgeList.add((VirtualGridElement) canva);
                }
            }
        }
        return vgeList;
    }

    /**
     * @param vgElement
     * @param canvas
     * @return true if real grid element is over virtual grid element
     */
    public static boolean isRealGridElementOnVirtualGridElement(VirtualGridElement vgElement, Canvas canvas) {
        // True when the virtual element's top-left corner lies inside any real element, edges
        // included, in relative coordinates. Example: a real element at top 10, height 50, left 0,
        // width 100 and a virtual element at top 60, left 100 gives 10<=60, 0<=100, 60>=60 and
        // 100>=100, so touching the corner counts.
        for (RealGridElement rgElement : getRealGridElementList(canvas)) {
            if (rgElement.getTop() <= vgElement.getTop()
                    && rgElement.getLeft() <= vgElement.getLeft()
                    && rgElement.getTop() + rgElement.getHeight() >= vgElement.getTop()
                    && rgElement.getLeft() + rgElement.getWidth() >= vgElement.getLeft()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param canvas
     * @param x
     * @param y
     * @return all virtual grid element from x,y position
     */
    public static List<VirtualGridElement> findAllCoveredVirtualGridElement(Canvas canvas, int x, int y) {
        List<VirtualGridElement> list = new ArrayList<>();
        // Uses the same one-sided test as findFarthestVirtualGridElementByPosition, but in
        // relative coordinates and collecting every match: the element's bottom must lie below y
        // and its right edge right of x.
        for (Canvas item : canvas.getChildren()) {
            if (item instanceof VirtualGridElement
                    && item.getTop() + item.getHeight() > y
                    && item.getLeft() + item.getWidth() > x) {
                list.add((VirtualGridElement) item);
            }
        }
        return list;
    }

    /**
     * @param vgElement
     * @param eventX
     * @param eventY
     * @return true if position from canvas becomes into virtual element
     */
    public static boolean isThrownIntoVirtualGridElement(VirtualGridElement vgElement, int eventX, int eventY) {
        // Strict inequalities in absolute coordinates, so a point exactly on the border is
        // outside.
        return vgElement.getAbsoluteLeft() < eventX && vgElement.getAbsoluteTop() < eventY
                && vgElement.getAbsoluteLeft() + vgElement.getWidth() > eventX
                && vgElement.getAbsoluteTop() + vgElement.getHeight() > eventY;
    }

    /**
     * @param rgElement
     * @param eventX
     * @param eventY
     * @return true if position from canvas becomes into element
     */
    public static boolean isThrownIntoRealGridElement(RealGridElement rgElement, int eventX, int eventY) {
        // Same strict, absolute-coordinate point test as the virtual variant, so border points are
        // outside.
        return rgElement.getAbsoluteLeft() < eventX && rgElement.getAbsoluteTop() < eventY
                && rgElement.getAbsoluteLeft() + rgElement.getWidth() > eventX
                && rgElement.getAbsoluteTop() + rgElement.getHeight() > eventY;
    }

    /**
     * @param realGridElement
     * @return list of virtual grid element that covered by real grid element
     */
    public static List<VirtualGridElement> getCoveredVirtualGridElements(RealGridElement realGridElement) {
        List<VirtualGridElement> coveredVirtualGridElementList = new ArrayList<>();
        // A detached element has no siblings, so the result is an empty list.
        if (realGridElement.getParentElement() == null) {
            return coveredVirtualGridElementList;
        }
        for (Canvas canva : realGridElement.getParentElement().getChildren()) {
            if (canva instanceof VirtualGridElement) {
                VirtualGridElement vgElement = (VirtualGridElement) canva;
                // Keeps only virtual elements lying fully inside the real element, edges included;
                // partial overlaps are left out.
                if (isElementCoverAnotherElement(realGridElement, vgElement)) {
                    coveredVirtualGridElementList.add(vgElement);
                }
            }
        }
        return coveredVirtualGridElementList;
    }

    /**
     * @param canvas
     * @param rgElement
     * @return true if canvas covers a corner of any other real grid element
     */
    public static boolean isBorderCoverAnyRealGrid(Canvas canvas, RealGridElement rgElement) {
        // Reads the siblings of rgElement, so rgElement must have a parent element.
        List<RealGridElement> list = RealGridKnobsHelper.getRealGridElementList(rgElement.getParentElement());
        for (RealGridElement realGridElement : list) {
            // Each corner counts only when it lies strictly inside canvas in absolute coordinates,
            // so corners exactly on canvas's edge are not covered.
            boolean topLeftCorner = isLeftCornerCoveredByCanvas(realGridElement.getAbsoluteLeft(), realGridElement.getAbsoluteTop(), canvas);
            boolean topRightCorner = isLeftCornerCoveredByCanvas(realGridElement.getAbsoluteLeft() + realGridElement.getWidth(), realGridElement.getAbsoluteTop(), canvas);
            boolean bottomLeftCorner = isLeftCornerCoveredByCanvas(realGridElement.getAbsoluteLeft(), realGridElement.getAbsoluteTop()
                    + realGridElement.getHeight(), canvas);
            boolean bottomRightCorner = isLeftCornerCoveredByCanvas(realGridElement.getAbsoluteLeft() + realGridElement.getWidth(),
                    realGridElement.getAbsoluteTop() + realGridElement.getHeight(), canvas);
            // The element being edited is skipped, so its own corners never make the result true.
            if (realGridElement != rgElement) {
                if (topLeftCorner || topRightCorner || bottomLeftCorner || bottomRightCorner) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param positionLeft
     * @param positionTop
     * @param canvasOvered
     * @return true if the point is covered by canvas
     */
    private static boolean isLeftCornerCoveredByCanvas(int positionLeft, int positionTop, Canvas canvasOvered) {
        // Strict bounds on all four sides; a point on canvas's outline returns false.
        return positionTop > canvasOvered.getAbsoluteTop() && positionLeft > canvasOvered.getAbsoluteLeft()
                && positionTop < canvasOvered.getAbsoluteTop() + canvasOvered.getHeight()
                && positionLeft < canvasOvered.getAbsoluteLeft() + canvasOvered.getWidth();
    }

    /**
     * @param elementOver
     * @param elementCovered
     * @return true if element is cover another element
     */
    private static boolean isElementCoverAnotherElement(Canvas elementOver, Canvas elementCovered) {
        // Containment with inclusive edges in relative coordinates, so identical rectangles count
        // as covered.
        return elementCovered.getTop() >= elementOver.getTop() && elementCovered.getLeft() >= elementOver.getLeft()
                && elementCovered.getTop() + elementCovered.getHeight() <= elementOver.getTop() + elementOver.getHeight()
                && elementCovered.getLeft() + elementCovered.getWidth() <= elementOver.getLeft() + elementOver.getWidth();
    }

    /**
     * @param realGridElement
     * @param coveredVirtualGridElementList
     * @return true if some vertical position within the real grid element is not covered by any of the given virtual grid elements
     */
    private static boolean isRealGridCoverVirtualGridVertically(RealGridElement realGridElement, List<VirtualGridElement> coveredVirtualGridElementList) {
        // The loop checks offsets 2 through height, each tested at getTop()+i, and stops at the
        // first row that no listed virtual element spans. With an empty list, any height of 2 or
        // more returns true. Example: virtual elements at top 0 height 40 and at top 45, with the
        // real element at top 0, leave rows 41 to 44 uncovered, so the result is true.
        int i = 1;
        while (realGridElement.getHeight() > i) {
            i++;
            if (isEmptySpaceBettwennVirtualGridElementsVertically(realGridElement.getTop() + i, coveredVirtualGridElementList)) {
                return true;
            }

        }
        return false;
    }

    private static boolean isEmptySpaceBettwennVirtualGridElementsVertically(int position, List<VirtualGridElement> coveredVirtualGridElementList) {
        for (VirtualGridElement vgElement : coveredVirtualGridElementList) {
            // Both ends are inclusive. An element at top 0 with height 40 covers rows 0 to 40, and
            // a neighbour starting at 41 leaves no gap.
            if (vgElement.getTop() <= position && vgElement.getTop() + vgElement.getHeight() >= position) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param realGridElement
     * @param coveredVirtualGridElementList
     * @return true if some horizontal position within the real grid element is not covered by any of the given virtual grid elements
     */
    private static boolean isRealGridCoverVirtualGridHorizontally(RealGridElement realGridElement, List<VirtualGridElement> coveredVirtualGridElementList) {
        int i = 1;
        // Same scan as the vertical variant, running across columns getLeft()+2 through
        // getLeft()+width.
        while (realGridElement.getWidth() > i) {
            i++;
            if (isEmptySpaceBettwennVirtualGridElementsHorizontally(realGridElement.getLeft() + i, coveredVirtualGridElementList)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmptySpaceBettwennVirtualGridElementsHorizontally(int position, List<VirtualGridElement> coveredVirtualGridElementList) {
        for (VirtualGridElement vgElement : coveredVirtualGridElementList) {
            // Inclusive on both ends, matching the vertical check.
            if (vgElement.getLeft() <= position && vgElement.getLeft() + vgElement.getWidth() >= position) {
                return false;
            }
        }
        return true;
    }

    /**
     * vgElementPotentialList is the caller's list and is pruned in place. Afterwards it holds only
     * the candidates not blocked by an element colliding on the left. The knob shows when a
     * candidate survives or when the element's width has a column not spanned by the virtual
     * elements it fully covers.
     */
    public static boolean canShowLeftKnob(RealGridElement realGridElement, List<VirtualGridElement> vgElementPotentialList) {
        List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsHelper.getCoveredVirtualGridElements(realGridElement);

        boolean realGridCoverMultipleVirtualGridElement = RealGridKnobsHelper.isRealGridCoverVirtualGridHorizontally(realGridElement, coveredVirtualGridElementList);
        List<Canvas> collisionList = RealGridKnobsHelper.getListOfCollisionElements(realGridElement, KnobSide.LEFT);
        // The pruning must come before the isEmpty check below, because the return value depends
        // on the list that is left.
        removeVirtualGridElementFromPotentialListIfNeed(KnobSide.LEFT, vgElementPotentialList, collisionList);

        return !vgElementPotentialList.isEmpty() || realGridCoverMultipleVirtualGridElement;
    }

    /**
     * Same flow as canShowLeftKnob for the right side. On this side only real grid colliders
     * remove candidates, as checkCollisionElementExcludesVirtualGridElement shows.
     */
    public static boolean canShowRightKnob(RealGridElement realGridElement, List<VirtualGridElement> vgElementPotentialList) {
        List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsHelper.getCoveredVirtualGridElements(realGridElement);

        boolean realGridCoverMultipleVirtualGridElement = RealGridKnobsHelper.isRealGridCoverVirtualGridHorizontally(realGridElement, coveredVirtualGridElementList);
        List<Canvas> collisionList = RealGridKnobsHelper.getListOfCollisionElements(realGridElement, KnobSide.RIGHT);
        removeVirtualGridElementFromPotentialListIfNeed(KnobSide.RIGHT, vgElementPotentialList, collisionList);

        return !vgElementPotentialList.isEmpty() || realGridCoverMultipleVirtualGridElement;
    }

    /**
     * Top and bottom knobs use the vertical gap scan, while left and right use the horizontal one.
     * The candidate list is pruned in place here as well.
     */
    public static boolean canShowTopKnob(RealGridElement realGridElement, List<VirtualGridElement> vgElementPotentialList) {
        List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsHelper.getCoveredVirtualGridElements(realGridElement);

        boolean realGridCoverMultipleVirtualGridElement = RealGridKnobsHelper.isRealGridCoverVirtualGridVertically(realGridElement, coveredVirtualGridElementList);
        List<Canvas> collisionList = RealGridKnobsHelper.getListOfCollisionElements(realGridElement, KnobSide.TOP);
        removeVirtualGridElementFromPotentialListIfNeed(KnobSide.TOP, vgElementPotentialList, collisionList);

        return !vgElementPotentialList.isEmpty() || realGridCoverMultipleVirtualGridElement;
    }

    /**
     * Same flow as canShowTopKnob with collisions taken from below the element.
     */
    public static boolean canShowBottomKnob(RealGridElement realGridElement, List<VirtualGridElement> vgElementPotentialList) {
        List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsHelper.getCoveredVirtualGridElements(realGridElement);

        boolean realGridCoverMultipleVirtualGridElement = RealGridKnobsHelper.isRealGridCoverVirtualGridVertically(realGridElement, coveredVirtualGridElementList);
        List<Canvas> collisionList = RealGridKnobsHelper.getListOfCollisionElements(realGridElement, KnobSide.BOTTOM);
        removeVirtualGridElementFromPotentialListIfNeed(KnobSide.BOTTOM, vgElementPotentialList, collisionList);

        return !vgElementPotentialList.isEmpty() || realGridCoverMultipleVirtualGridElement;
    }

    /**
     * @param realGridElement
     * @return potential virtual grid element list from right side
     */
    public static List<VirtualGridElement> getPotencialVGElementListRightSide(RealGridElement realGridElement) {
        List<VirtualGridElement> vgeList = new ArrayList<>();
        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementList(realGridElement.getParentElement())) {
            // The candidate must start strictly right of the real element's right edge, lie
            // vertically within its span give or take range, and have its top-left corner free of
            // every real element. Example with range 2: a real element at top 100, height 200
            // accepts a candidate at top 99, height 202 (98<=99 and 302>=301), but rejects one at
            // top 97.
            if (realGridElement.getLeft() + realGridElement.getWidth() < vgElement.getLeft()
                    && RealGridKnobsHelper.virtualGridElementBettwenTopAndBottom(realGridElement, vgElement)
                    && !RealGridKnobsHelper.isRealGridElementOnVirtualGridElement(vgElement, realGridElement.getParentElement())) {
                vgeList.add(vgElement);
            }
        }
        return vgeList;
    }

    /**
     * @param realGridElement
     * @return potential virtual grid element list from left side
     */
    public static List<VirtualGridElement> getPotencialVGElementListLeftSide(RealGridElement realGridElement) {
        List<VirtualGridElement> vgeList = new ArrayList<>();
        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementList(realGridElement.getParentElement())) {
            // Mirror of the right-side filter: the candidate's right edge must lie strictly left
            // of the real element's left edge.
            if (realGridElement.getLeft() > vgElement.getLeft() + vgElement.getWidth()
                    && RealGridKnobsHelper.virtualGridElementBettwenTopAndBottom(realGridElement, vgElement)
                    && !RealGridKnobsHelper.isRealGridElementOnVirtualGridElement(vgElement, realGridElement.getParentElement())) {
                vgeList.add(vgElement);
            }
        }
        return vgeList;
    }

    /**
     * @param realGridElement
     * @return potential virtual grid element list from top side
     */
    public static List<VirtualGridElement> getPotencialVGElementListTopSide(RealGridElement realGridElement) {
        List<VirtualGridElement> vgeList = new ArrayList<>();
        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementList(realGridElement.getParentElement())) {
            // The candidate's bottom edge must lie strictly above the real element's top, and the
            // candidate must lie horizontally within the element's span give or take range.
            if (realGridElement.getTop() > vgElement.getTop() + vgElement.getHeight()
                    && RealGridKnobsHelper.virtualGridElementBettwenLeftAndRight(realGridElement, vgElement)
                    && !RealGridKnobsHelper.isRealGridElementOnVirtualGridElement(vgElement, realGridElement.getParentElement())) {
                vgeList.add(vgElement);
            }
        }
        return vgeList;
    }

    /**
     * @param realGridElement
     * @return potential virtual grid element list from bottom side
     */
    public static List<VirtualGridElement> getPotencialVGElementListBottomSide(RealGridElement realGridElement) {
        List<VirtualGridElement> vgeList = new ArrayList<>();
        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementList(realGridElement.getParentElement())) {
            // The candidate must start strictly below the real element's bottom edge, with the
            // same horizontal span rule as the top side.
            if (realGridElement.getTop() + realGridElement.getHeight() < vgElement.getTop()
                    && RealGridKnobsHelper.virtualGridElementBettwenLeftAndRight(realGridElement, vgElement)
                    && !RealGridKnobsHelper.isRealGridElementOnVirtualGridElement(vgElement, realGridElement.getParentElement())) {
                vgeList.add(vgElement);
            }
        }
        return vgeList;
    }

    /**
     * @param rgElement
     * @param vgElement
     * @return true if between these element
     */
    private static boolean virtualGridElementBettwenTopAndBottom(RealGridElement rgElement, VirtualGridElement vgElement) {
        // The virtual element's whole vertical extent must fit within [top - range, bottom +
        // range] of the real element. A taller element fails even when it overlaps.
        return rgElement.getTop() - range <= vgElement.getTop() && rgElement.getTop() + rgElement.getHeight() + range >= vgElement.getTop() + vgElement.getHeight();
    }

    /**
     * @param rgElement
     * @param vgElement
     * @return true if between these element
     */
    private static boolean virtualGridElementBettwenLeftAndRight(RealGridElement rgElement, VirtualGridElement vgElement) {
        // Horizontal counterpart: the virtual element's left and right edges must fit within the
        // real element's span widened by range on each side.
        return rgElement.getLeft() - range <= vgElement.getLeft() && rgElement.getLeft() + rgElement.getWidth() + range >= vgElement.getLeft() + vgElement.getWidth();
    }

    /**
     * @param realGridElement
     * @param side
     * @return list of elements that my collide with real grid element on side
     */
    private static List<Canvas> getListOfCollisionElements(RealGridElement realGridElement, KnobSide side) {
        List<Canvas> collisionElementsList = new ArrayList<>();
        // A detached element has nothing to collide with, so the result is an empty list.
        if (realGridElement.getParentElement() == null) {
            return collisionElementsList;
        }
        for (Canvas cElement : realGridElement.getParentElement().getChildren()) {
            // Any GridElementBase sibling other than the element itself is tested. Whether it lies
            // on the requested side is decided in checkCollisionForElementSide.
            if (!cElement.equals(realGridElement) && (cElement instanceof GridElementBase && checkCollisionForElementSide(realGridElement, cElement, side))) {
                collisionElementsList.add(cElement);
            }
        }
        return collisionElementsList;
    }

    private static boolean checkCollisionForElementSide(RealGridElement realGridElement, Canvas cElement, KnobSide side) {
        // First decides whether cElement lies wholly beyond the requested side, with strict
        // comparisons so that touching edges do not count. Only then does it test overlap along
        // the perpendicular axis. Elements on another side, or straddling the edge, return false.
        if ((cElement.getLeft() > realGridElement.getLeft() + realGridElement.getWidth() && KnobSide.RIGHT == side)
                || (cElement.getLeft() + cElement.getWidth() < realGridElement.getLeft() && KnobSide.LEFT == side)) {
            return isCollisionBetweenCanvasAndRealGridElementLeftRightSide(realGridElement, cElement);
        } else if ((cElement.getTop() + cElement.getHeight() < realGridElement.getTop() && KnobSide.TOP == side)
                || (cElement.getTop() > realGridElement.getTop() + realGridElement.getHeight() && KnobSide.BOTTOM == side)) {
            return isCollisionBetweenCanvasAndRealGridElementTopBottomSide(realGridElement, cElement);
        }
        return false;
    }

    private static boolean isCollisionBetweenCanvasAndRealGridElementLeftRightSide(RealGridElement realGridElement, Canvas cElement) {
        // The first two cases fire when cElement straddles the real element's top or bottom edge
        // by more than range. Example with range 2 and the real element spanning 100 to 200:
        // cElement at top 97, height 10 collides because 99<100 and 107>100, while cElement at top
        // 98 does not, since 100<100 fails and no later case holds.
        if (cElement.getTop() + range < realGridElement.getTop() && cElement.getTop() + cElement.getHeight() > realGridElement.getTop()) {
            return true;
        } else if (cElement.getTop() - range < realGridElement.getTop() + realGridElement.getHeight()
                && cElement.getTop() + cElement.getHeight() > realGridElement.getTop() + realGridElement.getHeight() + range) {
            return true;
        } else if (cElement.getTop() < realGridElement.getTop() && cElement.getTop() + cElement.getHeight() > realGridElement.getTop() + realGridElement.getHeight()) {
            return true;
        } else if (cElement instanceof RealGridElement && cElement.getTop() >= realGridElement.getTop()
                && cElement.getTop() + cElement.getHeight() <= realGridElement.getTop() + realGridElement.getHeight()) {
            return true;
        }
        return false;
    }

    private static boolean isCollisionBetweenCanvasAndRealGridElementTopBottomSide(RealGridElement realGridElement, Canvas cElement) {
        // Horizontal counterpart of the left/right collision test: straddling the left or right
        // edge by more than range, spanning the full width, or a real grid element lying within
        // the width.
        if (cElement.getLeft() + range < realGridElement.getLeft() && cElement.getLeft() + cElement.getWidth() > realGridElement.getLeft()) {
            return true;
        } else if (cElement.getLeft() - range < realGridElement.getLeft() + realGridElement.getWidth()
                && cElement.getLeft() + cElement.getWidth() > realGridElement.getLeft() + realGridElement.getWidth() + range) {
            return true;
        } else if (cElement.getLeft() < realGridElement.getLeft() && cElement.getLeft() + cElement.getWidth() > realGridElement.getLeft() + realGridElement.getWidth()) {
            return true;
        } else if (cElement instanceof RealGridElement && cElement.getLeft() >= realGridElement.getLeft()
                && cElement.getLeft() + cElement.getWidth() <= realGridElement.getLeft() + realGridElement.getWidth()) {
            return true;
        }
        return false;
    }

    private static void removeVirtualGridElementFromPotentialListIfNeed(KnobSide side, List<VirtualGridElement> vgElementPotentialList, List<Canvas> collisionList) {
        // Matches are gathered first and removed afterwards, so the list being iterated is never
        // changed during the loop. removeAll also drops every copy of an element added more than
        // once.
        List<VirtualGridElement> elementToRemove = new ArrayList<>();
        for (Canvas collisionObject : collisionList) {
            for (VirtualGridElement vgElement : vgElementPotentialList) {
                if (checkCollisionElementExcludesVirtualGridElement(side, vgElement, collisionObject)) {
                    elementToRemove.add(vgElement);
                }
            }
        }
        vgElementPotentialList.removeAll(elementToRemove);
    }

    private static boolean checkCollisionElementExcludesVirtualGridElement(KnobSide side, VirtualGridElement vgElement, Canvas collisionObject) {
        // For TOP, a candidate is dropped when the collider's bottom edge lies below the
        // candidate's top. Example: a collider ending at 80 removes a candidate starting at 60,
        // and keeps one starting at 90.
        if (KnobSide.TOP == side) {
            return collisionObject.getTop() + collisionObject.getHeight() > vgElement.getTop();
        } else if (KnobSide.BOTTOM == side) {
            return collisionObject.getTop() < vgElement.getTop() + vgElement.getHeight();
        } else if (KnobSide.LEFT == side) {
            return collisionObject.getLeft() + collisionObject.getWidth() > vgElement.getLeft();
        } else if (KnobSide.RIGHT == side && collisionObject instanceof RealGridElement) {
            return collisionObject.getLeft() < vgElement.getLeft() + vgElement.getWidth();
        }
        return false;
    }

    public static void setPlanningFromNewVirtualGridElement(Planning planning, VirtualGridElement minVGElement, VirtualGridElement maxVGElement) {
        // Right edge of the bottom-right element's page template element, relative to its own
        // page.
        float maxElementRightSize = (float) (maxVGElement.getPageTemplateElement().getLeft() + maxVGElement.getPageTemplateElement().getWidth());
        // Pages are compared by reference. When they differ, the top-left page's width is added,
        // so x is measured from that page's origin across the spread. Example: max element left
        // 100 plus width 200 gives 300 on the same page, or 800 when the min page is 500 wide.
        planning.setxPosBottomRight((float) (minVGElement.getPage() == maxVGElement.getPage() ? maxElementRightSize : maxElementRightSize + minVGElement.getPage().getWidth()));
        planning.setyPosBottomRight((float) (maxVGElement.getPageTemplateElement().getTop() + maxVGElement.getPageTemplateElement().getHeight()));
        planning.setxPosTopLeft((float) minVGElement.getPageTemplateElement().getLeft());
        planning.setyPosTopLeft((float) minVGElement.getPageTemplateElement().getTop());
        planning.setPageTemplateElementId(minVGElement.getPageTemplateElement().getuID());
        planning.setPageTemplateId(Integer.toString(minVGElement.getPageTemplate().getId()));
        planning.setChanged(true);
        planning.setPageId(minVGElement.getPage().getId());
        // The page number string is parsed with Integer.parseInt, which throws
        // NumberFormatException on a non-numeric value.
        planning.setPageNo(Integer.parseInt(minVGElement.getPage().getNumber()));
    }

    /**
     * @param eventX
     * @param eventY
     * @param parentCanvas
     * @return return a virtual grid element if real grid canvas is not come into realgrid
     */
    public static VirtualGridElement getVirtualGridByPosition(int eventX, int eventY, Canvas parentCanvas) {
        VirtualGridElement virtualGridElement = null;
        // Any real grid element containing the point makes the result null, even when a virtual
        // element lies under it.
        for (RealGridElement rgElement : RealGridKnobsHelper.getRealGridElementList(parentCanvas)) {
            if (RealGridKnobsHelper.isThrownIntoRealGridElement(rgElement, eventX, eventY)) {
                return null;
            }
        }
        // Returns the first virtual element in child order that strictly contains the point, or
        // null when none does.
        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementList(parentCanvas)) {
            if (RealGridKnobsHelper.isThrownIntoVirtualGridElement(vgElement, eventX, eventY)) {
                virtualGridElement = vgElement;
                break;
            }
        }
        return virtualGridElement;
    }

    /**
     * Clears the border of every virtual grid element on the canvas.
     */
    public static void removeSelectionFromVirtualGrid(Canvas parentCanvas) {
        removeBorderForAllVirtualGridElement(parentCanvas);
    }

    /**
     * remove border for all virtual grid element
     *
     * @param parentCanvas
     */
    private static void removeBorderForAllVirtualGridElement(Canvas parentCanvas) {
        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementList(parentCanvas)) {
            vgElement.removeBorder();
        }
    }

    /**
     * Clears the border of every real grid element on the canvas.
     */
    public static void removeSelectionFromRealGrid(Canvas parentCanvas) {
        removeBorderForAllRealGridElement(parentCanvas);
    }

    /**
     * remove border for all real grid element
     *
     * @param parentCanvas
     */
    private static void removeBorderForAllRealGridElement(Canvas parentCanvas) {
        for (RealGridElement rgElement : RealGridKnobsHelper.getRealGridElementList(parentCanvas)) {
            rgElement.removeBorder();
        }
    }

    /**
     * sets left and width for specify real grid element
     *
     * @param realGridElement
     * @param left
     * @param width
     */
    public static void setLeftAndWidthRealGridElement(RealGridElement realGridElement, int left, int width) {
        // The canvas bounds and the element's Coordinates object are written together; updating
        // only one leaves the two out of step.
        realGridElement.setLeft(left);
        realGridElement.getCoordinates().setLeft(left);
        realGridElement.setWidth(width);
        realGridElement.getCoordinates().setWidth(width);
    }

    /**
     * sets top and height for specify real grid element
     *
     * @param realGridElement
     * @param top
     * @param height
     */
    public static void setTopAndHeightRealGridElement(RealGridElement realGridElement, int top, int height) {
        // Keeps the canvas and its Coordinates in step, as setLeftAndWidthRealGridElement does.
        realGridElement.setTop(top);
        realGridElement.getCoordinates().setTop(top);
        realGridElement.setHeight(height);
        realGridElement.getCoordinates().setHeight(height);
    }

    public static void setPlanningPositionBottom(Planning planning, VirtualGridElement vgElement) {
        // Sets the bottom edge to the bottom of the virtual element's page template element. The
        // same value goes to every child planning through recursion, and each is flagged as
        // changed.
        planning.setyPosBottomRight((float) (vgElement.getPageTemplateElement().getTop() + vgElement.getPageTemplateElement().getHeight()));
        planning.setChanged(true);
        for (Planning planningChild : planning.getListPlanning()) {
            RealGridKnobsHelper.setPlanningPositionBottom(planningChild, vgElement);
            planningChild.setChanged(true);
        }
    }

    public static void setPlanningPositionTop(Planning planning, VirtualGridElement vgElement) {
        // Sets the top edge and the template ids to those of the target virtual element, then
        // applies the same values down the planning tree.
        planning.setyPosTopLeft((float) (vgElement.getPageTemplateElement().getTop()));
        planning.setPageTemplateElementId(vgElement.getPageTemplateElement().getuID());
        planning.setPageTemplateId(Integer.toString(vgElement.getPageTemplate().getId()));
        planning.setChanged(true);
        for (Planning planningChild : planning.getListPlanning()) {
            RealGridKnobsHelper.setPlanningPositionTop(planningChild, vgElement);
            planningChild.setChanged(true);
        }
    }

    public static void setPlanningPositionLeft(Planning planning, VirtualGridElement vgElement, RealGridElement rgElement) {
        // When the page types differ, the bottom-right x is re-based. It gains the target page's
        // width if the element's page type is "right", and loses it otherwise. Example: a right
        // edge of 300 with a 500-wide target page becomes 800.
        if (vgElement.getPage().getType() != rgElement.getInputData().getPage().getType()) {
            if ("right".equals(rgElement.getInputData().getPage().getType())) {
                planning.setxPosBottomRight((float) (planning.getxPosBottomRight() + vgElement.getPage().getWidth()));
            } else {
                planning.setxPosBottomRight((float) (planning.getxPosBottomRight() - vgElement.getPage().getWidth()));
            }
            planning.setPageNo(Integer.parseInt(vgElement.getPage().getNumber()));
            planning.setPageId(vgElement.getPage().getId());
        }
        planning.setxPosTopLeft((float) (vgElement.getPageTemplateElement().getLeft()));
        planning.setPageTemplateElementId(vgElement.getPageTemplateElement().getuID());
        planning.setPageTemplateId(Integer.toString(vgElement.getPageTemplate().getId()));
        planning.setChanged(true);
        for (Planning planningChild : planning.getListPlanning()) {
            RealGridKnobsHelper.setPlanningPositionLeft(planningChild, vgElement, rgElement);
            planningChild.setChanged(true);
        }
        // The element's input data is moved to the target page after the child plannings are
        // handled. The type comparison at the start of each nested call reads whichever page is
        // current at that moment.
        if (vgElement.getPage() != rgElement.getInputData().getPage()) {
            rgElement.getInputData().setPage(vgElement.getPage());
        }
    }

    public static void setPlanningPositionRight(Planning planning, VirtualGridElement vgElement, RealGridElement rgElement) {
        double firstPageWidth = 0;
        // firstPageWidth stays 0 on the same page. When the pages differ by reference, it holds
        // the element's current page width, so the right edge is measured across the spread.
        // Example: a template right edge of 250 on the next page, after a 500-wide page, gives
        // 750.
        if (vgElement.getPage() != rgElement.getInputData().getPage()) {
            firstPageWidth = rgElement.getInputData().getPage().getWidth();
        }
        planning.setxPosBottomRight((float) (vgElement.getPageTemplateElement().getLeft() + vgElement.getPageTemplateElement().getWidth() + firstPageWidth));
        planning.setChanged(true);
        for (Planning planningChild : planning.getListPlanning()) {
            RealGridKnobsHelper.setPlanningPositionRight(planningChild, vgElement, rgElement);
            planningChild.setChanged(true);
        }
    }

    /**
     * Method creates instance of Coordinates type based on canvas coordinates and size
     *
     * @param canvas which helps to create Coordinates instance
     * @return new instance of Coordinates based on Canvas object
     */
    public static ImagesUtils.Coordinates createCoordinatesByCanvas(Canvas canvas) {
        // Copies relative left/top and the size; getCoordinatesFromCanvas builds the same values.
        ImagesUtils.Coordinates coord = new ImagesUtils.Coordinates();
        coord.setHeight(canvas.getHeight());
        coord.setWidth(canvas.getWidth());
        coord.setLeft(canvas.getLeft());
        coord.setTop(canvas.getTop());
        return coord;
    }

    /**
     * @param canvas1
     * @param canvas2
     * @return overlaped canvas area in surface
     */
    public static double getOverlapingSurfaceArea(Canvas canvas1, VirtualGridElement canvas2) {
        int d1x = (canvas1.getLeft());
        int d1y = (canvas1.getTop());
        int d1xMax = canvas1.getLeft() + canvas1.getWidth();
        int d1yMax = canvas1.getTop() + canvas1.getHeight();

        int d2x = (canvas2.getLeft());
        int d2y = (canvas2.getTop());
        int d2xMax = canvas2.getLeft() + canvas2.getWidth();
        int d2yMax = canvas2.getTop() + canvas2.getHeight();

        // Width of the intersection on each axis, clamped at 0, so rectangles that are apart or
        // only touch give an area of 0. Example: spans 0-100 by 0-50 and 80-200 by 20-70 give 20
        // by 30, an area of 600.
        double xOverlap = Math.max(0, Math.min(d1xMax, d2xMax) - Math.max(d1x, d2x));
        double yOverlap = Math.max(0, Math.min(d1yMax, d2yMax) - Math.max(d1y, d2y));

        return xOverlap * yOverlap;
    }

    /**
     * takes background color and page template ids from the top left overlapped virtual grid element
     *
     * @param realGridElement
     */
    public static void changeRealGridElementPlanning(RealGridElement realGridElement) {
        ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(realGridElement);
        List<VirtualGridElement> vgElementList = RealGridKnobsMoveHelper.getOverlappedVirtualGridElementList(coord, realGridElement, true);
        VirtualGridElement minVGElement = RealGridKnobsMoveHelper.findVirtualGridWithMinTopAndLeftCorner(vgElementList);
        // Without any overlapped virtual element, nothing on the element or its plannings changes.
        if (minVGElement == null) {
            return;
        }
        realGridElement.setBackgroundColor(minVGElement.getBackgroundColor());
        // Template ids are written to the parent planning tree, while content metadata goes to the
        // element's own planning.
        changePlanningId(realGridElement.getParentPlanning(), minVGElement);
        RealGridKnobsMoveHelper.changeRealGridContentMetaData(minVGElement, realGridElement.getPlanning());
    }

    /**
     * sets page template ids on planning and all its children
     *
     * @param parentPlanning
     * @param vgElement
     */
    private static void changePlanningId(Planning parentPlanning, VirtualGridElement vgElement) {
        // Recurses through every child planning. Unlike the setPlanningPosition methods, it does
        // not set the changed flag.
        parentPlanning.setPageTemplateElementId(vgElement.getPageTemplateElement().getuID());
        parentPlanning.setPageTemplateId(Integer.toString(vgElement.getPageTemplate().getId()));
        for (Planning planning : parentPlanning.getListPlanning()) {
            RealGridKnobsHelper.changePlanningId(planning, vgElement);
        }
    }

    /**
     * returns all selected virtual grid elements
     *
     * @param realGridElement
     * @return
     */
    public static List<VirtualGridElement> getSelectedVirtualGridElementList(RealGridElement realGridElement) {
        List<VirtualGridElement> vgeList = new ArrayList<>();
        // Only siblings under the same parent are considered, and the result keeps child order.
        for (VirtualGridElement vgelement : RealGridKnobsHelper.getVirtualGridElementList(realGridElement.getParentElement())) {
            if (vgelement.isSelected()) {
                vgeList.add(vgelement);
            }
        }
        return vgeList;
    }

    /**
     * Checking possibility to move or resize real grid element with chosen borderCanvas
     *
     * @param borderCanvas
     * @param realGridElement
     * @return true if resize is possible for selected border part, false otherwise
     */
    public static boolean canMoveResizeElement(RealGridKnobBorderCanvas borderCanvas, RealGridElement realGridElement) {
        // With no border part chosen, nothing restricts the action.
        if(borderCanvas == null){
            return true;
        }
        ImagesUtils.Coordinates coordinatesOfBorder = getCoordinatesFromCanvas(borderCanvas);
        List<VirtualGridElement> listElementsOverlapped = RealGridKnobsMoveHelper.getOverlappedVirtualGridElementList(coordinatesOfBorder, borderCanvas.getParentElement());
        
        RealGridMoveType moveType = MetaDataHelper.getAllowedMoveType(realGridElement.getPlanning().getContentMetaData());
        
        // A DOCUMENT move type needs the move-on-document right. A PAGE move type goes through
        // movePage. Any other move type skips both checks.
        if (moveType == RealGridMoveType.DOCUMENT && !ConstantsLib.getApplicationData().getExecRight(ConstantsLib.ApplicationRights.REAL_GRID_ELEMENT_MOVE_ON_DOCUMENT)) {
            return false;
        } else if (moveType == RealGridMoveType.PAGE && !movePage(listElementsOverlapped, realGridElement)) {
            return false;
        }
        // Width and height first hold the largest right and bottom edges found, and are turned
        // into real sizes after the loop. Left and top start at Double.MAX_VALUE so that the first
        // element sets them.
        ImagesUtils.Coordinates coorddinatesOfMostAdvancedVertices = new ImagesUtils.Coordinates();
        coorddinatesOfMostAdvancedVertices.setLeft(Double.MAX_VALUE);
        coorddinatesOfMostAdvancedVertices.setTop(Double.MAX_VALUE);

        for (VirtualGridElement virtualGridElement : listElementsOverlapped) {
            if(coorddinatesOfMostAdvancedVertices.getLeft() > virtualGridElement.getLeft()){
                coorddinatesOfMostAdvancedVertices.setLeft(virtualGridElement.getLeft());
            }
            if(coorddinatesOfMostAdvancedVertices.getTop() > virtualGridElement.getTop()){
                coorddinatesOfMostAdvancedVertices.setTop(virtualGridElement.getTop());
            }
            if(coorddinatesOfMostAdvancedVertices.getWidth() < virtualGridElement.getLeft() + virtualGridElement.getWidth()){
                coorddinatesOfMostAdvancedVertices.setWidth(virtualGridElement.getLeft() + virtualGridElement.getWidth());
            }
            if(coorddinatesOfMostAdvancedVertices.getHeight() < virtualGridElement.getTop() + virtualGridElement.getHeight()){
                coorddinatesOfMostAdvancedVertices.setHeight(virtualGridElement.getTop() + virtualGridElement.getHeight());
            }
        }
        coorddinatesOfMostAdvancedVertices.setWidth(coorddinatesOfMostAdvancedVertices.getWidth() - coorddinatesOfMostAdvancedVertices.getLeft());
        coorddinatesOfMostAdvancedVertices.setHeight(coorddinatesOfMostAdvancedVertices.getHeight() - coorddinatesOfMostAdvancedVertices.getTop());
        List<VirtualGridElement> listElementsOverlappedOfMostAdvancedVertices = RealGridKnobsMoveHelper.getOverlappedVirtualGridElementList(coorddinatesOfMostAdvancedVertices, borderCanvas.getParentElement());
        // Resizing is allowed only when the bounding box of the overlapped elements picks up no
        // extra virtual element. Example: in a 2x2 block, an L-shaped overlap of three elements
        // has a box that overlaps all four, so the counts 3 and 4 differ and the result is false.
        return listElementsOverlapped.size() == listElementsOverlappedOfMostAdvancedVertices.size();
    }

    private static boolean movePage(List<VirtualGridElement> listElementsOverlapped, RealGridElement realGridElement) {
        if (!ConstantsLib.getApplicationData().getExecRight(ConstantsLib.ApplicationRights.REAL_GRID_ELEMENT_MOVE_ON_PAGE)) {
            return false;
        }

        for (VirtualGridElement virtualGridElement : listElementsOverlapped) {
            // Elements with no page, or a real element with no page, are ignored. Any other page
            // mismatch, compared by reference, blocks the move.
            if (virtualGridElement.getPage() != null && realGridElement.getPage() != null && virtualGridElement.getPage() != realGridElement.getPage()) {
                return false;
            }
        }

        return true;
    }

    public static ImagesUtils.Coordinates getCoordinatesFromCanvas(Canvas canvas) {
        // Relative left/top and the size are copied, the same as createCoordinatesByCanvas.
        ImagesUtils.Coordinates coordinates = new ImagesUtils.Coordinates();
        coordinates.setLeft(canvas.getLeft());
        coordinates.setTop(canvas.getTop());
        coordinates.setWidth(canvas.getWidth());
        coordinates.setHeight(canvas.getHeight());
        return coordinates;
    }

    /**
     * Updates the rendering preview borders of all real grid elements when in print preview perspective
     *
     * @param canvas
     */
    public static void updateRenderingPreviewBorder(Canvas canvas) {
        // Outside the print preview perspective, this method does nothing.
        if (BriefingController.getConfig().getPerspective() == BriefingPerspectiveEnum.PRINT_PREVIEW) {
            List<RealGridElement> elementList = RealGridKnobsHelper.getRealGridElementList(canvas);
            for (RealGridElement realGridElement : Optional.emptyIfNull(elementList)) {
                realGridElement.updateRenderingPreviewBorder();
            }
        }
    }
}
