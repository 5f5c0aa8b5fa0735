/*
 * Shows one label per child planning of a grid cell's planning, stacked vertically, and turns
 * drops onto that stack into planning changes. A drop from the products tree creates child
 * plannings from the selected buckets at the drop index and then fires a deferred planning-change
 * event. A drop of labels is pasted as a cut through the clipboard service, after which a deferred
 * command rebuilds the stack and re-selects the pasted items. Template-label visibility arrives
 * from the event bus and applies only to labels built later. The labelPosition field carries the
 * insert index from drop handling into createChildElement, which advances it on each call.
 */
package com.velvilia.content.client.components.planning.briefing.components.bucketlabellist;

import com.google.gwt.core.client.Scheduler;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.ChildrenUtils;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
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
import com.smartgwt.client.types.DragAppearance;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.EventHandler;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.DragRepositionStartEvent;
import com.smartgwt.client.widgets.events.DragRepositionStartHandler;
import com.smartgwt.client.widgets.events.DropEvent;
import com.smartgwt.client.widgets.events.DropHandler;
import com.smartgwt.client.widgets.events.DropOutEvent;
import com.smartgwt.client.widgets.events.DropOutHandler;
import com.smartgwt.client.widgets.events.DropOverEvent;
import com.smartgwt.client.widgets.events.DropOverHandler;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VStackLabels extends VLayout implements ChildrenController, Refreshable, BucketGroupConsumer {
    /**
     * Minimum milliseconds between two accepted label drops; dropLabel ignores any drop that
     * arrives sooner than this after the last accepted one.
     */
    private static final long MIN_ALLOWED_DRAG_FREQUENCY = 1000;
    private final String eventIdentifier;
    private final Planning realGridPlanning;
    /**
     * Insert index for the next child made by createChildElement; set from the drop position on a
     * products-tree drop and raised by one per child, so a drop at index 2 followed by three
     * children places them at 2, 3 and 4.
     */
    protected int labelPosition;
    /**
     * Read only when a LabelElement is constructed, so a change reaches existing labels only after
     * they are rebuilt, for example by refreshElement.
     */
    private boolean templateLabelVisible;
    /**
     * Filled by dropLabel and read later by the deferred command, so it must outlive the drop
     * handler; it is cleared at the start of each accepted drop.
     */
    private final List<Planning> elementsToBeSelectedAfterDrop = new ArrayList<>();
    private RealGridElement realGridElement;
    /**
     * Starting at 0 lets the first label drop always pass the frequency check.
     */
    private long timeOfLastDrop = 0;

    /**
     * Order matters: properties and listeners are set before the labels are built from
     * realGridPlanning's children.
     */
    public VStackLabels(String eventIdentifier, Planning realGridPlanning, boolean templateLabelVisible, RealGridElement realGridElement) {
        this.eventIdentifier = eventIdentifier;
        this.realGridPlanning = realGridPlanning;
        this.templateLabelVisible = templateLabelVisible;
        this.realGridElement = realGridElement;
        setProperties();
        addEventListeners();
        createComponents();
    }

    private void addEventListeners() {
        addDropOverHandler(new DropOverHandler() {
            public void onDropOver(DropOverEvent event) {
                // Scrollbars are allowed only while something is dragged over the stack; the
                // drop-out handler hides them again.
                setScrollbarVisible();
            }
        });

        addDropOutHandler(new DropOutHandler() {
            public void onDropOut(DropOutEvent event) {
                setScrollbarHidden();
            }
        });

        addDragRepositionStartHandler(new DragRepositionStartHandler() {
            @Override
            public void onDragRepositionStart(DragRepositionStartEvent event) {
                // Only a LabelElement may be repositioned from here, and it is added to the
                // selection at drag start (Ctrl extends it); any other drag target cancels the
                // reposition.
                if (EventHandler.getDragTarget() instanceof LabelElement) {
                    BriefingSelectionService.selectWhileDragStarted(getISelectableDragTarget(), event.isCtrlKeyDown(), eventIdentifier);
                } else {
                    event.cancel();
                }
            }
        });

        addDropHandler(new DropHandler() {
            @Override
            public void onDrop(DropEvent event) {
                // Cancelled first so the layout's built-in drop handling does not run; the drop is
                // carried out by dropEvent instead.
                event.cancel();
                // Drops coming from another grid need the parent planning's metadata to allow drag
                // and drop; if every selected grid element already lies inside this stack, the
                // check is skipped.
                if (!isElementTheSameGrid() && !MetaDataHelper.canDragAndDrop(realGridElement.getParentPlanning().getContentMetaData())) {
                    SC.say(Services.getTranslations().warning(), Services.getTranslations().dragAndDropNotAllowedForGridElement());
                    return;
                }
                dropEvent(event);
            }
        });
        Services.getEventBus().addHandler(TemplateVisibilityChangedEvent.TYPE, new TemplateVisibilityChangedHandler() {
            @Override
            public void onTemplateVisibilityChangedEvent(TemplateVisibilityChangedEvent event) {
                // Events carrying another eventIdentifier belong to a different briefing and are
                // ignored.
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    templateLabelVisible = isTemplateLabelVisible(event);
                }
            }

            private boolean isTemplateLabelVisible(TemplateVisibilityChangedEvent event) {
                // Both the event and the global config must allow it for template labels to show.
                return event.isShowTemplates() && BriefingController.getConfig().isTemplateLabelVisibleForSubPlanning();
            }
        });
        addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                performActionOnClick(event);
            }

            private void performActionOnClick(ClickEvent event) {
                // A click changes selection only when a page template is selected; the click is
                // cancelled either way.
                if (BriefingController.getInstance().getSelectedPageTemplate() != null) {
                    changeSelection(event.isCtrlKeyDown());
                }
                event.cancel();
            }
        });
    }

    private void dropEvent(DropEvent event) {
        if (EventHandler.getDragTarget() instanceof ProductsTreeGrid) {
            dropProductTreeGrid(event.isAltKeyDown());
        }
        // A products-tree drop is handled above and then cancelled here as well, since the tree
        // grid is not a Label; label drags go to dropLabel.
        if (!(EventHandler.getDragTarget() instanceof Label)) {
            event.cancel();
        } else {
            dropLabel(event);
        }
    }

    /**
     * True when each selected grid element that is a Canvas lies within this stack; non-Canvas
     * elements are skipped and an empty selection gives true.
     */
    private boolean isElementTheSameGrid() {
        boolean elementIsPartOfRealGrid = true;
        for (GridElements gridelement : getDroppedLabels(BriefingSelectionService.getSelectedElements())) {
            if (gridelement instanceof Canvas && !contains((Canvas) gridelement)) {
                elementIsPartOfRealGrid = false;
                break;
            }
        }
        return elementIsPartOfRealGrid;
    }

    private void dropProductTreeGrid(boolean altIsPressed) {
        // Stored in the field so the children created next are inserted at the drop index.
        labelPosition = getDropPosition();
        onBucketsDropped(((ProductsTreeGrid) EventHandler.getDragTarget()).getSelectedBuckets());
        if (altIsPressed) {
            Services.getEventBus().fireEvent(new ShowDetailsTabEvent(eventIdentifier), this);
        }
        // Only a drop landing at index 1 refreshes the real grid element's label.
        if (labelPosition == 1) {
            realGridElement.updateRealGridLabel();
        }
    }

    private void onBucketsDropped(List<Bucket> listOfBuckets) {
        ChildrenUtils.createChildrenAfterDrop(listOfBuckets, this, realGridPlanning, labelPosition, eventIdentifier);
        sendBriefingPlanningChangeEvent();
    }

    private void sendBriefingPlanningChangeEvent() {
        // Deferred so the event fires after the current event handling has finished.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                Services.getEventBus().fireEvent(new BriefingPlanningChangeEvent(
                        eventIdentifier,
                        new ArrayList<>(Arrays.asList(new Planning[]{realGridPlanning})),
                        BriefingPlanningChangeEvent.CallingPlaceType.BRIEFFING,
                        PlanningChangeType.ADD
                        ), VStackLabels.class);
            }
        });
    }

    private void dropLabel(DropEvent event) {
        // ignore drops that follow the previous one too quickly
        long delta = System.currentTimeMillis() - timeOfLastDrop;
        // Example: a drop 400 ms after the last accepted one gives delta 400 < 1000, so it is
        // ignored and timeOfLastDrop keeps its old value.
        if (delta >= MIN_ALLOWED_DRAG_FREQUENCY) {
            timeOfLastDrop = System.currentTimeMillis();
            int dropPosition = getDropPosition();
            elementsToBeSelectedAfterDrop.clear();
            // The selected grid elements are pasted as a cut into realGridPlanning at the drop
            // index; the result lists the plannings added to this stack.
            List<Planning> addedElementsToCurrentLabelsList = BriefingClipboardService.defaultPaste(realGridElement, getDroppedLabels(BriefingSelectionService.getSelectedElements()), Clipboard.ClipboardStatus.CUT, realGridPlanning, dropPosition);
            // Nothing was pasted, so the drop is cancelled and the selection is left as it was.
            if (addedElementsToCurrentLabelsList.isEmpty()) {
                event.cancel();
                return;
            }
            elementsToBeSelectedAfterDrop.addAll(getAllElementsToBeSelectedAfterDrop(addedElementsToCurrentLabelsList));
            // Cleared now so the deferred rebuild can select the pasted elements afresh.
            BriefingSelectionService.clearAllSelection();
            executeOperationsAfterUIIsLoaded();
        }
    }

    /**
     * Runs deferred, after the paste's UI changes: it removes real grid elements that have no
     * planning, rebuilds this stack selecting the stored plannings, and then updates the
     * selection.
     */
    private void executeOperationsAfterUIIsLoaded() {
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                BriefingController.getInstance().removeRealGridElementWithoutPlanning();
                refreshElement(elementsToBeSelectedAfterDrop);
                BriefingController.updateSelection();
            }
        });
    }

    private List<Planning> getAllElementsToBeSelectedAfterDrop(List<Planning> addedElementsToCurrentLabelsList) {
        List<Planning> result = new ArrayList<>();
        result.addAll(addedElementsToCurrentLabelsList);
        // The dragged label's planning is added too when the paste count differs from the
        // selection count and one pasted planning has the same identifier as the drag target's.
        if (oneOfPastedElementsIsDroppedToTheSameRealGrid(addedElementsToCurrentLabelsList) && contains(addedElementsToCurrentLabelsList, getISelectableDragTarget().getPlanning())) {
            result.add(getISelectableDragTarget().getPlanning());
        }
        return result;
    }

    /**
     * Matches by identifier rather than by object equality.
     */
    private boolean contains(List<Planning> addedElementsToCurrentLabelsList, Planning planning) {
        for (Planning p : addedElementsToCurrentLabelsList) {
            if (p.getIdentifier().equals(planning.getIdentifier())) {
                return true;
            }
        }
        return false;
    }

    private ISelectable getISelectableDragTarget() {
        return (ISelectable) EventHandler.getDragTarget();
    }

    private boolean oneOfPastedElementsIsDroppedToTheSameRealGrid(List<Planning> pastedElements) {
        // Only counts are compared: for example, 3 selected elements and 2 pasted plannings give
        // true.
        int sizeOfSelectedElementsBeforePaste = BriefingSelectionService.getSelectedElements().size();
        int sizeOfPastedElements = pastedElements.size();
        return sizeOfPastedElements != sizeOfSelectedElementsBeforePaste;
    }

    /**
     * Keeps only selected elements that are GridElements, in selection order.
     */
    private List<GridElements> getDroppedLabels(List<ISelectable> selectedElements) {
        List<GridElements> gridElements = new ArrayList<>();
        for (ISelectable selectedElement : selectedElements) {
            if (selectedElement instanceof GridElements) {
                gridElements.add((GridElements) selectedElement);
            }
        }
        return gridElements;
    }

    private void changeSelection(boolean withCTRL) {
        // Selects the parent element rather than this stack; the parent must implement ISelectable
        // or the cast fails.
        BriefingSelectionService.selectByLeftClick((ISelectable) getParentElement(), withCTRL, eventIdentifier);
    }

    @Override
    public ISelectable createChildElement(Planning planning, int childIndex) {
        // childIndex is not used; the child goes to labelPosition, which is then raised by one.
        return addLabel(planning, labelPosition++, Collections.<Planning>emptyList());
    }

    private void createComponents() {
        createComponents(Collections.<Planning>emptyList());
    }
    private void createComponents(List<Planning> toBeSelected) {

        // A null child list builds no labels; otherwise the list is sorted by sequence in place
        // and the labels are appended in that order.
        if (realGridPlanning.getListPlanning() != null) {
            Services.DATA_MODULES.getPlanningDataModule().sortBySequence(realGridPlanning.getListPlanning());
            for (Planning planning : realGridPlanning.getListPlanning()) {
                // -1 tells addLabel to append at the end.
                addLabel(planning, -1, toBeSelected);
            }
        }
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
        setCanAcceptDrop(true);
        setCanDragReposition(true);
        setDragAppearance(DragAppearance.TRACKER);
        setDropLineThickness(1);
        setEdgeSize(3);
        setOverflow(Overflow.HIDDEN);
        setCanFocus(true);
        setShowCustomScrollbars(false);
        setStyleName("cursorPointer realGridElementScroll");
    }

    public LabelElement addLabel(Planning planning, int labelPosition, List<Planning> toBeSelected) {
        LabelElement labelElement = new LabelElement(this, eventIdentifier, planning, templateLabelVisible, realGridElement);

        // Uses List.contains, so matching relies on Planning's equals; selecting with Ctrl true
        // adds to the selection instead of replacing it.
        if (toBeSelected.contains(planning)) {
            BriefingSelectionService.selectByLeftClick(labelElement, true, eventIdentifier);
        }
        // -1 appends; any other value inserts at that member index.
        if (labelPosition == -1) {
            addMember(labelElement);
        } else {
            addMember(labelElement, labelPosition);
        }
        return  labelElement;
    }

    @Override
    public void refreshElement(List<Planning> toBeSelected) {
        // Every member is removed and the labels are rebuilt from realGridPlanning's current
        // children.
        removeMembers(getMembers());
        createComponents(toBeSelected);
    }

    @Override
    public void changeHeight(boolean templateNameVisibility, int parentHeight) {
        if (templateNameVisibility) {
            // Example: parent 200, template label 20 and toolbar 30 give a height of 150; without
            // the template name only the toolbar height is taken off.
            resizeTo(getWidth(), parentHeight - RealGridElement.getTemplateLabelHeight() - RealGridElement.getToolbarHeight());
        } else {
            resizeTo(getWidth(), parentHeight - RealGridElement.getToolbarHeight());
        }
    }

    public Planning getRealGridPlanning() {
        return realGridPlanning;
    }

    @Override
    public Planning getPlanning() {
        return realGridPlanning;
    }

    @Override
    public List<ISelectable> getElements() {
        List<ISelectable> list = new ArrayList<>();
        // Only members that implement ISelectable are returned, in member order.
        for (Canvas canvas : getMembers()) {
            if (canvas instanceof ISelectable) {
                list.add((ISelectable) canvas);
            }
        }
        return list;
    }

    @Override
    public void redraw() {
        // Width is taken from the parent before each redraw, so the stack follows parent resizes.
        setWidth(getParentElement().getWidth());
        super.redraw();
    }

    @Override
    public void groupCreated(Bucket bucket) {
        // The new group's bucket is inserted at the current labelPosition, which this path does
        // not reset.
        List<Bucket> listOfBuckets = new ArrayList<>();
        listOfBuckets.add(bucket);
        onBucketsDropped(listOfBuckets);
    }
    @Override
    public void setScrollbarVisible() {
        setOverflow(Overflow.AUTO);
        // Iterates children rather than members, resizing each LabelElement once scrollbars can
        // appear.
        for (Canvas labelElement : getChildren() ) {
            if (labelElement instanceof LabelElement) {
                ((LabelElement)labelElement).setNewComponentSize();
            }
        }
    }

    @Override
    public void setScrollbarHidden() {
        // Only overflow is reset; label sizes are not recomputed here.
        setOverflow(Overflow.HIDDEN);
    }

    @Override
    public RealGridElement getRealGridElement() {
        return realGridElement;
    }
}
