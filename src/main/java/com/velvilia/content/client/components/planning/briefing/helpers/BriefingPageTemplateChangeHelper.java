package com.velvilia.content.client.components.planning.briefing.helpers;

import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobsHelper;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingItemSelectionService;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingPreviewItem;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.pagetempates.PageTemplateElement;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.spreads.Page;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/********************************************************************************************
 *                          Single-Page Application Velvilia
 * ------------------------------------------------------------------------------------------
 * A class to processes page template change in flow menu briefing
 *
 *  File                BriefingPageTemplateChangeHelper.java
 *  ------------------------------------------------------------------------------------------
 ********************************************************************************************/
public class BriefingPageTemplateChangeHelper {

    /**
     * Highest sequ seen so far while scanning the new template. It starts at -1 so that any
     * element with sequ 0 or more replaces it, and it is reset for each selected preview item.
     */
    private int biggestSequ;

    // hold page template element/ virtual grid element list for left/right page
    private Map<Page, Map<PageTemplateElement, VirtualGridElement>> pageTemplateVirtualGridElementMap = new HashMap<>();

    /**
     * The first real grid that lands on the biggest-sequ element of the current page. Later grids
     * landing on the same element are merged into it. It is reset after every page.
     */
    private RealGridElement biggestSequRealGridElement;

    private PageTemplateElement biggestSequPageTemplateElement;

    /**
     * Constructor of BriefingPageTemplateChangeHelper class.
     */
    public BriefingPageTemplateChangeHelper() {

        biggestSequ = -1;
    }

    /**
     * Changes page template.
     *
     * @param newPageTemplate new page template selected
     */
    public void changePageTemplate(final PageTemplate newPageTemplate) {

        for (BriefingPreviewItem bpItem : BriefingItemSelectionService.getSelectedBriefingPreviewItemList()) {

            Img realGridParentCanvas = bpItem.getImage();

            // fill map
            fillPageTemplateVirtualGridMap(realGridParentCanvas);

            replaceOldPageTemplateToNewPageTemplate(newPageTemplate, realGridParentCanvas);

            pageTemplateVirtualGridElementMap.clear();

            biggestSequPageTemplateElement = null;
            biggestSequ = -1;
        }
    }

    /**
     *
     * @param newPageTemplate new page template selected
     * @param realGridParentCanvas an Img object
     */
    private void replaceOldPageTemplateToNewPageTemplate(final PageTemplate newPageTemplate, final Img realGridParentCanvas) {

        for (Map.Entry<Page, Map<PageTemplateElement, VirtualGridElement>> entry : pageTemplateVirtualGridElementMap.entrySet()) {

            // find biggest seq page template element
            findPageTemplateWithBiggestSeq(newPageTemplate);

            final List<RealGridElement> realGridElementList = RealGridKnobsHelper.getRealGridElementListForPage(realGridParentCanvas, entry.getKey());

            PageTemplate oldPageTemplate = null;
            if (!realGridElementList.isEmpty()) {

                oldPageTemplate = getPageTemplateForPage(realGridElementList.get(0));
            } else {

                final List<VirtualGridElement> virtualGridElementList = RealGridKnobsHelper.getVirtualGridElementListForPage(
                    realGridParentCanvas,
                    entry.getKey());

                if (!virtualGridElementList.isEmpty()) {

                    oldPageTemplate = getPageTemplateForPage(virtualGridElementList.get(0));
                }
            }

            // This runs before the empty-template check, so grids spanning both pages are resized
            // even when the right page has no old template.
            changeRealGridLyingOnTwoPages(realGridParentCanvas, entry);

            if (oldPageTemplate == null) {

                // page template is empty
                continue;
            }

            for (RealGridElement realgridElement : realGridElementList) {
                // set planning's attributes equals to new page template's element
                changeRealGridElementAttributesToNewPageTemplateElement(realgridElement, oldPageTemplate, newPageTemplate);
            }

            // reset biggest Seq RealGridElement
            biggestSequRealGridElement = null;
        }
    }

    /**
     *
     * @param realGridParentCanvas an Img object
     * @param entry it's an entry in map page template
     */
    private void changeRealGridLyingOnTwoPages(final Img realGridParentCanvas, final Map.Entry<Page, Map<PageTemplateElement, VirtualGridElement>> entry) {

        if ("right".equals(entry.getKey().getType())) {

            List<RealGridElement> realGridsInTwoPages = getListRealGridLyingOnTwoSides(realGridParentCanvas);

            if (!realGridsInTwoPages.isEmpty()) {

                // changes RealGrid Size and  parameters
                changeRealGridParameters(realGridsInTwoPages);
            }
        }

    }

