/*
 * Removes selected briefing grid elements from their parent plannings and keeps the parent
 * real-grid plannings consistent afterwards. removeElement takes each element's child plannings,
 * queues them for deletion, flags them deleted, deselects them and detaches them from the parent's
 * child list. If that leaves a parent empty, the parent itself is queued for deletion or dropped
 * from the local selection. One REMOVE change event then carries the affected parents.
 * updateRealGridElementLabel separately copies the label of the first child not marked deleted
 * onto each parent.
 */
package com.velvilia.content.client.components.planning.briefing.helpers;

import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.enums.PlanningChangeType;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeEvent;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.planning.Planning;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RemoveElementFromRealGridHelper {

    /**
     * Throwing here stops instantiation even through reflection; every member is static.
     */
    private RemoveElementFromRealGridHelper() {
        throw new IllegalStateException("RemoveElementHelper");
    }

    /**
     * Each element is changed in place, and the shared planning data module's remove helper
     * collects what must be deleted.
     */
    public static void removeElement(String eventIdentifier, List<ISelectable> elements) {
        List<Planning> planningList = new ArrayList<>();
        // A null list is treated as empty, and elements that are not GridElements are skipped
        // without any change.
        for (ISelectable element : Optional.emptyIfNull(elements)) {
            if (isGridElements(element)) {
                GridElements content = getGridElements(element);
                // Children are queued for deletion while they are still attached to the parent.
                Services.DATA_MODULES.getPlanningDataModule().getRemoveHelper().addForDelete(content.getContent());
                setDeletedFlag(content.getContent(), 1);
                deselect(content.getContent());
                // This removal must run before removeContentIfNoChildren, which decides from the
                // parent's now-shorter child list.
                content.getParentPlanning().getListPlanning().removeAll(content.getContent());
                content.refreshElement(Collections.emptyList());
                if (content instanceof RealGridElement) {
                    ((RealGridElement) content).destroy();
                }
                // The parent is added only once, so removing three children of one parent still
                // reports that parent a single time.
                addParentPlanning(planningList, content);
                removeContentIfNoChildren(content);
            }
        }
        // The event is fired once for the whole batch, and it is fired even when no entry was a
        // GridElements, in which case the list of parents is empty.
        if (!Optional.isNullOrEmpty(elements)) {
            Services.getEventBus().fireEvent(new BriefingPlanningChangeEvent(eventIdentifier, planningList, BriefingPlanningChangeEvent.CallingPlaceType.BRIEFFING, PlanningChangeType.REMOVE), RemoveElementFromRealGridHelper.class);
        }
    }

    private static void deselect(List<Planning> content) {
        for (Planning planning : Optional.emptyIfNull(content)) {
            planning.setSelected(false);
        }
    }


    private static void setDeletedFlag(List<Planning> content, int deletedFlag) {
        for (Planning planning : content) {
            planning.setDeleted(deletedFlag);
        }
    }

    private static void removeContentIfNoChildren(GridElements content) {
        if (parentHasNoChildren(content)) {
            remove(content);
        }
    }

    private static void addParentPlanning(List<Planning> planningList, GridElements content) {
        if (!planningList.contains(content.getParentPlanning())) {
            planningList.add(content.getParentPlanning());
        }
    }

    private static boolean parentHasNoChildren(GridElements content) {
        return content.getParentPlanning().getListPlanning().isEmpty();
    }

    /**
     * A parent already stored on the server is queued for deletion. A parent that exists only
     * locally is removed from the selection by its local id.
     */
    private static void remove(GridElements content) {
        if (content.getParentPlanning().isSavedOnServer()) {
            Services.DATA_MODULES.getPlanningDataModule().getRemoveHelper().addForDelete(content.getParentPlanning());
        } else {
            Services.DATA_MODULES.getPlanningDataModule().removeDataFromSelection(content.getParentPlanning().getLocalId());
        }
    }

    private static GridElements getGridElements(ISelectable element) {
        return (GridElements) element;
    }

    private static boolean isGridElements(ISelectable element) {
        return element instanceof GridElements;
    }

    /**
     * removeElement gets a one-element list each time, so one REMOVE event is fired per removed
     * element: with three selected elements, two of them under grid "A", calling this for "A"
     * fires two events.
     */
    public static void removeSelectedElementsOnlyFromCallingRealGrid(String realGridIdentifier, String eventIdentifier) {
        List<ISelectable> elements = BriefingSelectionService.getSelectedElements();
        for (ISelectable selected : elements) {
            Planning parentPlanning = selected.getPlanning().getParentPlanning();
            if (canRemove(realGridIdentifier, parentPlanning)) {
                removeElement(eventIdentifier, Arrays.asList(selected));
                BriefingSelectionService.deselect(selected);
            }
        }
    }

    /**
     * An element without a parent planning is never removed here.
     */
    private static boolean canRemove(String realGridIdentifier, Planning parentPlanning) {
        return parentPlanning != null && parentPlanning.getIdentifier().equals(realGridIdentifier);
    }

    /**
     * Parents are collected into a set, so each is updated once. Parents with no children are
     * skipped. With child deleted flags [1, 0, 0], the parent takes the second child's label and
     * is marked changed.
     */
    public static void updateRealGridElementLabel(List<Planning> plannings) {
        Set<Planning> parents = getParents(plannings);
        for (Planning parent : parents) {
            List<Planning> children = parent.getListPlanning();
            if (!Optional.isNullOrEmpty(children)) {
                Planning firstPlanning = getFirstNotDeletedPlanning(children);
                if (firstPlanning != null) {
                    parent.setLabel(firstPlanning.getLabel());
                    parent.setChanged(true);
                } else {
                    // This is reached only when the parent has children and all of them are
                    // flagged deleted.
                    ErrorWindow.showErrorWindowForMessage(Services.getTranslations().couldNotUpdateRealGridLabelMessage(), Services.getTranslations().couldNotUpdateRealGridLabelTitle());
                }
            }
        }
    }

    /**
     * Returns null when every child has a non-zero deleted flag.
     */
    private static Planning getFirstNotDeletedPlanning(List<Planning> children) {
        for (Planning planning : children) {
            if (planning.getDeleted() == 0) {
                return planning;
            }
        }
        return null;
    }

    private static Set<Planning> getParents(List<Planning> plannigns) {
        Set<Planning> parents = new HashSet<>();
        for (Planning child : Optional.emptyIfNull(plannigns)) {
            Planning parentPlanning = child.getParentPlanning();
            parents.add(parentPlanning);
        }
        return parents;
    }
}
