/*
 * Static checks for whether real-grid elements reach past the width of their page. One check scans
 * the elements known to the briefing controller, and another scans those found under a given
 * canvas. Both scans return true at the first element that overflows and false for an empty list.
 */
package com.velvilia.content.client.components.planning.briefing.helpers;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobsHelper;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.smartgwt.client.widgets.Canvas;

public class BriefingPageHelper {

    /**
     * The constructor throws, so the class cannot be instantiated even through reflection.
     */
    private BriefingPageHelper() {
        throw new IllegalStateException("BriefingPageHelper");
    }

    //Checks for ANY realgrid element on page
    public static boolean isAnyRealGridElementInTwoPages() {
        for (RealGridElement rgElement : BriefingController.getInstance().getRealGridElements(false)) {
            if (isRealGridOnTwoPages(rgElement)) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean isAnyRealGridElementInTwoPages(Canvas parentCanvas) {
        for (RealGridElement rgElement : RealGridKnobsHelper.getRealGridElementList(parentCanvas)) {
            if (isRealGridOnTwoPages(rgElement)) {
                return true;
            }
        }
        return false;
    }
    
    //Checks for ONE realgrid element
    public static boolean isRealGridOnTwoPages(RealGridElement rgElement) {
        // Null elements and elements on a page typed "right" are never reported. For other pages,
        // overflow means the bottom-right x is greater than the page width. For example, width 210
        // with x 250 gives true, while x equal to 210 gives false.
        if (rgElement != null && !"right".equals(rgElement.getInputData().getPage().getType())) {
            double pageWidth = rgElement.getInputData().getPage().getWidth();
            float xPosBottomRight = rgElement.getParentPlanning().getxPosBottomRight();
            if (pageWidth < xPosBottomRight) {
                return true;
            }
        }
        return false;
    }

}
