/*
 * Static helpers that keep a parent Planning's child list and the children's sequence numbers in
 * step with the briefing grid. A bucket drop creates one child planning per bucket through the
 * planning data module and inserts each at consecutive indexes from the drop index. It builds each
 * grid element through the ChildrenController, selects the new elements and renumbers all
 * siblings. Other helpers renumber plannings from grid-element order and sort the parent's list
 * through the data module, or move a planning to another parent. They can also announce a template
 * shared by the selected plannings on the event bus, or remove a parent whose child list is empty.
 */
package com.velvilia.content.client.components.planning.briefing.components;

import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.ChildrenController;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.events.SelectTemplateByPlanningEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChildrenUtils {

    private ChildrenUtils() {
    }

    /**
     * Acts only when the identifiers differ. The planning is removed from its old parent's list,
     * appended at the end of the new parent's list, and takes the new parent's page template and
     * element ids.
     */
    public static void changePlanningParent(Planning newParentPlanning, Planning movedPlanning) {
        if (newParentPlanning.getIdentifier() != movedPlanning.getParentPlanning().getIdentifier()) {
            Planning parentPlanning = movedPlanning.getParentPlanning();

            getChildren(parentPlanning).remove(movedPlanning);

            getChildren(newParentPlanning).add(movedPlanning);

            movedPlanning.setPageTemplateElementId(newParentPlanning.getPageTemplateElementId());
            movedPlanning.setPageTemplateId(newParentPlanning.getPageTemplateId());
            movedPlanning.setParentPlanning(newParentPlanning);
        }
    }

    public static void createChildrenAfterDrop(List<Bucket> selectedBuckets, ChildrenController controller, Planning realGridPlanning, int dropIndex, String eventIdentifier) {

        // The sequence advances for every bucket, even when controller is null. With drop index 2
        // and three buckets, the new children go to positions 2, 3 and 4.
        int sequence = dropIndex;
        List<ISelectable> children = new ArrayList<>();

        for (Bucket bucket : Optional.emptyIfNull(selectedBuckets)) {
            if (controller != null) {
                Planning childPlanning = createPlanning(realGridPlanning, sequence, bucket);
                realGridPlanning.setChanged(true);
                // move removes the planning if it is already present and re-inserts it at
                // sequence, so it lands at the drop position whether or not the data module
                // appended it. sequence must not exceed the list size, or List.add throws.
                moveChildPlanningToCorrectPositionInTheParent(sequence, childPlanning);
                ISelectable newChild = controller.createChildElement(childPlanning, sequence);
                children.add(newChild);
            }
            sequence++;
        }

        // The first new child is selected with the flag false and each later one with true, in
        // drop order; an empty bucket list selects nothing.
        selectChildren(eventIdentifier, children);
        if (controller != null) {
            controller.getRealGridElement().afterResize();
        }
        // Renumbers every child from 0 by list position, so the neighbours shifted by the insert
        // get new sequences too. For example, [A, new1, new2, B] becomes 0, 1, 2, 3.
        updateSequenceForPlanningBasedOnPositionOnTheParentList(getChildren(realGridPlanning));
    }

    private static void selectChildren(String eventIdentifier, List<ISelectable> children) {
        for (int i = 0; i < children.size(); i++) {
            if ( i == 0) {
                BriefingSelectionService.selectByLeftClick(children.get(i), false, eventIdentifier);
            }
            else {
                BriefingSelectionService.selectByLeftClick(children.get(i), true, eventIdentifier);
            }
        }
    }

    private static void moveChildPlanningToCorrectPositionInTheParent(int sequence, Planning childPlanning) {
        Planning parentPlanning = childPlanning.getParentPlanning();
        move(sequence, childPlanning, parentPlanning);
    }

    private static Planning createPlanning(Planning parentPlanning, int suquence, Bucket bucket) {
        Planning planning = Services.DATA_MODULES.getPlanningDataModule().createPlanning(bucket, parentPlanning.getLocalId(), suquence,
                parentPlanning.getDocumentId(), parentPlanning.getPageId(), BriefingController.getTemplateId(bucket),
                false, 0.0f, 0.0f, 0.0f, 0.0f, "", parentPlanning.getPageTemplateId(),
                parentPlanning.getPageTemplateElementId(), "", "PLANNING");

        // Treats the last selected template as absent when it is null, has a null label or has a
        // label of only whitespace; in that case the bucket's template label is used.
        final boolean isNullOrEmpty = BriefingController.getInstance().getLastSelectedTemplate() == null ||
                BriefingController.getInstance().getLastSelectedTemplate().getLabel() == null ||
                BriefingController.getInstance().getLastSelectedTemplate().getLabel().trim().isEmpty();

        planning.setPageTemplateLabel(parentPlanning.getPageTemplateLabel());
        planning.setPageTemplateId(parentPlanning.getPageTemplateId());
        planning.setTemplateLabel(isNullOrEmpty ? bucket.getTemplateLabel() : BriefingController.getInstance().getLastSelectedTemplate().getLabel());

        changeTemplateId(bucket, planning, isNullOrEmpty);

        return planning;
    }

    /**
     * With a usable last selected template, the planning is switched to that template. Otherwise
     * it only re-applies the bucket's template label.
     */
    public static void changeTemplateId(Bucket bucket, Planning parentPlanning, boolean isNullOrEmpty) {
        if(!isNullOrEmpty) {
            final Template lastSelectedTemplate = BriefingController.getInstance().getLastSelectedTemplate();
            parentPlanning.changeTemplate(lastSelectedTemplate);
        } else {
            parentPlanning.setTemplateLabel(bucket.getTemplateLabel());
        }
    }

    /**
     * selectedPlanning ends as the last selected planning only when every selected planning has
     * the same Template object (reference comparison). When selected is true, that template must
     * also be the given planning's template. In every other case, including an empty selection,
     * the event carries null.
     */
    public static void setTemplateInTemplateGrid(boolean selected, Planning planning, String eventIdentifier) {

        final List<Planning> selectedElements = Services.DATA_MODULES.getPlanningDataModule().getSelectedPlanningsForSelectedDocuments();

        Planning selectedPlanning = null;

        for (Planning planningNode : selectedElements) {
            if( selected && planningNode.getTemplate() != planning.getTemplate() || !isPlanningTheSameTemplate(selectedElements, planningNode)) {
                selectedPlanning = null;
                break;
            } else
                selectedPlanning = planningNode;
        }

        Services.getEventBus().fireEvent(new SelectTemplateByPlanningEvent(eventIdentifier, selectedPlanning), ChildrenUtils.class);
    }

    private static boolean isPlanningTheSameTemplate (List<Planning> selectedElements, Planning iselectable) {
        for (Planning selectedElement : selectedElements) {
            if (iselectable.getTemplate() != selectedElement.getTemplate()) {
                return false;
            }
        }

        return true;
    }

    private static void move(int sequence, Planning childPlanning, Planning parentPlanning) {
        List<Planning> childPlannings = getChildren(parentPlanning);
        childPlannings.remove(childPlanning);
        childPlannings.add(sequence, childPlanning);
    }

    /**
     * Keeps only canvases that implement GridElements, in their original order.
     */
    public static List<GridElements> convertCanvasToGridElements(Canvas[] canvas) {
        List<GridElements> gridElements = new ArrayList<>();

        for (Canvas c:canvas) {
            if(c instanceof GridElements)
                gridElements.add((GridElements)c);
        }

        return gridElements;
    }

    /**
     * Numbers the grid elements' plannings by their order in the grid, then sorts the parent's own
     * list by sequence so that list follows the grid order.
     */
    public static void updateSequence(Planning parentPlanning, List<GridElements> gridElements) {
        List<Planning> plannings = getPlanningsFrom(gridElements);
        updateSequenceForPlanningBasedOnPositionOnTheParentList(plannings);
        sortBySequence(getChildren(parentPlanning));
    }

    private static List<Planning> getPlanningsFrom(List<GridElements> gridElements) {
        List<Planning> plannings = new ArrayList<>();
        for (GridElements gridElement:gridElements) {
            plannings.add(gridElement.getPlanning());
        }
        return plannings;
    }

    public static void updateSequenceOnMembersChangedLabels(Planning parentPlanning, List<GridElements> gridElements) {
        List<Planning> plannings = getPlannings(gridElements);
        updateSequenceForPlanningBasedOnPositionOnTheParentList(plannings);
        sortBySequence(getChildren(parentPlanning));
    }

    /**
     * Unlike the labels variant, this one replaces the parent's child list with exactly the grid's
     * plannings, so any child not present in gridElements is dropped from the parent.
     */
    public static void updateSequenceOnMembersChangedImages(Planning parentPlanning, List<GridElements> gridElements) {
        List<Planning> plannings = getPlannings(gridElements);
        updateSequenceForPlanningBasedOnPositionOnTheParentList(plannings);
        getChildren(parentPlanning).clear();
        getChildren(parentPlanning).addAll(plannings);
        sortBySequence(getChildren(parentPlanning));
    }

    private static List<Planning> getPlannings(List<GridElements> hasPlanningDatas) {
        List<Planning> plannings = new ArrayList<>();
        for (GridElements hasPlanningData:hasPlanningDatas) {
            plannings.add(hasPlanningData.getPlanning());
        }
        return plannings;
    }

    /**
     * Null entries are skipped and do not consume a number, so [A, null, B] gives A 0 and B 1.
     * Each non-null planning must have a parent, which is also marked changed.
     */
    public static void updateSequenceForPlanningBasedOnPositionOnTheParentList(List<Planning> plannings) {
        int sequence = 0;
        for (Planning planning:plannings) {
            if(!Optional.isNull(planning)) {
                planning.setChanged(true);
                planning.setSequence(sequence++);
                planning.getParentPlanning().setChanged(true);
            }
        }
    }

    private static void sortBySequence(List<Planning> plannings) {
        Services.DATA_MODULES.getPlanningDataModule().sortBySequence(plannings);
    }

    public static List<GridElements> convertCanvasToGridElements(Collection<Canvas> canvas) {

        List<GridElements> gridElements = new ArrayList<>();
        for (Canvas c:canvas) {
            if(c instanceof GridElements)
                gridElements.add((GridElements)c);
        }

        return gridElements;
    }

    /**
     * Returns true only after asking the data module to remove the childless parent from its
     * document.
     */
    public static boolean removeParentPlanningIfEmpty(Planning parentPlanning) {
        if(getChildren(parentPlanning).isEmpty()){
            Services.DATA_MODULES.getPlanningDataModule().removeParentPlanningFromDocument(parentPlanning);
            return true;
        }

        return false;
    }

    private static List<Planning> getChildren(Planning parentPlanning) {
        return parentPlanning.getListPlanning();
    }

}
