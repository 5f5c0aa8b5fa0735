/*
 * Shows the sub-plannings of one planning as a row of image tiles, and turns drops, clicks and
 * template-visibility events into changes to that planning. The constructor sets widget
 * properties, draws one BucketImageChild per sub-planning in sequence order, then registers
 * listeners. A drop from the products tree creates new children from that tree's selected buckets.
 * A drop of existing image children pastes them as a cut through the clipboard service and
 * rebuilds the list with the moved plannings selected. Both kinds of drop then fire a deferred
 * planning-change event, and the last drop index is kept so that a group created later is inserted
 * at the same place.
 */
package com.velvilia.content.client.components.planning.briefing.components.bucketimagelist;

import com.google.gwt.core.client.Scheduler;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.ChildrenUtils;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.handlers.CommonHandlers;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.MetaDataHelper;
import com.velvilia.content.client.components.planning.briefing.enums.PlanningChangeType;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeEvent;
import com.velvilia.content.client.components.planning.briefing.events.ShowDetailsTabEvent;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedHandler;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingClipboardService;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.ChildrenController;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.briefing.interfaces.Refreshable;
import com.velvilia.content.client.components.planning.planninggroup.BucketGroupConsumer;
import com.velvilia.content.client.components.productstree.ProductsTreeGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.EventHandler;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.DropEvent;
import com.smartgwt.client.widgets.events.DropHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BucketImageList extends SortableLayout implements ChildrenController, Refreshable, BucketGroupConsumer {

    /**
     * Fixed tile size handed to the parent layout constructor and used for every child tile.
     */
    public static final int TILE_WIDTH = 120;
    public static final int TILE_HEIGHT = 140;

    /**
     * Read when each child is created and changed by the template-visibility handler, so only
     * children built after a change pick up the new value.
     */
    private boolean templateLabelVisible;
    /**
     * Passed to every child, selection call and fired event; template-visibility events carrying
     * another identifier are ignored.
     */
    private String eventIdentifier;
    private RealGridElement realGridElement;
    /**
     * Last drop position resolved by handleDropEvent; groupCreated reuses it, so it stays 0 until
     * the first drop.
     */
    private int dropIndex;

    /**
     * The fields must be assigned before drawImages, because child creation and afterResize read
     * eventIdentifier, templateLabelVisible and realGridElement.
     */
    public BucketImageList(String eventIdentifier, Planning realGridPlanning, boolean templateLabelVisible, RealGridElement realGridElement) {
        super(TILE_WIDTH, TILE_HEIGHT, realGridPlanning);
        this.eventIdentifier = eventIdentifier;
        this.templateLabelVisible = templateLabelVisible;
        this.realGridElement = realGridElement;
        setBucketImageListProperties();
        drawImages();
        addEventListeners();
    }

    private void setBucketImageListProperties() {
        setWidth100();
        setHeight100();
        setCanAcceptDrop(true);
        setOverflow(Overflow.HIDDEN);
        setCanFocus(true);
        setShowCustomScrollbars(false);
        setStyleName("cursorPointer realGridElementScroll");
    }

    private void drawImages() {
        drawImages(Collections.<Planning>emptyList());
    }

    /**
     * Does nothing, not even afterResize, when the planning has no sub-planning list. Any planning
     * also found in toBeSelected is selected with the ctrl flag set, the same flag changeSelection
     * passes, so several tiles can end up selected together.
     */
    private void drawImages(List<Planning> toBeSelected) {
        if (realGridPlanning.getListPlanning() != null) {
            // Sequence order decides tile order, since the loop below walks this same list.
            Services.DATA_MODULES.getPlanningDataModule().sortBySequence(realGridPlanning.getListPlanning());
            int i = 0;
            for (Planning planning : realGridPlanning.getListPlanning()) {
                ISelectable child = createChildElement(planning, i++);
                if (toBeSelected.contains(planning)) {
                    BriefingSelectionService.selectByLeftClick(child, true, eventIdentifier);
                }
            }
            // Lets the owning grid element adjust once all tiles exist.
            realGridElement.afterResize();
        }
    }

    @Override
    public ISelectable createChildElement(Planning planning, int childIndex) {
        BucketImageChild child = new BucketImageChild(this, eventIdentifier, planning, templateLabelVisible, realGridElement);
        addChildAtPos(child, childIndex);
        return child;
    }

    /**
     * An index inside the current tile range inserts before that tile; anything else, including -1
     * or the tile count itself, appends. Example: with 3 tiles, index 1 becomes the second tile,
     * while index 3 or 7 appends.
     */
    private void addChildAtPos(BucketImageChild child, int childIndex) {
        if (childIndex >= 0 && childIndex < getTiles().size()) {
            addTile(child, childIndex);
        } else {
            addTile(child);
        }
    }

    private void addEventListeners() {
        addDropHandler(new DropHandler() {
            @Override
            public void onDrop(DropEvent event) {
                // A drop is refused only when the dragged elements come from another grid and the
                // parent planning's metadata forbids drag and drop, so moves within this list are
                // always allowed.
                if (!isElementTheSameGrid() && !MetaDataHelper.canDragAndDrop(realGridElement.getParentPlanning().getContentMetaData())) {
                    SC.say(Services.getTranslations().warning(), Services.getTranslations().dragAndDropNotAllowedForGridElement());
                    event.cancel();
                } else {
                    // -1 means no position was given; handleDropEvent turns it into the end of the
                    // list.
                    handleDropEvent(event, -1);
                }
            }
        });

        Services.getEventBus().addHandler(TemplateVisibilityChangedEvent.TYPE, new TemplateVisibilityChangedHandler() {
            @Override
            public void onTemplateVisibilityChangedEvent(TemplateVisibilityChangedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    // The label is shown only when both the event and the sub-planning config
                    // allow it.
                    templateLabelVisible = event.isShowTemplates() && BriefingController.getConfig().isTemplateLabelVisibleForSubPlanning();
                }
            }
        });

        addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // A click on the list itself selects its parent element, and only while a page
                // template is selected; the event is cancelled either way.
                if (BriefingController.getInstance().getSelectedPageTemplate() != null) {
                    changeSelection(event.isCtrlKeyDown());
                }
                event.cancel();
            }
        });

        CommonHandlers.addDropOutHandler(this);
        CommonHandlers.addDropOverHandler(this);
    }

    /**
     * True when every selected grid element that is a Canvas lies inside this list; an empty
     * selection, or one with no Canvas grid elements, counts as the same grid.
     */
    private boolean isElementTheSameGrid() {
        boolean elementIsPartOfRealGrid = true;
        for (GridElements gridelement : getDroppedBucketImageChild(BriefingSelectionService.getSelectedElements())) {
            if (gridelement instanceof Canvas
                    && !this.contains((Canvas) gridelement)) {
                elementIsPartOfRealGrid = false;
                break;
            }
        }
        return elementIsPartOfRealGrid;
    }

    private List<GridElements> getDroppedBucketImageChild(List<ISelectable> selectedElements) {
        List<GridElements> gridElements = new ArrayList<>();
        for (ISelectable selectedElement : selectedElements) {
            if (selectedElement instanceof GridElements) {
                gridElements.add((GridElements) selectedElement);
            }
        }
        return gridElements;
    }

    private void changeSelection(boolean withCTRL) {
        // The parent element must implement ISelectable, or this cast fails.
        BriefingSelectionService.selectByLeftClick((ISelectable) getParentElement(), withCTRL, eventIdentifier);
    }

    @Override
    public void refreshElement(List<Planning> toBeSelected) {
        // Clears every selection the selection service holds, not only this list's, so afterwards
        // only the plannings in toBeSelected are selected.
        removeAll();
        BriefingSelectionService.clearAllSelection();
        drawImages(toBeSelected);
    }

    /**
     * Assumes every tile is a BucketImageChild; any other tile type fails the cast.
     */
    public List<BucketImageChild> getSelectedChildren() {
        List<BucketImageChild> result = new ArrayList<>();
        for (Canvas child : getTiles()) {
            BucketImageChild bucketImage = (BucketImageChild) child;
            if (bucketImage.isElementSelected()) {
                result.add(bucketImage);
            }
        }
        return result;
    }

    private void handleDropEvent(DropEvent event, int dropIndex) {
        // Example: a background drop passes -1, and with 4 sub-plannings the index becomes 4,
        // after the last tile. With no list it stays -1.
        if (dropIndex < 0 && realGridPlanning.getListPlanning() != null) {
            dropIndex = realGridPlanning.getListPlanning().size();
        }
        // Stored before the branch, so it is kept even when the drag source matches neither case.
        this.dropIndex = dropIndex;
        // The drag source decides the action: the products tree adds new children, an image child
        // moves existing ones, and any other source changes nothing.
        if (EventHandler.getDragTarget() instanceof ProductsTreeGrid) {
            dropProductsFromContentIntoRealGrid(event, dropIndex);
            // Only a drop at position 0 refreshes the grid label.
            if (dropIndex == 0) {
                realGridElement.updateRealGridLabel();
            }
            // Holding Alt while dropping products also asks for the details tab.
            if (event.isAltKeyDown()) {
                Services.getEventBus().fireEvent(new ShowDetailsTabEvent(eventIdentifier), this);
            }
        } else if (EventHandler.getDragTarget() instanceof BucketImageChild) {
            dropImagesIntoRealGrid(dropIndex);
            updatePlanningTab();
        }
    }

    /**
     * Deferred so the event fires after the current handling, including the redraw in
     * dropProductsFromContentIntoRealGrid, has run; it reports this list's planning as an ADD
     * change.
     */
    private void updatePlanningTab() {
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                Services.getEventBus().fireEvent(new BriefingPlanningChangeEvent(eventIdentifier,
                        new ArrayList<>(Arrays.asList(realGridPlanning)),
                        BriefingPlanningChangeEvent.CallingPlaceType.BRIEFFING,
                        PlanningChangeType.ADD), BucketImageList.this);
            }
        });
    }

    /**
     * Pastes the dragged tiles as a cut at dropIndex, then rebuilds the list so that both the
     * pasted plannings and the elements the clipboard service returns as having this planning as
     * parent end up selected.
     */
    private void dropImagesIntoRealGrid(int dropIndex) {
        List<BucketImageChild> selection = getSelectedImages();
        List<GridElements> elementsToAddToCurrentImageList = getGridElementsFrom(selection);
        List<Planning> addedElementsToCurrentImageList = BriefingClipboardService.defaultPaste(realGridElement, elementsToAddToCurrentImageList, Clipboard.ClipboardStatus.CUT, realGridPlanning, dropIndex);
        List<GridElements> ommitedElementsDuringPasting = BriefingClipboardService.getElementsFromClipboardWhichHaveTheSameParentsPlanningTarget(elementsToAddToCurrentImageList, realGridPlanning);
        List<Planning> elementsForUpdatingSelection = getElementsForUpdatingSelection(addedElementsToCurrentImageList, ommitedElementsDuringPasting);
        refreshElement(elementsForUpdatingSelection);
    }

    private List<Planning> getElementsForUpdatingSelection(List<Planning> pastedElements, List<GridElements> ommitedElementsDuringPasting) {
        List<Planning> elementsForUpdatingSelection = new ArrayList<>();
        elementsForUpdatingSelection.addAll(pastedElements);
        for (GridElements ommitedElement : ommitedElementsDuringPasting) {
            elementsForUpdatingSelection.add(ommitedElement.getPlanning());
        }
        return elementsForUpdatingSelection;
    }

    /**
     * Uses the current selection, or the dragged tile alone when nothing is selected. Each
     * selected element is cast to BucketImageChild, so a selection holding another type fails
     * here.
     */
    private List<BucketImageChild> getSelectedImages() {
        List<BucketImageChild> result = new ArrayList<>();
        for (ISelectable iselectable : BriefingSelectionService.getSelectedElements()) {
            result.add((BucketImageChild) iselectable);
        }
        if (result.isEmpty()) {
            result.add((BucketImageChild) EventHandler.getDragTarget());
        }
        return result;
    }

    /**
     * Creates children from the tree's selected buckets at dropIndex, announces the change,
     * redraws, then cancels the drop so no default drop handling runs.
     */
    private void dropProductsFromContentIntoRealGrid(DropEvent event, int dropIndex) {
        ChildrenUtils.createChildrenAfterDrop(((ProductsTreeGrid) EventHandler.getDragTarget()).getSelectedBuckets(),
                this, realGridPlanning, dropIndex, eventIdentifier);
        updatePlanningTab();
        redrawChildren();
        event.cancel();
    }

    /**
     * Keeps only the tiles that are also GridElements.
     */
    private List<GridElements> getGridElementsFrom(List<BucketImageChild> selection) {
        List<GridElements> result = new ArrayList<>();
        for (BucketImageChild bucketImageChild : selection) {
            if (bucketImageChild instanceof GridElements) {
                result.add(bucketImageChild);
            }
        }
        return result;
    }

    @Override
    public void onDrop(DropEvent event, int dropIndex) {
        if (!isElementTheSameGrid()
                && !MetaDataHelper.canDragAndDrop(realGridElement.getParentPlanning().getContentMetaData())) {
            SC.say(Services.getTranslations().warning(), Services.getTranslations().dragAndDropNotAllowedForGridElement());
            event.cancel();
        } else {
            handleDropEvent(event, dropIndex);
        }
    }

    @Override
    public Planning getPlanning() {
        return realGridPlanning;
    }

    @Override
    public void changeHeight(boolean templateNameVisibility, int parentHeight) {
        if (templateNameVisibility) {
            resizeTo(getWidth(), parentHeight - RealGridElement.getTemplateLabelHeight() - RealGridElement.getToolbarHeight());
        } else {
            resizeTo(getWidth(), parentHeight - RealGridElement.getToolbarHeight());
        }
    }

    /**
     * Walks all canvas children rather than the tile list and keeps those that are selectable.
     */
    @Override
    public List<ISelectable> getElements() {
        List<ISelectable> list = new ArrayList<>();
        for (Canvas canvas : getChildren()) {
            if (canvas instanceof ISelectable) {
                list.add((ISelectable) canvas);
            }
        }
        return list;
    }

    @Override
    public void redraw() {
        setWidth(getParentElement().getWidth());
        super.redraw();
    }

    @Override
    public void groupCreated(Bucket bucket) {
        List<Bucket> selectedBuckets = new ArrayList<>();
        selectedBuckets.add(bucket);
        ChildrenUtils.createChildrenAfterDrop(selectedBuckets,
                this, realGridPlanning, dropIndex, eventIdentifier);
        updatePlanningTab();
    }

    public List<BucketImageChild> getBucketImageChildList() {
        List<BucketImageChild> list = new ArrayList<>();
        for(Canvas childCanvas : getChildren()) {
        	if(childCanvas instanceof BucketImageChild) {
        		list.add((BucketImageChild)childCanvas);
        	}
        }
        return list;
    }

	@Override
	public void setScrollbarVisible() {
		setOverflow(Overflow.AUTO);		
	}

	@Override
	public void setScrollbarHidden() {
		setOverflow(Overflow.HIDDEN);
	}

	@Override
	public RealGridElement getRealGridElement() {
		return realGridElement;
	}	

}
