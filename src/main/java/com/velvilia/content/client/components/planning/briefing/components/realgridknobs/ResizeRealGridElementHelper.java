/*
 * Static helpers that snap one edge of a RealGridElement onto the boundary of a VirtualGridElement
 * cell in a planning grid. The findNearestSpace methods take the cells overlapped by a canvas,
 * walk pixel by pixel from an absolute coordinate until they reach a gap between cells, and align
 * the edge to the last cell before that gap. The resize methods pick the farthest cell on the
 * knob's side from a candidate list. Left and top variants move the edge and keep the opposite
 * edge fixed, while right and bottom variants keep the origin and change only the size. Scanning
 * uses absolute coordinates, sizing uses relative left/top, and each change ends with a
 * RealGridKnobsHelper.setPlanningPosition call on the parent planning.
 */
package com.velvilia.content.client.components.planning.briefing.components.realgridknobs;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnob;
import com.velvilia.content.client.utils.ImagesUtils;
import com.smartgwt.client.widgets.Canvas;

import java.util.List;

public class ResizeRealGridElementHelper {

    /**
     * Throws so the class cannot be instantiated, even by reflection; every member is static.
     */
    private ResizeRealGridElementHelper() {
        throw new IllegalStateException("ResizeRealGridElementHelper");
    }

    // left side - left to right

    public static void findNearestSpaceWhenResizeLeftToRight(int absoluteLeft, RealGridElement realGridElement,
            Canvas canvas) {
        // The overlapped cells are computed once, from the canvas bounds, before scanning; the
        // same list is tested at every pixel of the loop.
        ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(canvas);

        List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsMoveHelper
                .getOverlappedVirtualGridElementListAndSelectIt(coord, realGridElement);

        // Holds the nearest cell seen so far while moving left; the left edge snaps to this cell
        // once a gap is reached.
        VirtualGridElement vgElement = null;
        // Stops at the element's own absolute left or at zero; if no gap is found first, the
        // element is left unchanged.
        while (realGridElement.getAbsoluteLeft() < absoluteLeft && absoluteLeft > 0) {
            --absoluteLeft;
            VirtualGridElement vgElementTEMP = getVirtualGridElementsHorizontallyFromPossition(absoluteLeft,
                    coveredVirtualGridElementList);
            // A gap ends the scan only after at least one cell has been recorded; at the gap pixel
            // itself the candidate from that pixel is not used.
            if (isEmptySpaceBettwennVirtualGridElementsHorizontallyAbsolutePosition(absoluteLeft,
                    coveredVirtualGridElementList) && vgElement != null) {
                // Keeps the right edge fixed: new width = old left + old width - cell left, e.g.
                // left 100, width 50, cell left 80 gives 70, so the right edge stays at 150.
                int width = realGridElement.getWidth() - vgElement.getLeft() + realGridElement.getLeft();
                RealGridKnobsHelper.setLeftAndWidthRealGridElement(realGridElement, vgElement.getLeft(), width);

                RealGridKnobsHelper.setPlanningPositionLeft(realGridElement.getParentPlanning(), vgElement,
                        realGridElement);
                return;
            } else if (vgElementTEMP != null) {
                vgElement = vgElementTEMP;
            }
        }
    }