    /**
     *
     * @param realGridsInTwoPages list contains realGrids lying on two pages
     */
    private void changeRealGridParameters(final List<RealGridElement> realGridsInTwoPages) {

        for (RealGridElement realGridElement : realGridsInTwoPages) {

            final PageTemplate pageTemplate = getPageTemplateForPage(realGridElement);
            if (pageTemplate == null) {

                // page template is empty
                continue;
            }

            changeRealGridElementAttributesToNewPageTemplateElement(realGridElement, pageTemplate, pageTemplate);

            changeRealGridElementSize(realGridElement);

            if (BriefingSelectionService.getSelectedRealGridElements().contains(realGridElement)) {
                BriefingSelectionService.getSelectedRealGridElements().remove(realGridElement);
            }

            realGridElement.getKnobs().hideKnobs();
        } // end of for
    }

    /**
     *
     * @param realGridElement is a RealGridElement
     */
    private void changeRealGridElementSize(final RealGridElement realGridElement) {

        final VirtualGridElement vgElement = getVirtualGridElementByPageTemplateelement(realGridElement.getParentPlanning()
            .getPageTemplateElementId(),
            realGridElement.getParentElement());

        if (vgElement != null) {

            realGridElement.setWidth(vgElement.getWidth());
            realGridElement.setHeight(vgElement.getHeight());
        }
    }

    /**
     *
     * @param ptElement page template element id
     * @param canvas it's an Img Object
     * @return a VirtualGridLement object
     */
    private VirtualGridElement getVirtualGridElementByPageTemplateelement(final String ptElement, final Canvas canvas) {

        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementList(canvas)) {

            if (vgElement.getPageTemplateElement().getuID().equals(ptElement)
                && "left".equals(vgElement.getPage().getType()))
                return vgElement;
        }

