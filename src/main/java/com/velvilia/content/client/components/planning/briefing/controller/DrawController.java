/*
 * Draws and redraws the grid overlays on briefing preview images: virtual grid elements laid out
 * from a page template's elements, and real grid elements rebuilt from the planning records stored
 * for each page. Both kinds get their screen rectangles from one coordinate routine, which splits
 * the image canvas width evenly among the pages shown and shifts each page by its index.
 * Real-element redraws record each page's template in the controller's page-to-template map, and
 * the virtual-grid redraw that follows draws only pages found in that map. The controller's event
 * identifier goes into every element, selection call and view-change event it creates. After
 * redraws, a page view is switched to spread view when any real element crosses from the left page
 * into the right one.
 */
package com.velvilia.content.client.components.planning.briefing.controller;

import com.google.gwt.core.client.GWT;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElementInputData;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.bucketimagelist.BucketImageList;
import com.velvilia.content.client.components.planning.briefing.components.bucketlabellist.VStackLabels;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobsHelper;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.enums.DataViewType;
import com.velvilia.content.client.components.planning.briefing.enums.DeletedEnum;
import com.velvilia.content.client.components.planning.briefing.enums.TemplateLabelVisibility;
import com.velvilia.content.client.components.planning.briefing.events.BriefingGalleryViewTypeChangedEvent;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingItemSelectionService;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingPreviewItem;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingPageHelper;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.PopupMenu;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.CanvasUtils;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.ImagesUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.pagetempates.PageTemplateElement;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrawController {

    /**
     * Handed to every virtual and real grid element, selection call and view-change event made
     * here, so all of them carry the same identifier as this controller.
     */
    private String eventIdentifier;
    /**
     * Attribute key read from the page-view submenu items; its values "single" and "double" decide
     * which item gets unchecked and which gets checked.
     */
    private static final String ITEM_TYPE = "itemType";
    
    public DrawController(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }
    
    /**
     *  Draws the virtual grid elements on a collection of SpreadPreviewItem objects.
     * 
     *  @param items   items 
     *  @param pageTemplate     the page template to draw the virtual grid elements
     */
    public void drawVirtualGridsOnImages(List<SpreadPreviewItem> items, PageTemplate pageTemplate,
            BriefingGalleryViewType viewType, boolean onlySelectedPages) {
        // A null list is ignored; each item is cleared before drawing so repeated calls do not
        // stack grids on the image.
        if (items != null) {
            for (SpreadPreviewItem item : items) {
                BriefingPreviewItem bpItem = null;
                if (item instanceof BriefingPreviewItem) {
                    bpItem = (BriefingPreviewItem) item;
                }
                // With onlySelectedPages, a briefing item loses virtual grids only on its selected
                // pages; otherwise, or for a plain spread item, every virtual grid on the image is
                // removed.
                if (onlySelectedPages && bpItem != null) {
                    removeVirtualGridElementsForSelectedPages(item, bpItem);
                } else {
                    CanvasUtils.deleteAllVirtualGrids(item.getImage());
                }
                //nincs hozzá pagetemplate
                if (pageTemplate != null) {
                    // A null template therefore leaves the item cleared with nothing redrawn.
                    createVirtualGridElements(pageTemplate, item, viewType, onlySelectedPages);
                }
            }
        }
    }

    /**
     * A kiválasztott oldalak esetén meghívja a VG-k törlését
     * @param item
     * @param bpItem
     */
    private void removeVirtualGridElementsForSelectedPages(SpreadPreviewItem item, BriefingPreviewItem bpItem) {
        // Each selected page is cleared on its own, so unselected pages keep their grids.
        for (Page page : bpItem.getSelectedPages()) {
            CanvasUtils.deleteAllVirtualGridsForPage(item.getImage(), page);
        }
    }

    /**
     * Létrehozza a virtual grid elementek képernyő-, és adatkoordinátáit
     * @param pageTemplate
     * @param item
     * @param viewType spread vagy page?
     * @param onlySelectedPages csak a kiválasztottak-e vagy mindegyik?
     */
    private void createVirtualGridElements(PageTemplate pageTemplate, SpreadPreviewItem item, BriefingGalleryViewType viewType, boolean onlySelectedPages) {
        // A template without an element list draws nothing and also skips sending the selection
        // rectangle back.
        List<PageTemplateElement> pageTemplateElements = pageTemplate.getPageTemplatesElements();
        if (pageTemplateElements != null) {
            // Spread view iterates every page of the spread; any other view iterates once for the
            // single shown page.
            int pageCount = getPageCount(item,viewType);
            // loop over pages
            for (int i = 1; i <= pageCount; i++) {
                // The loop counts from 1, but pages are looked up and positioned by the zero-based
                // idx, so the second page of a spread is idx 1 and is shifted right by one page
                // slot.
                int idx = i - 1;
                BriefingPreviewItem briefingPreviemItem = null;

                // get the current, active page
                Page page = null;
                // Only briefing items yield a page; for other items page stays null and the
                // isNotNull check skips drawing.
                if (item instanceof BriefingPreviewItem) {
                    briefingPreviemItem = (BriefingPreviewItem) item;
                    page = getPage(briefingPreviemItem, viewType, idx);
                }

                if(isNotNull(page, briefingPreviemItem, pageTemplate, pageTemplateElements)){
                    // With onlySelectedPages false every resolved page is drawn; with it true only
                    // pages the selection service reports as selected.
                    if((onlySelectedPages && BriefingItemSelectionService.isPageSelected(page)) || !onlySelectedPages) {
                        drawVirtualGridForPage(briefingPreviemItem, pageTemplateElements, page, idx, pageCount, pageTemplate, onlySelectedPages);
                    }
                }
            }
            //TODO: ezt a canvasUtils-ban megvalósítani mindegyikre
            if (item instanceof BriefingPreviewItem) {
                BriefingPreviewItem briefingPreviemItem = (BriefingPreviewItem) item;
                // Sent back after the new virtual grids, which each sent themselves to back, so
                // the selection rectangle ends up beneath them.
                briefingPreviemItem.sendSelectionRectangleToBack();
            }
        }
    }

    /**
     * True only when all four are present; pages that could not be resolved are skipped.
     */
    private boolean isNotNull(Page page, BriefingPreviewItem briefingPreviemItem,  PageTemplate pageTemplate, List<PageTemplateElement> pageTemplateElements){
        return page != null && briefingPreviemItem != null && pageTemplate != null && pageTemplateElements != null;
    }

    private int getPageCount(SpreadPreviewItem item, BriefingGalleryViewType viewType){
        // Spread view uses the spread's page count, e.g. 2 for a two-page spread, so each page
        // gets half the canvas width; any other view type uses 1.
        return viewType == BriefingGalleryViewType.SPREAD ? item.getSpread().getPages().size() : 1;
    }

    private Page getPage(BriefingPreviewItem briefingPreviemItem, BriefingGalleryViewType viewType, int idx) {
        Page page = null;
        
        // In spread view the page at idx comes from the spread; in any other view the item's left
        // page is used whatever idx is.
        if (viewType == BriefingGalleryViewType.SPREAD) {
            page = briefingPreviemItem.getSpread().getPageByIndex(idx);
        } else {
            page = briefingPreviemItem.getLeftPage();
        }
        
        return page;
    }
    
    // kirakja a vg-kat
    public void drawVirtualGridForPage(BriefingPreviewItem item, List<PageTemplateElement> pageTemplateElements, Page page,
                                       int pageIdx, int pageCount, PageTemplate pageTemplate, boolean onlySelectedPage) {
        // törlünk minden vg-t
        CanvasUtils.deleteAllVirtualGridsForPage(item.getImage(), page);

        // Load the required MetaData when necessary
        for (PageTemplateElement pageTemplateElement : pageTemplateElements) {
            // The page does not change inside the loop, so with the flag set an unselected page
            // returns on the first element, after its grids were already deleted above.
            if (onlySelectedPage && !BriefingItemSelectionService.isPageSelected(page)) {
                return;
            }
            // The template element's width, height, left and top are converted into canvas pixels
            // inside this page's slot.
            ImagesUtils.Coordinates coordinates = getCoordinates(createPair(pageTemplateElement.getWidth(), pageTemplateElement.getHeight()), createPair(pageTemplateElement.getLeft(), pageTemplateElement.getTop()), item,
                    page, pageIdx, pageCount);
            // ha null-ok nem loaded
            if (pageTemplateElement != null && pageTemplateElement.getContentMetaData() == null) {
                // The first element without loaded content metadata stops the loop: the helper
                // carries the item, page, template, this element, its coordinates, page index,
                // count and flag, and is passed with this controller to the metadata loader; the
                // break leaves every later element undrawn in this call, while earlier ones stay
                // drawn.
                VirtualGridDrawHelper virtualGridDrawHelper = VirtualGridDrawHelper.builder()
                        .withItem(item)
                        .withPage(page)
                        .withPageTemplate(pageTemplate)
                        .withPageTempleteElement(pageTemplateElement)
                        .withCoordinates(coordinates)
                        .withPageIdx(pageIdx)
                        .withPageCount(pageCount)
                        .withOnlySelectedPage(onlySelectedPage)
                        .build();
                BriefingController.getInstance().getMetaDatahelper().loadMetaDataForPageTemplateElementsThenDrawVirtualGrid(virtualGridDrawHelper, this);
                break;
            } else {
                // Elements whose metadata is already present are drawn at once.
                drawVirtualGrid(item, page, pageTemplate, pageTemplateElement, coordinates);
            }
        }
    }

    public void drawVirtualGrid(BriefingPreviewItem item, Page page, PageTemplate pageTemplate, PageTemplateElement pageTemplateElement, ImagesUtils.Coordinates coordinates) {
        // Besides its screen rectangle, the element receives the template, the template element,
        // the page and the item's spread.
        VirtualGridElement virtualElement = new VirtualGridElement(eventIdentifier, coordinates, pageTemplate, pageTemplateElement, page, item.getSpread());
        // The page id must be a numeric string; a non-numeric id makes Integer.parseInt throw
        // before the element is added.
        virtualElement.setPageIndex(Integer.parseInt(page.getId()));
        virtualElement.setDocumentId(item.getSpread().getDocumentId());
        // Added to the preview image canvas and then sent to back, so it sits beneath the image's
        // other children.
        item.getImage().addChild(virtualElement);
        virtualElement.sendToBack();
    }

    private ImagesUtils.Coordinates getCoordinates(Map.Entry<Double, Double> size, Map.Entry<Double, Double> point, SpreadPreviewItem item, Page page, int pageIdx, int pageCount) {
        ImagesUtils.Coordinates result = new ImagesUtils.Coordinates();
        Canvas canvas = item.getImage();
        // The canvas width is split evenly among pages: a 400 px canvas with pageCount 2 gives
        // each page a 200 px slot, while the height is used in full.
        double localPageWidth = ((double) canvas.getWidth()) / pageCount;
        double localPageHeight = canvas.getHeight();

        // Felszorozza az elemre osztott méreteket az elem méreteivel
        double pageWidth = page.getWidth();
        double pageHeight = page.getHeight();
        // Width and height go through getIndesignCoordinate with the page's own dimension and the
        // slot size; left and top use the same call, so size and position share one scale per
        // axis.
        double width = ClientUtils.getIndesignCoordinate(pageWidth, size.getKey(), localPageWidth);
        double height = ClientUtils.getIndesignCoordinate(pageHeight, size.getValue(), localPageHeight);

        //A képernyőkoordinátákra konvertálja az elemre osztott értékeket, a szorzó pedig az eltolás
        double pageOffset = localPageWidth * pageIdx;
        // Only X gets the page offset: with 200 px slots, page idx 1 starts at 200, so all its
        // elements are shifted right by 200.
        double elementX = ClientUtils.getIndesignCoordinate(pageWidth, point.getKey(), localPageWidth) + pageOffset;
        double elementY = ClientUtils.getIndesignCoordinate(pageHeight, point.getValue(), localPageHeight);

        result.setWidth(width);
        result.setHeight(height);
        result.setLeft(elementX);
        result.setTop(elementY);
        return result;
    }

    public RealGridElement createRealElement(Planning realGridElementPlanning, VirtualGridElement vgElement, DataViewType dataViewType) {
        // The real element reuses the virtual element's rectangle, template colour index, page and
        // spread, so it appears exactly where the virtual grid was.
        RealGridElement element = createRealGridElement(realGridElementPlanning, vgElement.getCoordinates(), vgElement.getTemplateBgColorIndex(),
                dataViewType, vgElement.getPage(), vgElement.getSpread());
        // Attached to the virtual element's parent rather than to the virtual element, making it a
        // sibling on the same canvas; its knobs are created only after it is attached.
        vgElement.getParentElement().addChild(element);
        element.createKnobs();
        return element;
    }

    public void createRealElementsAndSelectNewOnes(Planning realGridElementPlanning, Clipboard.EntityTypeClipboard entityType,
            VirtualGridElement vgElement, DataViewType dataViewType, List<Planning> newPlanning) {
            // A single real element is created; the entity type only decides what becomes selected
            // afterwards.
            RealGridElement realGridElement = createRealElement(realGridElementPlanning, vgElement, dataViewType);
            // When the clipboard entity type is REALGRIDELEMENT the new element itself is
            // selected; any other type selects the inner items whose planning matches one of the
            // new plannings.
            if (entityType == Clipboard.EntityTypeClipboard.REALGRIDELEMENT) {
                selectRealGrid(realGridElement);
            } else {
                selectRealGridElements(newPlanning, realGridElement);
            }
    }

    /**
     * Every selection is cleared first, so the new element ends up as the only selected item;
     * false is passed here, while updateSelection passes true for each match.
     */
    private void selectRealGrid(RealGridElement realGridElement) {
        //Deselect
        BriefingSelectionService.clearAllSelection();
        //select only new RGE
        BriefingSelectionService.selectByLeftClick(realGridElement, false, eventIdentifier);
    }

    public void selectRealGridElements(List<Planning> newPlanning, RealGridElement realGridElement) {
        // Starts empty, so a view type other than LABEL or IMAGE, or a missing list, leaves
        // nothing to match and the call only clears the selection.
        List<ISelectable> allElements = new ArrayList<>();
        allElements = getRealGridElements(realGridElement, allElements);

        updateSelection(newPlanning, allElements);
    }

    private List<ISelectable> getRealGridElements(RealGridElement realGridElement, List<ISelectable> allElements) {
        // Picks the inner items of whichever view the element last showed: the label stack in
        // label view, the bucket image list in image view.
        if (realGridElement.getLastDataViewType() == DataViewType.LABEL && realGridElement.getLabelsList() != null) {
            VStackLabels vStackLabels = realGridElement.getLabelsList();
            allElements = vStackLabels.getElements();
        } else if (realGridElement.getLastDataViewType() == DataViewType.IMAGE && realGridElement.getBucketImageList() != null) {
            BucketImageList bucketImageList = realGridElement.getBucketImageList();
            allElements = bucketImageList.getElements();
        }
        return allElements;
    }

    private void updateSelection(List<Planning> newPlanning, List<ISelectable> allElements) {
        //Deselect
        BriefingSelectionService.clearAllSelection();
        // Every pair of new planning and inner item is compared by identifier, so
        // selectByLeftClick runs once per match; a planning with a null identifier throws here.
        for (Planning planning : newPlanning) {
            for (ISelectable element : allElements) {
                Planning planningOfElement = element.getPlanning();
                if (planning.getIdentifier().equals(planningOfElement.getIdentifier())) {
                    BriefingSelectionService.selectByLeftClick(element, true, eventIdentifier);
                }
            }
        }
    }

    private RealGridElement createRealGridElement(Planning realGridElementPlanning, ImagesUtils.Coordinates coordinates, int vgTemplateBgColorIndex, DataViewType dataViewType,
            Page page, Spread spread) {
        // Label visibility is read from the config when the element is created; any setting other
        // than SHOW hides the template label.
        RealGridElementInputData inputData = new RealGridElementInputData().setEventIdentifier(eventIdentifier)
                .setCoordinates(coordinates)
                .setTemplateBgColorIndex(vgTemplateBgColorIndex)
                .setRealGridPlanning(realGridElementPlanning)
                .setDataViewType(dataViewType)
                .setPage(page)
                .setSpread(spread)
                .setTemplateLabelVisible(BriefingController.getConfig().getTemplateLabelVisibility().equals(TemplateLabelVisibility.SHOW));

        return new RealGridElement(inputData);
    }

    // redraw the previously drawn RealGrid elements
    public void redrawRealElements(List<SpreadPreviewItem> items, DataViewType dataViewType, Map<String, List<PageTemplate>> pageTemplates) {
        // A briefing item in page view redraws only its left page as a one-slot canvas (offset 0,
        // count 1); every other item, including non-briefing ones, takes the spread path.
        for(SpreadPreviewItem item : items) {
            //primary page selected (unvirtual selection) => no spread masking
            if (item instanceof BriefingPreviewItem && ((BriefingPreviewItem) item).getViewType() == BriefingGalleryViewType.PAGE) {
                Page page = ((BriefingPreviewItem) item).getLeftPage();
                redrawRealElementForPage(item, page, 0, 1,dataViewType, pageTemplates);
            } else {
                redrawRealElementForSpread(item, dataViewType,  pageTemplates);
            }
        }
        // Runs once more after all items, besides the per-spread checks, so page-view items can
        // also trigger the switch.
        changePageViewIfRealGridElementOnTwoPages();
    }

    //Ha egyfajta oldal nézetben vagyunk és rgelem bal-jobb oldal részekre esik
    //át kapcsolja a nézetet, hogy a szinkronizáció biztosítva legyen
    private void changePageViewIfRealGridElementOnTwoPages() {
        // Acts only while the config still says page view; the selected elements are taken and
        // cleared before the view changes and travel inside the event, so its receivers get the
        // old selection.
        if (isSinglePageSelected() && BriefingPageHelper.isAnyRealGridElementInTwoPages()) {
            Map<String, ISelectable> oldSelection = BriefingSelectionService.getSelectedElementsAndClearSelection();
            // The user property is set to spread here, while the config's own view type is changed
            // only by the menu step below.
            ConstantsLib.getApplicationData().getUserProperty().setPageViewType(BriefingGalleryViewType.SPREAD);
            Services.getEventBus().fireEvent(new BriefingGalleryViewTypeChangedEvent(eventIdentifier, BriefingGalleryViewType.SPREAD, oldSelection), this);
            // a menüben a dupla oldal nézetet jelöli be
            setCheckDoublePageInMenu();
        }
    }

    private boolean isSinglePageSelected() {
        return BriefingController.getConfig().getPageViewType() == BriefingGalleryViewType.PAGE;
    }

    private void setCheckDoublePageInMenu() {
        Menu menu = PopupMenu.getInstance().getPageViewItem().getSubmenu();
        if (menu != null) {
            for (MenuItem menuItem : menu.getItems()) {
                // Items are told apart by their itemType attribute; the config switches to spread
                // only when a "double" item exists, so with no submenu the config keeps page view
                // and later checks can fire again.
                if ("single".equals(menuItem.getAttribute(ITEM_TYPE))) {
                    menuItem.setChecked(false);
                }
                if ("double".equals(menuItem.getAttribute(ITEM_TYPE))) {
                    menuItem.setChecked(true);
                    BriefingController.getConfig().setPageViewType(BriefingGalleryViewType.SPREAD);
                }
            }
        }
    }

    private void redrawRealElementForPage(SpreadPreviewItem item, Page page,  int offset, int pageCount, DataViewType dataViewType, Map<String, List<PageTemplate>> pageTemplates ){
        // The page's existing real elements are removed before rebuilding, so a redraw does not
        // duplicate them.
        List<RealGridElement> rgElementList = RealGridKnobsHelper.getRealGridElementListForPage(item.getImage(), page);
        for (RealGridElement rgElement : rgElementList) {
            rgElement.getParentElement().removeChild(rgElement);
        }

        // get new elements
        List<Planning> plannings = Services.DATA_MODULES.getPlanningDataModule().getPlanningByPage(item.getSpread().getDocumentId(), ClientUtils.parseInt(page.getId()));
        PageTemplate pageTemplate = null;
        // The template comes from the first planning only, so all plannings of a page are treated
        // as sharing it; with no plannings it stays null.
        if (!Optional.isNullOrEmpty(plannings)) {
            pageTemplate = Services.DATA_MODULES.getPageTemplates().getPageTemplateById(pageTemplates, Integer.parseInt(plannings.get(0).getPageTemplateId()));
        }

        List<RealGridElement> realGridList = new ArrayList<>();
        for (Planning planning : plannings) {
            // Only live real-grid-element plannings are drawn; other entity types and deleted
            // records are skipped.
            if (planning.getEntityIdentifier().equals("REALGRIDELEMENT") && planning.getDeleted() == DeletedEnum.NOT_DELETED.getValue()) {
                // Size comes from the two corners: top-left (10, 20) and bottom-right (110, 70)
                // give a 100 by 50 rectangle placed at (10, 20), converted just like template
                // elements.
                ImagesUtils.Coordinates coordinates = getCoordinates(createPair(planning.getxPosBottomRight() - planning.getxPosTopLeft(), planning.getyPosBottomRight() - planning.getyPosTopLeft()),
                        createPair(planning.getxPosTopLeft(), planning.getyPosTopLeft()), item, page, offset, pageCount);

                PageTemplateElement pageTemplateElement = Services.DATA_MODULES.getPageTemplates().getPageTemplateElement(pageTemplate, planning.getPageTemplateElementId());
                // A found template is recorded for this page and made the selected template;
                // redrawVirtualElementForPage later reads this map.
                if (pageTemplate != null) {
                    BriefingController.getInstance().getPageTemplateForPageMap().put(page, pageTemplate);
                    BriefingController.getInstance().setSelectedPageTemplate(pageTemplate);
                } else {
                    GWT.log("Page template is null");
                }

                // Default metadata is set on the planning before the loaded check, so even a
                // planning left undrawn by the early return below receives it.
                BriefingController.getInstance().getMetaDatahelper().setDefaultMetaDataForPlanning(planning);
                //Ha nincsenek betöltve a metaadatok
                if (pageTemplate !=null  && !pageTemplate.isContentMetaDataOfElementLoaded()) {
                    BriefingController.getInstance().getMetaDatahelper().loadMetaDataForPageTemplate(pageTemplate, false);
                    return;
                }

                // The colour index comes from the matching template element, or 2 when none was
                // found.
                RealGridElement realGridElement = createRealGridElement(planning, coordinates, null!=pageTemplateElement ? ClientUtils.parseInt(pageTemplateElement.getColorIndex()) : 2, dataViewType, page, item.getSpread());
                item.getImage().addChild(realGridElement);
                realGridElement.createKnobs();
                realGridList.add(realGridElement);
            }
        }
        // Rendering happens only in the print preview perspective and only for elements created in
        // this call.
        if (!realGridList.isEmpty() && BriefingController.getConfig().getPerspective() == BriefingPerspectiveEnum.PRINT_PREVIEW) {
            RenderingController.render(realGridList);
        }
    }

    private Map.Entry<Double, Double> createPair(double key, double value) {
        return new AbstractMap.SimpleEntry<>(key, value);
    }

    // redraw the real grid elements of every page of the spread, then its virtual grids
    void redrawRealElementForSpread(SpreadPreviewItem item, DataViewType dataViewType, Map<String, List<PageTemplate>> pageTemplates) {
        // Post-incremented per page, so the first page gets slot 0 and the second slot 1, matching
        // the offset getCoordinates expects.
        int offset = 0;
        // A spread without a page list or an item without an image is skipped entirely, including
        // the virtual redraw and the view check.
        if (item.getSpread().getPages() != null && item.getImage() != null) {
            for (Page page : item.getSpread().getPages()) {
                List<RealGridElement> rgElementList = RealGridKnobsHelper.getRealGridElementListForPage(item.getImage(), page);
                for (RealGridElement rgElement : rgElementList) {
                    rgElement.getParentElement().removeChild(rgElement);
                }

                // pageCount is the spread's page count, so each page's elements land in their own
                // slot of the shared canvas.
                redrawRealElementForPage(item, page, offset++, item.getSpread().getPages().size(), dataViewType,pageTemplates);
            }
            //Virtual Grid-ek rajzolása
            List<SpreadPreviewItem> list = new ArrayList<>();
            // Wrapped in a one-item list so the list-based virtual redraw can be reused for this
            // item alone.
            list.add(item);
            redrawVirtualElementForPage(list);
            changePageViewIfRealGridElementOnTwoPages();
        }
    }

    public void redrawVirtualElementForPage(List<SpreadPreviewItem> items) {
        for (SpreadPreviewItem item : items) {
            Page leftPage = ((BriefingPreviewItem)item).getLeftPage();
            Page rightPage = ((BriefingPreviewItem)item).getRightPage();

            // Only pages that already have an entry in the controller's page-to-template map get
            // virtual grids; a page without one is left untouched.
            if (leftPage != null) {
                PageTemplate pageTemplate = BriefingController.getInstance().getPageTemplateForPageMap().get(leftPage);
                if (pageTemplate != null) {
                    setPageTemplateForPage(pageTemplate, leftPage, BriefingController.getInstance().getGallery().getViewType(), item, null);
                }
            }
            if (rightPage != null) {
                PageTemplate pageTemplate = BriefingController.getInstance().getPageTemplateForPageMap().get(rightPage);
                if (pageTemplate != null) {
                    setPageTemplateForPage(pageTemplate, rightPage, BriefingController.getInstance().getGallery().getViewType(), item, null);
                }
            }
            //TODO: ezt a canvasUtilsban
            if (item instanceof BriefingPreviewItem) {
                BriefingPreviewItem briefingPreviemItem = (BriefingPreviewItem) item;
                // Done after both pages of the item, so the selection rectangle ends behind the
                // freshly drawn grids.
                briefingPreviemItem.sendSelectionRectangleToBack();
            }
        }
    }

    // redraw virtualGridElements and bind elements to the pageTemplateMap and PageTemplateElements
    private void setPageTemplateForPage(PageTemplate pageTemplate, Page page, BriefingGalleryViewType viewType, SpreadPreviewItem item, RealGridElement realGridElement){
        // törli az oldal összes VG-jét a képernyőről
        CanvasUtils.deleteAllVirtualGridsForPage(item.getImage(), page);

        // Recorded before the loop so the page keeps its template even when no loop index matches
        // it.
        BriefingController.getInstance().getPageTemplateForPageMap().put(page, pageTemplate);
        // loop over pages
        int pageCount = getPageCount(item,viewType);
        // pageCount follows the view type passed in, and all elements of the template are used.
        List<PageTemplateElement> pageTemplateElements = pageTemplate.getPageTemplatesElements();

        for (int i = 1; i <= pageCount; i++) {
            int idx = i - 1;

            if(item instanceof BriefingPreviewItem) {
                BriefingPreviewItem briefingPreviemItem = (BriefingPreviewItem) item;
                Page actualPage = getPage(briefingPreviemItem, viewType, idx);

                // Pages are compared by identity; the matching loop index becomes the drawing
                // slot.
                if (page == actualPage) {
                    // The flag is true when the canvas already has grid view elements for the
                    // page, so in that case drawing goes ahead only while the page is selected.
                    drawVirtualGridForPage((BriefingPreviewItem) item, pageTemplateElements, page, idx, pageCount, pageTemplate, CanvasUtils.pageHasGridViewElements(item.getImage(), actualPage));
                    BriefingController.getInstance().getPageTemplateForPageMap().put(page, pageTemplate);
                } else if (page != actualPage && isRealGridOnTwoPages(page, realGridElement)) {
                        generateRightPageVirtualGridElements(pageTemplate, idx, page, briefingPreviemItem, pageCount);
                    }
                }
            }
        }

    //oldal nézetben szükséges a szinkron
    private void generateRightPageVirtualGridElements(PageTemplate pageTemplate, int idx, Page page, BriefingPreviewItem briefingPreviemItem, int pageCount) {
        // Requires a left page, at most one selected page on the item, and existing grid view
        // elements on the item's left page.
        if ("left".equals(page.getType()) && briefingPreviemItem.getSelectedPages().size() <= 1
                && CanvasUtils.pageHasGridViewElements(briefingPreviemItem.getImage(), briefingPreviemItem.getLeftPage())) {
                    List<PageTemplateElement> pageTemplateElements = pageTemplate.getPageTemplatesElements();
                    // Draws the template's grids on the item's right page at the current slot
                    // without the selection filter, then maps the given page to the template.
                    drawVirtualGridForPage(briefingPreviemItem, pageTemplateElements, briefingPreviemItem.getRightPage(), idx, pageCount, pageTemplate, false);
                    BriefingController.getInstance().getPageTemplateForPageMap().put(page, pageTemplate);
                }
            }

    private boolean isRealGridOnTwoPages(Page page, RealGridElement rgElement) {
        // Example: a left page 200 wide holding this element at left 150 with width 80 gives 230,
        // beyond 200, so the element crosses into the right page.
        return rgElement != null && "left".equals(page.getType()) && rgElement.getPage() == page && page.getWidth() < rgElement.getLeft() + rgElement.getWidth();
    }

    public static void renderAllVisibleRealGridElement() {
        // Takes the controller's real grid elements and renders them only in print preview and
        // only when there is at least one.
        List<RealGridElement> realGridList = BriefingController.getInstance().getRealGridElements(false);
        if (!realGridList.isEmpty() && BriefingController.getConfig().getPerspective() == BriefingPerspectiveEnum.PRINT_PREVIEW) {
            RenderingController.render(realGridList);
        }
    }
}