    /**
     * Bounds are inclusive on both ends, so two cells that share an edge leave no gap between
     * them; only a pixel outside every cell counts as empty.
     */
    private static boolean isEmptySpaceBettwennVirtualGridElementsHorizontallyAbsolutePosition(int position,
            List<VirtualGridElement> coveredVirtualGridElementList) {
        for (VirtualGridElement vgElement : coveredVirtualGridElementList) {
            if (vgElement.getAbsoluteLeft() <= position
                    && vgElement.getAbsoluteLeft() + vgElement.getWidth() >= position) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the cell with the greatest absolute left that is still at or before the position, or
     * null if every cell starts after it.
     */
    private static VirtualGridElement getVirtualGridElementsHorizontallyFromPossition(int position,
            List<VirtualGridElement> coveredVirtualGridElementList) {
        VirtualGridElement vgElementTMP = null;
        for (VirtualGridElement vgElement : coveredVirtualGridElementList) {
            if (vgElement.getAbsoluteLeft() <= position) {
                if (vgElementTMP == null) {
                    vgElementTMP = vgElement;
                } else if (vgElement.getAbsoluteLeft() > vgElementTMP.getAbsoluteLeft()) {
                    vgElementTMP = vgElement;
                }
            }
        }

        return vgElementTMP;
    }

    // top side - top to bottom

    public static void findNearestSpaceWhenResizeTopToBottom(int absoluteTop, RealGridElement realGridElement,
            Canvas canvas) {
        ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(canvas);

        List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsMoveHelper
                .getOverlappedVirtualGridElementListAndSelectIt(coord, realGridElement);

        // Same scan as the left-to-right case, but upward along the vertical axis, remembering the
        // nearest cell whose top lies at or above the scan position.
        VirtualGridElement vgElement = null;
        while (realGridElement.getAbsoluteTop() < absoluteTop && absoluteTop > 0) {
            --absoluteTop;
            VirtualGridElement vgElementTEMP = getVirtualGridElementsVerticallyFromPossition(absoluteTop,
                    coveredVirtualGridElementList);
            if (isEmptySpaceBettwennVirtualGridElementsVerticallyAbsolutePosition(absoluteTop,
                    coveredVirtualGridElementList) && vgElement != null) {
                // Keeps the bottom edge fixed: new height = old top + old height - cell top, e.g.
                // top 40, height 60, cell top 20 gives 80.
                int height = realGridElement.getHeight() - vgElement.getTop() + realGridElement.getTop();
                RealGridKnobsHelper.setTopAndHeightRealGridElement(realGridElement, vgElement.getTop(), height);

                RealGridKnobsHelper.setPlanningPositionTop(realGridElement.getParentPlanning(), vgElement);
                return;
            } else if (vgElementTEMP != null) {
                vgElement = vgElementTEMP;
            }
        }
    }

    private static boolean isEmptySpaceBettwennVirtualGridElementsVerticallyAbsolutePosition(int position,
            List<VirtualGridElement> coveredVirtualGridElementList) {
        for (VirtualGridElement vgElement : coveredVirtualGridElementList) {
            if (vgElement.getAbsoluteTop() <= position
                    && vgElement.getAbsoluteTop() + vgElement.getHeight() >= position) {
                return false;
            }
        }
        return true;
    }

    private static VirtualGridElement getVirtualGridElementsVerticallyFromPossition(int position,
            List<VirtualGridElement> coveredVirtualGridElementList) {
        VirtualGridElement vgElementTMP = null;
        for (VirtualGridElement vgElement : coveredVirtualGridElementList) {
            if (vgElement.getAbsoluteTop() <= position) {
                if (vgElementTMP == null) {
                    vgElementTMP = vgElement;
                } else if (vgElement.getAbsoluteTop() > vgElementTMP.getAbsoluteTop()) {
                    vgElementTMP = vgElement;
                }
            }
        }

        return vgElementTMP;
    }

    // bottom side - bottom to top

    public static void findNearestSpaceWhenResizeBottomToTop(int absoluteTop, RealGridElement realGridElement,
            Canvas canvas) {
        ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(canvas);

        List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsMoveHelper
                .getOverlappedVirtualGridElementListAndSelectIt(coord, realGridElement);

        // Scans downward and is bounded by the bottom of the parent element, not by zero.
        while (realGridElement.getAbsoluteTop() < absoluteTop && realGridElement.getParentElement().getAbsoluteTop()
                + realGridElement.getParentElement().getHeight() > absoluteTop) {
            absoluteTop++;
            // Stops at the first pixel below the start that lies in no cell, then looks for the
            // cell ending exactly one pixel above it.
            if (isEmptySpaceBettwennVirtualGridElementsVerticallyBootomToTop(absoluteTop,
                    coveredVirtualGridElementList)) {
                // Because the emptiness test is inclusive, the first empty pixel is one past the
                // last cell's bottom edge; for a cell with absolute top 200 and height 50 the gap
                // is 251, so the match is found at 250.
                VirtualGridElement vgElement = getVirtualGridElementsHorizontallyFromPossitionTightToTop(
                        absoluteTop - 1, coveredVirtualGridElementList);
                if (vgElement != null) {
                    // Keeps the top and stretches the height to the cell's bottom, e.g. cell top
                    // 200, height 50, element top 120 gives 130.
                    int height = (vgElement.getTop() + vgElement.getHeight()) - realGridElement.getTop();
                    RealGridKnobsHelper.setTopAndHeightRealGridElement(realGridElement, realGridElement.getTop(),
                            height);

                    RealGridKnobsHelper.setPlanningPositionBottom(realGridElement.getParentPlanning(), vgElement);
                }
                // Returns at the first gap even when no cell ends right above it, so the element
                // is then left unchanged.
                return;
            }
        }
    }

    private static boolean isEmptySpaceBettwennVirtualGridElementsVerticallyBootomToTop(int position,
            List<VirtualGridElement> coveredVirtualGridElementList) {
        for (VirtualGridElement vgElement : coveredVirtualGridElementList) {
            if (vgElement.getAbsoluteTop() <= position
                    && position <= vgElement.getAbsoluteTop() + vgElement.getHeight()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches only a cell whose absolute bottom equals the position exactly; the first such cell
     * in list order is returned.
     */
    private static VirtualGridElement getVirtualGridElementsHorizontallyFromPossitionTightToTop(int position,
            List<VirtualGridElement> coveredVirtualGridElementList) {

        for (VirtualGridElement vgElement : coveredVirtualGridElementList) {
            if (vgElement.getAbsoluteTop() + vgElement.getHeight() == position) {
                return vgElement;
            }
        }

        return null;
    }

    // right side - right to left

    public static void findNearestSpaceWhenResizeRightToLeft(int absoluteLeft, RealGridElement realGridElement,
            Canvas canvas) {
        ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(canvas);

        List<VirtualGridElement> coveredVirtualGridElementList = RealGridKnobsMoveHelper
                .getOverlappedVirtualGridElementListAndSelectIt(coord, realGridElement);

        // Mirrors the bottom-to-top scan along the horizontal axis, moving right up to the parent
        // element's right edge.
        while (realGridElement.getAbsoluteLeft() < absoluteLeft && realGridElement.getParentElement().getAbsoluteLeft()
                + realGridElement.getParentElement().getWidth() > absoluteLeft) {
            ++absoluteLeft;
            if (isEmptySpaceBettwennVirtualGridElementsHorizontallyRightToLeft(absoluteLeft,
                    coveredVirtualGridElementList)) {
                VirtualGridElement vgElement = getVirtualGridElementsHorizontallyFromPossitionTightToLeft(absoluteLeft
                        - 1, coveredVirtualGridElementList);
                if (vgElement != null) {
                    // Keeps the left and extends the width to the cell's right edge, e.g. cell
                    // left 300, width 100, element left 150 gives 250.
                    int width = (vgElement.getLeft() + vgElement.getWidth()) - realGridElement.getLeft();
                    RealGridKnobsHelper.setLeftAndWidthRealGridElement(realGridElement, realGridElement.getLeft(),
                            width);

                    RealGridKnobsHelper.setPlanningPositionRight(realGridElement.getParentPlanning(), vgElement,
                            realGridElement);
                }
                return;
            }
        }
    }

    private static boolean isEmptySpaceBettwennVirtualGridElementsHorizontallyRightToLeft(int position,
            List<VirtualGridElement> coveredVirtualGridElementList) {
        for (VirtualGridElement vgElement : coveredVirtualGridElementList) {
            if (vgElement.getAbsoluteLeft() <= position
                    && position <= vgElement.getAbsoluteLeft() + vgElement.getWidth()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first cell in list order whose absolute right edge equals the position exactly,
     * or null if none does.
     */
    private static VirtualGridElement getVirtualGridElementsHorizontallyFromPossitionTightToLeft(int position,
            List<VirtualGridElement> coveredVirtualGridElementList) {

        for (VirtualGridElement vgElement : coveredVirtualGridElementList) {
            if (vgElement.getAbsoluteLeft() + vgElement.getWidth() == position) {
                return vgElement;
            }
        }

        return null;
    }

    // RealGridKnob RIGHT SIDE

    public static void resizeRealGridElementRightSide(RealGridKnob knob, RealGridElement realGridElement,
            List<VirtualGridElement> potentialVirtualGridElementList) {
        // Only a selected cell can start the search; once a start is found, any later cell to the
        // left of the knob with a greater left replaces it, selected or not. Cells listed before
        // the first selected one are skipped, so the result depends on list order.
        VirtualGridElement farthestVGElement = null;
        for (VirtualGridElement vgElement : potentialVirtualGridElementList) {
            if (vgElement.getAbsoluteLeft() < knob.getAbsoluteLeft()) {
                if (farthestVGElement == null && vgElement.isSelected()) {
                    farthestVGElement = vgElement;
                } else if (farthestVGElement != null && farthestVGElement.getLeft() < vgElement.getLeft()) {
                    farthestVGElement = vgElement;
                }
            }
        }

        setNewSizeRealGridElement(farthestVGElement, realGridElement);
    }

    /**
     * Nothing changes when no cell was found or when RealGridKnobsHelper reports the cell as
     * occupied for the parent element.
     */
    private static void setNewSizeRealGridElement(VirtualGridElement vgElement, RealGridElement realGridElement) {
        if (vgElement != null
                && !RealGridKnobsHelper.isRealGridElementOnVirtualGridElement(vgElement,
                        realGridElement.getParentElement())) {
            // Keeps the left and ends the element at the cell's right edge, then copies the new
            // width into the element's coordinates so both stay in step.
            realGridElement
                    .setWidth(vgElement.getLeft() + vgElement.getWidth() - realGridElement.getLeft());
            realGridElement.getCoordinates().setWidth(realGridElement.getWidth());

            RealGridKnobsHelper.setPlanningPositionRight(realGridElement.getParentPlanning(), vgElement,
                    realGridElement);
        }
    }

    // RealGridKnob LEFT SIDE

    public static void resizeRealGridElementLeftSide(RealGridKnob knob, RealGridElement realGridElement,
            List<VirtualGridElement> potentialVirtualGridElementList) {
        VirtualGridElement farthestVGElement = null;
        for (VirtualGridElement vgElement : potentialVirtualGridElementList) {
            // Candidates are cells whose right edge lies past the knob; the one with the smallest
            // absolute left wins, again starting from a selected cell.
            if (vgElement.getAbsoluteLeft() + vgElement.getWidth() >  knob.getAbsoluteLeft()) {
                if (farthestVGElement == null && vgElement.isSelected()) {
                    farthestVGElement = vgElement;
                } else if (farthestVGElement != null
                        && farthestVGElement.getAbsoluteLeft() > vgElement.getAbsoluteLeft()) {
                    farthestVGElement = vgElement;
                }
            }
        }

        resizeRealGridElementLeftSide(farthestVGElement, realGridElement);
    }

    private static void resizeRealGridElementLeftSide(VirtualGridElement vgElement, RealGridElement realGridElement) {
        if (vgElement != null
                && !RealGridKnobsHelper.isRealGridElementOnVirtualGridElement(vgElement,
                        realGridElement.getParentElement())) {
            // The width must be computed before setLeft, because it uses the old left to keep the
            // right edge fixed; swapping the two lines would give the wrong width.
            realGridElement
                    .setWidth(realGridElement.getLeft() + realGridElement.getWidth() - vgElement.getLeft());
            realGridElement.getCoordinates().setWidth(realGridElement.getWidth());

            realGridElement.setLeft(vgElement.getLeft());
            realGridElement.getCoordinates().setLeft(realGridElement.getLeft());
            // Besides the geometry, the element takes on the background color of the cell it
            // snapped to.
            realGridElement.setBackgroundColor(vgElement.getBackgroundColor());

            RealGridKnobsHelper.setPlanningPositionLeft(realGridElement.getParentPlanning(), vgElement,
                    realGridElement);
        }
    }

    // RealGridKnob TOP SIDE

    public static void resizeRealGridElementTopSide(RealGridKnob knob, RealGridElement realGridElement,
            List<VirtualGridElement> potentialVirtualGridElementList) {
        VirtualGridElement farthestVGElement = null;
        for (VirtualGridElement vgElement : potentialVirtualGridElementList) {
            // Picks the cell with the smallest top among cells whose bottom lies below the knob's
            // absolute top, starting from a selected one.
            if (vgElement.getAbsoluteTop() + vgElement.getHeight() > knob.getAbsoluteTop()) {
                if (farthestVGElement == null && vgElement.isSelected()) {
                    farthestVGElement = vgElement;
                } else if (farthestVGElement != null && farthestVGElement.getTop() > vgElement.getTop()) {
                    farthestVGElement = vgElement;
                }
            }
        }

        resizeRealGridElementTopSide(farthestVGElement, realGridElement);
    }

    private static void resizeRealGridElementTopSide(VirtualGridElement vgElement, RealGridElement realGridElement) {
        if (vgElement != null
                && !RealGridKnobsHelper.isRealGridElementOnVirtualGridElement(vgElement,
                        realGridElement.getParentElement())) {
            // Height is derived from the old top before setTop moves it, so the bottom edge stays
            // where it was; the coordinates are updated after each change.
            realGridElement
                    .setHeight(realGridElement.getTop() + realGridElement.getHeight() - vgElement.getTop());
            realGridElement.getCoordinates().setHeight(realGridElement.getHeight());

            realGridElement.setTop(vgElement.getTop());
            realGridElement.getCoordinates().setTop(realGridElement.getTop());
            realGridElement.setBackgroundColor(vgElement.getBackgroundColor());

            RealGridKnobsHelper.setPlanningPositionTop(realGridElement.getParentPlanning(), vgElement);
        }
    }

    // RealGridKnob BOTTOM SIDE

    public static void resizeRealGridElementBottomSide(RealGridKnob knob, RealGridElement realGridElement,
            List<VirtualGridElement> potentialVirtualGridElementList) {
        VirtualGridElement farthestVGElement = null;
        for (VirtualGridElement vgElement : potentialVirtualGridElementList) {
            // Picks the cell with the greatest top among cells that start above the knob, starting
            // from a selected one.
            if (vgElement.getAbsoluteTop() < knob.getAbsoluteTop()) {
                if (farthestVGElement == null && vgElement.isSelected()) {
                    farthestVGElement = vgElement;
                } else if (farthestVGElement != null && farthestVGElement.getTop() < vgElement.getTop()) {
                    farthestVGElement = vgElement;
                }
            }
        }

        resizeRealGridElementBottomSide(farthestVGElement, realGridElement);
    }

    private static void resizeRealGridElementBottomSide(VirtualGridElement vgElement, RealGridElement realGridElement) {
        if (vgElement != null
                && !RealGridKnobsHelper.isRealGridElementOnVirtualGridElement(vgElement,
                        realGridElement.getParentElement())) {
            // Keeps the top and ends the element at the cell's bottom, e.g. cell top 200, height
            // 50, element top 120 gives 130; the background color is not changed here.
            realGridElement.setHeight((vgElement.getTop() + vgElement.getHeight()) - realGridElement.getTop());
            realGridElement.getCoordinates().setHeight(realGridElement.getHeight());

            RealGridKnobsHelper.setPlanningPositionBottom(realGridElement.getParentPlanning(), vgElement);
        }
    }
}
