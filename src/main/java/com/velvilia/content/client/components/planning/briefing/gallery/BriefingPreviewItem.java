/*
 * Shows one briefing spread in the gallery as an image whose left and right halves can be clicked
 * to select pages, and keeps that selection in step with the static list held by
 * BriefingItemSelectionService. A click on the image works out which half was hit from the gallery
 * width and passes that page and the CTRL state to the service. The service flips the page flags
 * in inputData and calls setSelection back here, which redraws a silver rectangle behind the
 * selected half or halves. On construction, a page already selected through another item is handed
 * over to this one. Clicking the item outside the image clears the whole selection.
 */
package com.velvilia.content.client.components.planning.briefing.gallery;

import com.google.gwt.event.shared.HandlerRegistration;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;
import com.velvilia.content.shared.spreads.Page;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.MouseOverEvent;
import com.smartgwt.client.widgets.events.MouseOverHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Preview item of a briefing spread with selectable left and right pages
 */
public class BriefingPreviewItem extends SpreadPreviewItem implements IPageSelection {

    /**
     * Created on the first selection redraw and added as a child of the image, so it stays null
     * until the selection of this item is first drawn.
     */
    BriefingPreviewItemSelectionRectangle selectionRectangle;
    /**
     * Holds the last value passed to setSelection; the page flags in inputData, not this field,
     * decide what the rectangle covers.
     */
    private boolean isSelected = false;
    protected BriefingPreviewInputData inputData;
    /**
     * Kept so deleteHandlers can unregister the image listeners; both stay null when the item had
     * no image while listeners were set.
     */
    private HandlerRegistration imageClickHandler;
    private HandlerRegistration imageMouseOverHandler;


    /**
     * Constructs briefing preview item
     *
     * @param inputData not null
     */
    public BriefingPreviewItem(BriefingPreviewInputData inputData) {
        // Assigned first because the selection service reads previewItem.inputData directly when
        // pages are re-selected in the next steps.
        this.inputData = inputData;
        setProperies(inputData);
        updateSelectionOfPage(inputData);
        // The rectangle exists at this point only if a page was re-selected; it is pushed behind
        // the other children of the image.
        if (selectionRectangle != null) {
            selectionRectangle.sendToBack();
        }
    }

    private void updateSelectionOfPage(BriefingPreviewInputData inputData) {
        // Left runs before right, so when both pages are carried over the item is added to the
        // list once and each flag is set by its own call.
        updateLeftPageSelection(inputData);
        updateRightPageSelection(inputData);
    }

    private void updateRightPageSelection(BriefingPreviewInputData inputData) {
        // Same handover as for the left page, matched on the right page instance.
        if (BriefingItemSelectionService.isPageSelected(inputData.getRightPage())) {
            for (Iterator<BriefingPreviewItem> i = BriefingItemSelectionService.getSelectedBriefingPreviewItemList().iterator(); i.hasNext(); ) {
                BriefingPreviewItem next = i.next();
                if (next.getRightPage() == inputData.getRightPage()) {
                    BriefingItemSelectionService.removeSelection(next);
                    break;
                }
            }
            BriefingItemSelectionService.addToSelection(this, inputData.getRightPage(), true);
        }
    }

    private void updateLeftPageSelection(BriefingPreviewInputData inputData) {
        // If a listed item already holds this left page, the first item whose left page is the
        // same instance is dropped from the service list. This item then takes it through the CTRL
        // path, which sets the flag on this item's inputData and adds the item. The loop breaks
        // right after the removal because the list was changed outside the iterator, and a further
        // next() would throw ConcurrentModificationException.
        if (BriefingItemSelectionService.isPageSelected(inputData.getLeftPage())) {
            for (Iterator<BriefingPreviewItem> i = BriefingItemSelectionService.getSelectedBriefingPreviewItemList().iterator(); i.hasNext(); ) {
                BriefingPreviewItem next = i.next();
                if (next.getLeftPage() == inputData.getLeftPage()) {
                    BriefingItemSelectionService.removeSelection(next);
                    break;
                }
            }
            BriefingItemSelectionService.addToSelection(this, inputData.getLeftPage(), true);
        }

    }