        return null;
    }

    /**
     *
     * @param realGridParentCanvas an Img object
     * @return list of RealGridElement lying on two pages
     */
    private List<RealGridElement> getListRealGridLyingOnTwoSides(final Img realGridParentCanvas) {
        final List<RealGridElement> rgElementList = new ArrayList<>();
        for (RealGridElement rgElement : RealGridKnobsHelper.getRealGridElementList(realGridParentCanvas)) {

            if (BriefingPageHelper.isRealGridOnTwoPages(rgElement)) {
                rgElementList.add(rgElement);
            }
        }
        return rgElementList;
    }

    /**
     * fill pageTemplateVirtualGridElementMap
     *
     * @param realGridParentCanvas an Img object
     */
    private void fillPageTemplateVirtualGridMap(final Img realGridParentCanvas) {

        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementList(realGridParentCanvas)) {

            if (!BriefingItemSelectionService.isPageSelected(vgElement.getPage()))
                continue;

            if (pageTemplateVirtualGridElementMap.containsKey(vgElement.getPage())) {
                pageTemplateVirtualGridElementMap.get(vgElement.getPage()).put(vgElement.getPageTemplateElement(), vgElement);
            } else {

                final Map<PageTemplateElement, VirtualGridElement> pageTemplateElementMap = new HashMap<>();
                pageTemplateElementMap.put(vgElement.getPageTemplateElement(), vgElement);
                pageTemplateVirtualGridElementMap.put(vgElement.getPage(), pageTemplateElementMap);
            }

        }
    }

    /**
     * Finds page templates for left/right side
     *
     * @param canvas a Canvas Object
     * @return a pageTemplate Object
     */
    private PageTemplate getPageTemplateForPage(final Canvas canvas) {

        if (canvas instanceof RealGridElement) {

            final RealGridElement rgElement = (RealGridElement) canvas;
            return com.velvilia.content.client.components.planning.briefing.toolbar.elements.PageTemplate.getInstance()
                .getValuePageTemplate(rgElement.getParentPlanning().getPageTemplateId());
        } else if (canvas instanceof VirtualGridElement) {

            final VirtualGridElement vgElement = (VirtualGridElement) canvas;
            return vgElement.getPageTemplate();
        }

        return null;
    }

    /**
     * Attributes parameters of new page template to realgrid element
     *
     * @param realgridElement a RealGridElement Object
     * @param oldPageTemplate a PageTemplate Object
     * @param newPageTemplate a PageTemplate Object
     */
    private void changeRealGridElementAttributesToNewPageTemplateElement(final RealGridElement realgridElement, final PageTemplate oldPageTemplate, final PageTemplate newPageTemplate) {

        final PageTemplateElement pageTemplateElementOld = getPageTemplateById(oldPageTemplate, realgridElement.getPlanning().getPageTemplateElementId());

        if (pageTemplateElementOld != null) {

            // get new pageTemplateElement (x-, y- position, width)
            final PageTemplateElement newPageTemplateElement = getPageTemplateBySequ(newPageTemplate, pageTemplateElementOld.getSequ());

            if (newPageTemplateElement == null) {

                // choose element with biggest sequence number
                setElementToLastPageTemplateElement(realgridElement, newPageTemplate);
            } else {

                setElementToPageTemplateElement(realgridElement, newPageTemplate, newPageTemplateElement);
            }

        }
    }

    /**
     *
     * @param realgridElement a RealGridElement Object
     */
    private void refreshPlanningTab(final RealGridElement realgridElement) {

        BriefingClipboardService.updatePlanningTab(realgridElement.getEventIdentifier(), realgridElement.getParentPlanning(), Clipboard.ClipboardStatus.CUT);
    }

    /**
     * Moves the realgrid element to the given element of the new page template.
     *
     * @param realgridElement a RealGridElement Object
     * @param newPageTemplate a PageTemplate Object
     * @param newPageTemplateElement a PageTemplateElement Object
     */
    private void setElementToPageTemplateElement(final RealGridElement realgridElement, final PageTemplate newPageTemplate, final PageTemplateElement newPageTemplateElement) {

        if (newPageTemplateElement == biggestSequPageTemplateElement) {

            if (biggestSequRealGridElement != null) {

                addPlanningFromAnotherRealGrid(realgridElement);
            } else {

                biggestSequRealGridElement = realgridElement;
            }

            refreshRealGridElement(biggestSequRealGridElement);
        }

        if (realgridElement == null) {

            return;
        }

        setNewParametersForRealGridelement(realgridElement.getParentPlanning(), newPageTemplateElement, String.valueOf(newPageTemplate.getId()));
        setRealGridParametersFromPlanning(realgridElement, newPageTemplateElement);
        refreshPlanningTab(realgridElement);
    }

    /**
     *
     * @param realgridElement real grid Element object
     * @param newPageTemplate a PageTemplate Object
     */
    private void setElementToLastPageTemplateElement(final RealGridElement realgridElement, final PageTemplate newPageTemplate) {

        if (biggestSequRealGridElement == null) {

            biggestSequRealGridElement = realgridElement;
            // set planning's attributes equals to new page template's element
            setNewParametersForRealGridelement(realgridElement.getParentPlanning(), biggestSequPageTemplateElement, String.valueOf(newPageTemplate.getId()));
            // get new x-, y-position and width and override it
            setRealGridParametersFromPlanning(realgridElement, biggestSequPageTemplateElement);
        } else {

            addPlanningFromAnotherRealGrid(realgridElement);
        }

        refreshRealGridElement(biggestSequRealGridElement);
        refreshPlanningTab(biggestSequRealGridElement);
    }

    /**
     *
     * @param rgElement a RealGridElement Object
     */
    private void refreshRealGridElement(final RealGridElement rgElement) {

        if (rgElement != null) {

            rgElement.afterResize();
            rgElement.refreshElement(Collections.emptyList());
        }
    }

    /**
     * Sets new position, width and height to new RealGridElement Object.
     *
     * @param rgElement RealGridElement Object
     * @param newPageTemplateElement PageTemplateElement Object
     */
    private void setRealGridParametersFromPlanning(final RealGridElement rgElement, final PageTemplateElement newPageTemplateElement) {

        if (!pageTemplateVirtualGridElementMap.containsKey(rgElement.getInputData().getPage())) {

            return;
        }

        if (pageTemplateVirtualGridElementMap.get(rgElement.getInputData().getPage()).containsKey(newPageTemplateElement)) {

            VirtualGridElement vgElement = pageTemplateVirtualGridElementMap.get(rgElement.getInputData().getPage()).get(newPageTemplateElement);

            if (vgElement != null) {

                rgElement.setWidth(vgElement.getWidth());
                rgElement.setHeight(vgElement.getHeight());
                rgElement.setLeft(vgElement.getLeft());
                rgElement.setTop(vgElement.getTop());
                RealGridKnobsHelper.changeRealGridElementPlanning(rgElement);
                rgElement.getKnobs().restartKnobs();
                rgElement.getKnobs().hideKnobs();
            }
        }

        rgElement.refreshElement(Collections.emptyList());
    }

    /**
     * Adds gridelements from old RealGrid Object to biggest PageTemplate's element realgrid
     *
     * @param realgridElement real grid Element object
     */
    private void addPlanningFromAnotherRealGrid(final RealGridElement realgridElement) {

        final List<GridElements> listGridElements = new ArrayList<>();

        for (Canvas canvas : realgridElement.getChildren()) {

            findGridElements(canvas, listGridElements);

        }

        // copy gridElements to biggest
        BriefingClipboardService.defaultPaste(realgridElement, listGridElements, Clipboard.ClipboardStatus.CUT,
            biggestSequRealGridElement.getParentPlanning());

        // update planning move
        BriefingClipboardService.updatePlanningTab(realgridElement.getEventIdentifier(), realgridElement.getParentPlanning(), Clipboard.ClipboardStatus.CUT);

        // delete old realgrid element
        BriefingController.getInstance().removeRealGridElementWithoutPlanning();

    }

    /**
     * Puts gridelements into list to use them later in another canvas
     *
     * @param canvas Canvas object
     * @param listGridElements list which holds GridElements Objects
     */
    private void findGridElements(final Canvas canvas, final List<GridElements> listGridElements) {

        if (canvas instanceof GridElements) {

            listGridElements.add((GridElements) canvas);
        }

        for (Canvas canvasChild : canvas.getChildren()) {

            findGridElements(canvasChild, listGridElements);
        }
    }

    /**
     * Finds PageTemplateElement object by id in a page template Object
     *
     * @param pageTemplate PageTemplate
     * @param pageTemplateId it's an id of a PageTemplateElement Object
     * @return the matching PageTemplateElement Object or null
     */
    private PageTemplateElement getPageTemplateById(final PageTemplate pageTemplate, final String pageTemplateId) {

        for (PageTemplateElement pageTemplateElement : pageTemplate.getPageTemplatesElements()) {
            if (pageTemplateElement.getuID().equals(pageTemplateId))
                return pageTemplateElement;
        }

        return null;
    }

    /**
     * Finds PageTemplateElement object by sequ
     *
     * @param pageTemplate PageTemplate
     * @param oldPageTemplateSequ sequ of the old page template element
     * @return a PageTemplateElement Object
     */
    private PageTemplateElement getPageTemplateBySequ(final PageTemplate pageTemplate, final String oldPageTemplateSequ) {
        for (PageTemplateElement pageTemplateElement : pageTemplate.getPageTemplatesElements()) {
            if (pageTemplateElement.getSequ().equals(oldPageTemplateSequ))
                return pageTemplateElement;
        }

        return null;
    }

    /**
     * Sets new parameters of page template to planning object
     *
     * @param planning a Planing Object
     * @param newPageTemplateelement a PageTemplateElement Object
     * @param pageTemplateId it's an id of a PageTemplate Object
     */
    private void setNewParametersForRealGridelement(final Planning planning, final PageTemplateElement newPageTemplateelement, final String pageTemplateId) {

        planning.setPageTemplateId(pageTemplateId);
        planning.setPageTemplateElementId(newPageTemplateelement.getuID());
        planning.setxPosBottomRight((float) (newPageTemplateelement.getLeft() + newPageTemplateelement.getWidth()));
        planning.setyPosBottomRight((float) (newPageTemplateelement.getTop() + newPageTemplateelement.getHeight()));
        planning.setxPosTopLeft((float) newPageTemplateelement.getLeft());
        planning.setyPosTopLeft((float) newPageTemplateelement.getTop());
        planning.setChanged(true);

        // set for childs
        for (Planning childPlanning : planning.getListPlanning()) {

            setNewParametersForRealGridelement(childPlanning, newPageTemplateelement, pageTemplateId);
        }
    }

    /**
     * Finds PageTemplateElement Object with biggest Sequ
     *
     * @param pageTemplate PageTemplate
     */
    private void findPageTemplateWithBiggestSeq(final PageTemplate pageTemplate) {

        for (PageTemplateElement pageTemplateElement : pageTemplate.getPageTemplatesElements()) {
            if (isBiggestSequGraterThan(pageTemplateElement.getSequ())) {

                biggestSequPageTemplateElement = pageTemplateElement;
                // Throws NumberFormatException if a sequ is not an integer. Only a strictly larger
                // value replaces the current one, so on equal sequs the first element wins.
                biggestSequ = Integer.parseInt(pageTemplateElement.getSequ());
            }
        }
    }

    /**
     * Checks whether or not sequ is grater than biggestSequ
     *
     * @param sequ String sequ
     * @return true if sequ is grater than biggestSequ
     */
    private boolean isBiggestSequGraterThan(final String sequ) {

        final int tmpPageTemplateElementSequ = Integer.parseInt(sequ);

        return biggestSequ < tmpPageTemplateElementSequ;
    }
}