    /**
     * Override the super function
     */
    @Override
    protected void setEventListeners() {
        // A click on the item background, outside the image, clears every selected page.
        addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                BriefingItemSelectionService.clearSelection();
            }
        });

        if (getImage() != null) {
            imageClickHandler = getImage().addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    afterclickEvent(event);
                    // Cancelling keeps the click from reaching the item's handler above, which
                    // would otherwise clear the selection just made.
                    event.cancel();
                }
            });

            imageMouseOverHandler = getImage().addMouseOverHandler(new MouseOverHandler() {
                @Override
                public void onMouseOver(MouseOverEvent event) {
                    // Hides the scrollbars of each real grid element placed on the image when the
                    // pointer moves over it.
                    for (final Canvas canvas : image.getChildren()) {
                        if (canvas instanceof RealGridElement) {
                            RealGridElement rgElement = (RealGridElement) canvas;
                            rgElement.hideChildrenScrollbar();
                        }
                    }
                }
            });

        }
    }


    /**
     * After a click event is fired on a page, check on which side and add done selection
     *
     * @param event ClickEvent object containing relevant information on the click
     */
    private void afterclickEvent(ClickEvent event) {
        BriefingSelectionService.clearAllSelection();
        int xcoordinates = event.getX();
        int absoluteCanvasLeft = ((Canvas) event.getSource()).getAbsoluteLeft();
        int pageWidth = BriefingController.getInstance().getGallery().calculateWidth();
        if (BriefingController.getInstance().getGallery().getViewType() == BriefingGalleryViewType.SPREAD) {
            pageWidth = BriefingController.getInstance().getGallery().calculateWidth() / 2;
        }
        // Example in spread view: canvas left 100 and gallery width 400 give pageWidth 200. A
        // click at x 350 is past 300 and picks the right page, while x 250 or exactly 300 picks
        // the left. In other views pageWidth is the whole width, so a click on the image picks the
        // right page only if it lands beyond left plus that width.
        if (absoluteCanvasLeft + pageWidth < xcoordinates) {
            // With CTRL held the service toggles this page within the current selection; without
            // it the selection is replaced by this page alone.
            BriefingItemSelectionService.addToSelection(this, inputData.getRightPage(), event.isCtrlKeyDown());
        } else {
            BriefingItemSelectionService.addToSelection(this, inputData.getLeftPage(), event.isCtrlKeyDown());
        }
        event.cancel();
    }

    /**
     * Override the super function
     */
    @Override
    public void selfDestroy() {
        // Handlers are removed before destroy so no listener stays registered on the image.
        deleteHandlers();
        destroy();
    }

    /**
     * Override the super function
     */
    @Override
    protected void deleteHandlers() {
        if (null != imageClickHandler) {
            imageClickHandler.removeHandler();
        }
        if (null != imageMouseOverHandler) {
            imageMouseOverHandler.removeHandler();
        }
    }

    /**
     * Create image
     *
     * @param width  width of canvas
     * @param height height of canvas
     */
    @Override
    protected void createImage(int width, int height) {
        image = new Img(buildImageURL());
        // A spread-view entry with a single page gets a half-width image. When that page has type
        // right, the image moves to the right half: width 400 gives an image 200 wide at left 200.
        // The first page is read, so the spread needs at least one page.
        if (inputData.getViewType() == BriefingGalleryViewType.SPREAD && inputData.getSpread().getPages().size() < 2) {
            if ("right".equals(inputData.getSpread().getPages().get(0).getType())) {
                image.setLeft(width / 2);
            }
            image.setWidth(width / 2);
        } else {
            image.setWidth(width);
        }
        // Leaves 25 pixels above and 25 below the image inside the item.
        image.setHeight(height - 50);
        image.setTop(25);
        image.setBackgroundColor("#FFFFFF");
        image.setBorder("1px solid #CCCCCC");
        addChild(image);
    }

    /**
     * Creates selection rectangle
     */
    private void createSelectionRectangle() {
        // Being a child of the image, the rectangle is positioned and sized relative to it; it
        // starts at zero size until setSelectionRectangle sizes it.
        selectionRectangle = new BriefingPreviewItemSelectionRectangle();
        image.addChild(selectionRectangle);
        selectionRectangle.setWidth(0);
        selectionRectangle.setHeight(0);
    }

    /**
     * Override the super function.
     *
     * @param documentId not null
     * @param spreadId   not null
     * @return ""
     */
    @Override
    protected String createImageURL(String documentId, String spreadId) {
        return "";
    }

    /**
     * Get left page
     *
     * @return A simple Page
     */
    public Page getLeftPage() {
        return inputData.getLeftPage();
    }

    /**
     * get right page
     *
     * @return A simple Page
     */
    public Page getRightPage() {
        return inputData.getRightPage();
    }

    /**
     * get view type
     *
     * @return BriefingGalleryViewType
     */
    public BriefingGalleryViewType getViewType() {
        return inputData.getViewType();
    }

    /**
     * Get selected image
     *
     * @return Img
     */
    @Override
    public Img getSelectedImage() {
        return image;
    }

    /**
     * Is true or false if canvas is selected
     *
     * @return boolean
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }


    /**
     * Set selection
     *
     * @param isSelected true or false
     */
    @Override
    public void setSelection(boolean isSelected, Page page, boolean withCTRL) {
        // The page and CTRL arguments are not used here; the rectangle is rebuilt from the page
        // flags in inputData, which the service sets before calling this.
        this.isSelected = isSelected;
        setSelectionRectangle();
    }

    @Override
    public List<Page> getSelectedPages() {
        // Left comes before right; the service's isPageSelected searches these lists with
        // contains, so pages match by equals.
        List<Page> pages = new ArrayList<Page>();
        if (inputData.isLeftPageSelected()) {
            pages.add(inputData.getLeftPage());
        }
        if (inputData.isRightPageSelected()) {
            pages.add(inputData.getRightPage());
        }
        return pages;
    }


    /**
     * Set selection rectangle
     */
    private void setSelectionRectangle() {
        if (selectionRectangle == null) {
            createSelectionRectangle();
        }
        selectionRectangle.sendToBack();
        // With no page selected the rectangle shrinks to zero and moves far to the left, out of
        // view.
        if (!inputData.isLeftPageSelected() && !inputData.isRightPageSelected()) {
            selectionRectangle.setSize(0, 0);
            selectionRectangle.setLeftMargin(-2222);
        } else {
            int width = 0;
            int leftMargin = 0;
            int height = 0;
            if (inputData.isLeftPageSelected()) {
                // In spread view with a right page each page covers half the image, so an image
                // 400 wide gives 200 per page; otherwise one page covers the full width.
                width = getViewType() == BriefingGalleryViewType.SPREAD && inputData.getRightPage() != null ? image.getWidth() / 2 : image.getWidth();
                height = image.getHeight();
            }
            if (inputData.isRightPageSelected()) {
                // With only the right page selected, the rectangle starts at the middle: image
                // width 400 gives left 200 and width 200. With both selected the widths add to 400
                // from left 0.
                if (width == 0 && getViewType() == BriefingGalleryViewType.SPREAD) {
                    leftMargin = image.getWidth() / 2;
                }
                width = width + (getViewType() == BriefingGalleryViewType.SPREAD && inputData.getRightPage() != null ? image.getWidth() / 2 : image.getWidth());
                height = image.getHeight();
            }
            selectionRectangle.setSize(width, height);
            selectionRectangle.setLeftMargin(leftMargin);
        }
    }

    /**
     * Remove left and right selection
     */
    @Override
    public void removeSelection() {
        // Only the flags and the rectangle are reset; removing the item from the service list is
        // left to the caller, as clearSelection does after calling this.
        inputData.setLeftPageSelected(false);
        inputData.setRightPageSelected(false);
        setSelectionRectangle();
    }

    /**
     * Send Selection Rectangle to back
     */
    public void sendSelectionRectangleToBack() {
        // The rectangle may not exist yet, since it is created only on the first selection redraw.
        if (selectionRectangle != null) {
            selectionRectangle.sendToBack();
        }
    }
}
