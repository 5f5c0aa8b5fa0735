package com.velvilia.content.client.components.planning.briefing.helpers;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard.ClipboardStatus;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard.EntityTypeClipboard;
import com.velvilia.content.client.components.planning.briefing.components.ChildrenUtils;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.permissions.MovePermissions;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.MetaDataHelper;
import com.velvilia.content.client.components.planning.briefing.enums.PlanningChangeType;
import com.velvilia.content.client.components.planning.briefing.enums.RealGridMoveType;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeEvent.CallingPlaceType;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.briefing.interfaces.Refreshable;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketSearchInfo;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.constants.ConstantsLib.ApplicationRights;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class updates content of the clipboard and source and target real element.
 */
public class BriefingClipboardService {

	/**
	 * private default constructor.
	 */
	private BriefingClipboardService() {

	}

	/**
	 * Method updates content of the source real element and virtual element - both grid
	 * and gallery view.
	 * 
	 * @param clipboardData
	 *            the clipboard data content
	 * @param realGridElements
	 *            the real grid elements
	 */
	public static void updateSourceGrid(final List<GridElements> clipboardData,
	        final Canvas[] realGridElements) {
		// The order matters. Plannings leave the model first. The source canvases are found, then
		// detached. Sequences are recomputed before the label step, which reads sequence 0.
		// refreshSource comes last, because it decides removal from the now emptied child lists.
		removePlanningFromSourceElements(clipboardData);
		final List<Canvas> parents = seekForParents(clipboardData, realGridElements);
		removeElementFromSource(clipboardData);
		updateSequence(clipboardData);
		updateSourceRealGridsLabel(clipboardData);
		refreshSource(parents);
	}

	/**
	 * Method searches for source real element.
	 * 
	 * @param clipboardData
	 *            the clipboard data
	 * @param realGridElements
	 *            the real grid elements
	 * @return the list< canvas>
	 */
	private static List<Canvas> seekForParents(final List<GridElements> clipboardData,
	        final Canvas[] realGridElements) {
		// Checks every clipboard element against every canvas, so the same real grid is added once
		// for each clipboard element it parents.
		final List<Canvas> parents = new ArrayList<Canvas>();
		for (final GridElements element : clipboardData) {
			for (final Canvas realGridElement : realGridElements) {
				parents.addAll(getMatchingCanvasBetweentElementAndRealGridElement(element, realGridElement));
			}
		}
		return parents;
	}

	/**
	 * Method returns list of canvas that match parent planning of the element. If identifier match then canvas is added.
	 * 
	 * @param element the element
	 * @param canvas the canvas
	 * @return the list< canvas>
	 */
	private static List<Canvas> getMatchingCanvasBetweentElementAndRealGridElement(
	        final GridElements element, final Canvas canvas) {
		final List<Canvas> parents = new ArrayList<Canvas>();
		RealGridElement realGrid = null;
		// Canvases that are not real grids are skipped. The element must have a parent planning.
		if (canvas instanceof RealGridElement) {
			realGrid = (RealGridElement) canvas;
		}
		final String elementPlanningIdentifier = element.getParentPlanning().getIdentifier();
		if (realGrid != null) {
			final String canvasPlanningIDentifier = realGrid.getPlanning().getIdentifier();
			if (elementPlanningIdentifier.equals(canvasPlanningIDentifier)) {
				parents.add(canvas);
			}
		}

		return parents;
	}

	/**
	 * Method updates source label for real grid after elements are taken out.
	 * 
	 * @param clipboardData
	 *            data content
	 */
	private static void updateSourceRealGridsLabel(final List<GridElements> clipboardData) {
		for (final GridElements gridElements : clipboardData) {
			final Planning parentPlanning = gridElements.getParentPlanning();
			for (final Planning planning : parentPlanning.getListPlanning()) {
				// Copies the label of the child now at sequence 0, which is the first remaining
				// child after updateSequence. If no child is left, the label stays as it is.
				if (planning.getSequence() == 0) {
					parentPlanning.setLabel(planning.getLabel());
					parentPlanning.setChanged(true);
				}
			}
		}
	}

	/**
	 * Method removes from source planning element that is indirect target.
	 * 
	 * @param clipboardData
	 *            the clipboard data
	 */
	private static void removePlanningFromSourceElements(final List<GridElements> clipboardData) {
		for (final GridElements clipboardElement : Optional.emptyIfNull(clipboardData)) {
			for (final Planning planning : clipboardElement.getContent()) {
				final Planning parentPlanning = planning.getParentPlanning();
				final List<Planning> parentPlannings = parentPlanning.getListPlanning();
				parentPlannings.remove(planning);
				// Each moved planning is queued for deletion at its source. The parent is queued
				// as well only when its last child has gone and it exists on the server.
				Services.DATA_MODULES.getPlanningDataModule().getRemoveHelper().addForDelete(planning);
				// in case it is empty, remove also source element
				if (parentPlanning.getListPlanning().isEmpty()
				        && parentPlanning.isSavedOnServer()) {
					Services.DATA_MODULES.getPlanningDataModule().getRemoveHelper().addForDelete(parentPlanning);
				}
			}
		}
	}

	/**
	 * Updates sequence after all elements of the clipboard are taken out of the tree.
	 * 
	 * @param clipboardData
	 *            the clipboard data
	 */
	private static void updateSequence(final List<GridElements> clipboardData) {
		final List<Planning> realGridPlannings = new ArrayList<Planning>();
		for (final GridElements gridElement : clipboardData) {
			// Collects each source parent once, so its children are renumbered a single time.
			final Planning parentPlanning = gridElement.getParentPlanning();
			if (!realGridPlannings.contains(parentPlanning)) {
				realGridPlannings.add(parentPlanning);
			}
		}
		for (final Planning planning : realGridPlannings) {
			ChildrenUtils.updateSequenceForPlanningBasedOnPositionOnTheParentList(planning.getListPlanning());
		}
	}

	/**
	 * Method refreshes source element. If nothing is left its removed.
	 * 
	 * @param parents
	 *            the parents
	 */
	@SuppressWarnings("unchecked")
	private static void refreshSource(final List<Canvas> parents) {
		// The canvases from seekForParents are real grids, so each one is its own parent canvas
		// here. A grid with no children left removes itself, and the others are refreshed.
		for (final Canvas canvas : Optional.emptyIfNull(parents)) {
			Canvas parentCanvas = null;
			if (canvas instanceof RealGridElement) {
				parentCanvas = canvas;
			} else {
				parentCanvas = canvas.getParentElement();
			}
			if (parentCanvas != null && parentCanvas instanceof RealGridElement) {
				if (parentCanvas instanceof Refreshable) {

					final RealGridElement parent = (RealGridElement) parentCanvas;
					if (parent.getParentPlanning().getListPlanning().isEmpty()) {
						parent.removeItself();
					} else {
						((Refreshable) canvas).refreshElement(Collections.emptyList());
					}
				}
			}
		}
	}

	/**
	 * Method looks in the properties of canvase if selected element is within the grid.
	 * 
	 * @param clipboardElement
	 *            the clipboard element
	 * @return the parent
	 */
	private static Canvas getParent(final GridElements clipboardElement) {
		Canvas child = null;
		// A real grid element is returned as it is. Any other element gives its parent canvas.
		if (clipboardElement instanceof RealGridElement) {
			child = (Canvas) clipboardElement;
		} else {
			child = ((Canvas) clipboardElement).getParentElement();
		}
		return child;
	}

	/**
	 * Remove element from source grid and updates it so it is fully in sync with visual state.
	 * 
	 * @param clipboardData
	 *            the clipboard data
	 */
	public static void removeElementFromSource(final List<GridElements> clipboardData) {
		for (final GridElements clipboardElement : Optional.emptyIfNull(clipboardData)) {
			// Only types the clipboard supports are detached from their parent canvas.
			if (Clipboard.getInstance().isInstanceOfSupportedType(clipboardElement)) {
				final Canvas child = (Canvas) clipboardElement;
				final Canvas parent = getParent(clipboardElement);
				if (parent != null && child != null) {
					parent.removeChild(child);
				}
			}
		}
	}

	/**
	 * Method clones selected planning directly into target real grid.
	 * 
	 * @param elementsToBeAdded
	 *            selected elements to be added
	 * @param topPlanning
	 *            newly created real grid
	 * @return the list< planning>
	 */
	public static List<Planning> addPlanningsToTargetRealGrid(final List<GridElements> elementsToBeAdded, final Planning topPlanning) {
		final List<Planning> result = new ArrayList<Planning>();
		// One counter runs across all grid elements, so the clones are numbered 0, 1, 2… in paste
		// order, regardless of which element they came from.
		int sequence = 0;
		for (final GridElements clipboardElement : Optional.emptyIfNull(elementsToBeAdded)) {
			for (final Planning planning : clipboardElement.getContent()) {
				final Planning newPlanning = Services.DATA_MODULES.getPlanningDataModule().clonePlanningTree(planning, topPlanning,
				        sequence++);
				newPlanning.setSelected(true);
				result.add(newPlanning);
				// The clone points to the first planning in a chain of pastes, not to an
				// intermediate copy. See getMovingPlanningReference.
				newPlanning.setMovingPlanningReference(getMovingPlanningReference(planning));
			}
		}
		return result;
	}

	/**
	 * Finds the original Planning, we refer to (could be the same Object, if we cut & paste within the same dispo).
	 * 
	 * @param planning
	 *            current planning to copy
	 * @return reference planning - or if reference is null simply planning
	 */
	private static Planning getMovingPlanningReference(final Planning planning) {
		// Collapses the reference chain. Only a planning that was never pasted refers to itself.
		return planning.getMovingPlanningReference() == null ? planning : planning
		        .getMovingPlanningReference();
	}

	/**
	 * Fix order of the pasted elements, so argident planning is always the first element in the list.
	 * 
	 * @param elementsToBeAdded
	 *            the elements to be added
	 * @param topPlanning
	 *            the top planning
	 * @return the list
	 */
	private static List<GridElements> fixOrder(final List<GridElements> elementsToBeAdded, final Planning topPlanning) {
		final List<GridElements> result = new ArrayList<GridElements>();
		int elementPosToBeSwapped = -1;
		int iterator = 0;
		for (final GridElements gridElements : elementsToBeAdded) {
			if (gridElements.getParentPlanning().getIdentifier().equals(topPlanning.getIdentifier())) {
				elementPosToBeSwapped = iterator;
			}
			iterator++;
		}

		if (elementPosToBeSwapped >= 0 && elementPosToBeSwapped < elementsToBeAdded.size()) {
			// Puts an element whose parent is the target first by swapping it with position 0. If
			// several match, the last one wins. For example, [A,B,C] with C matching becomes
			// [C,B,A]. The passed list itself is reordered, and a copy of it is returned.
			Collections.swap(elementsToBeAdded, elementPosToBeSwapped, 0);
		}
		result.addAll(elementsToBeAdded);
		return result;
	}

	/**
	 * Default paste at the end of the target real grid.
	 * 
	 * @param dropTarget
	 *            the target real grid object
	 * @param clipboardData
	 *            the clipboard data
	 * @param clipboardOperationType
	 *            the clipboard operation type
	 * @param topPlanning
	 *            the top planning
	 */
	public static List<Planning> defaultPaste(final RealGridElement dropTarget, final List<GridElements> clipboardData,
	        final ClipboardStatus clipboardOperationType, final Planning topPlanning) {
		// Drops at the current child count, so the elements are appended after the existing ones.
		return defaultPaste(dropTarget, clipboardData, clipboardOperationType, topPlanning, topPlanning.getListPlanning().size());
	}

	/**
	 * Default paste - is triggered obn all planning elements including means of production.
	 * 
	 * @param dropTarget
	 *            the target real grid object
	 * @param elementsToBeAddedToRealGrid
	 *            elements to be added to real grid
	 * @param clipboardOperationType
	 *            the clipboard operation type
	 * @param targetRealGridPlanning
	 *            the top planning
	 * @param dropIndex
	 *            the drop index absolute position on real grid, where paste is going to happen.
	 */
	public static List<Planning> defaultPaste(final RealGridElement dropTarget,
	        List<GridElements> elementsToBeAddedToRealGrid,
	        final ClipboardStatus clipboardOperationType, final Planning targetRealGridPlanning, int dropIndex) {
		List<Planning> addedPlannings = new ArrayList<>();
		// A null list is replaced with an empty one, so the steps below never see null.
		if (elementsToBeAddedToRealGrid == null) {
			elementsToBeAddedToRealGrid = new ArrayList<>();
		}
		// The caller's list is changed in place: plannings marked as deleted are taken out.
		final List<GridElements> removedElements = removeDeletedElementsFromClipboardData(elementsToBeAddedToRealGrid);
		if (!removedElements.isEmpty()) {
			final StringBuilder str = getMessageTextSomeElementsCouldNotBeFound(removedElements);
			SC.warn(str.toString());
			// Only when nothing is left to paste does it return after the warning. Otherwise the
			// remaining elements are pasted.
			if (Optional.isNullOrEmpty(elementsToBeAddedToRealGrid)) {
				return addedPlannings;
			}
		}
		final MovePermissions moveRights = getGridElementMoveRights(elementsToBeAddedToRealGrid);
		final boolean canPaste = checkRights(elementsToBeAddedToRealGrid, moveRights, dropTarget.getSpread(), dropTarget.getPage());

		// An empty list is returned both when the paste is refused and when nothing is left to
		// paste.
		if (!canPaste) {
			SC.say(Services.getTranslations().noprivelegestopastehere());
			return addedPlannings;
		}

		// The two lists split the clipboard into complements. Elements that fail precondintions,
		// for example those that are not ISelectable or have no parent planning, always count as
		// coming from outside the target.
		final List<GridElements> elementsFromOutsideOfTargetRealGrid = getElementsSubstructedWithElementsOfClipboardDataBelongsToTargetRealGrid(
		        elementsToBeAddedToRealGrid, targetRealGridPlanning);

		final List<GridElements> elementsFromInsideTheTargetRealGrid = getElementsFromClipboardWhichHaveTheSameParentsPlanningTarget(
		        elementsToBeAddedToRealGrid, targetRealGridPlanning);

		final List<String> idsOfElementsFromInsideTheTargetRealGrid = getIdsOfElementsFromInsideTheTargetRealGrid(elementsFromInsideTheTargetRealGrid);

		List<GridElements> filteredListToBePasted = new ArrayList<GridElements>();
		filteredListToBePasted.addAll(elementsFromOutsideOfTargetRealGrid);
		filteredListToBePasted.addAll(elementsFromInsideTheTargetRealGrid);

		// Elements of the target grid that sit at or below the drop position count as moving up,
		// and the drop index is kept. Only when all of them lie above it does taking them out
		// shift the drop position, so it is corrected.
		final boolean isMovingUp = isMovingUp(elementsFromInsideTheTargetRealGrid, dropIndex);
		// taking out the elements that have moved after they have been paste on the same real grid - adjusting new calculated index
		if (!isMovingUp) {
			// A drop at or past the end (dropIndex equal to the current size, as the appending
			// overload passes) needs no correction. The size here still includes the elements that
			// a cut will take out of the target.
			if (dropIndex < targetRealGridPlanning.getListPlanning().size()) {
				dropIndex = prepareDropIndex(dropIndex, elementsFromInsideTheTargetRealGrid);
			}
		}

		if (!Optional.isNull(targetRealGridPlanning)) {
			filteredListToBePasted = fixOrder(filteredListToBePasted, targetRealGridPlanning);
			addedPlannings = addPlanningsToTargetRealGrid(filteredListToBePasted, targetRealGridPlanning);
		}

		// On a cut, the originals inside the target are removed by identifier after the clones
		// were added. Outside sources are cleaned up using all sibling canvases of the drop target
		// on its parent image.
		if (clipboardOperationType == ClipboardStatus.CUT) {
			updateTargetRealGrid(targetRealGridPlanning, idsOfElementsFromInsideTheTargetRealGrid);
			final Canvas img = dropTarget.getParentElement();
			final Canvas[] realGridElements = img.getChildren();
			updateSourceGrid(elementsFromOutsideOfTargetRealGrid, realGridElements);
		}
		// Runs for both copy and cut, after the originals of a cut were removed, so the indices
		// refer to the final child list.
		updateSequence(targetRealGridPlanning, dropIndex, elementsFromInsideTheTargetRealGrid, addedPlannings);
		updateRealGridLabel(targetRealGridPlanning);
		return addedPlannings;
	}

	/**
	 * Calculate drop index as absolute position of object to be paste in the target real grid.
	 * 
	 * @param dropIndex
	 *            the absolute drop index
	 * @param elementsFromInsideTheTargetRealGrid
	 *            the elements from inside the target real grid
	 * @return the calculated drop position in the list of planning elements
	 */
	private static int prepareDropIndex(int dropIndex, final List<GridElements> elementsFromInsideTheTargetRealGrid) {
		// Subtracts the number of grid elements, not the number of plannings they contain, and
		// clamps at 0. For example, two cut elements with sequences 1 and 2 and dropIndex 5 give
		// 3.
		dropIndex -= elementsFromInsideTheTargetRealGrid.size();
		if (dropIndex < 0) {
			dropIndex = 0;
		}
		return dropIndex;
	}

	/**
	 * Method checks if elements that are moved on the same real grid are moved up or down. This is marked based on index value. If any of the selected planning
	 * elements has index is greater then moving of some elements out will change dro index, otherwise it stays equal. so when the sequence is recalculated list of
	 * final elements is taken.
	 * 
	 * @param elementsFromInsideTheTargetRealGrid
	 *            the elements from inside the target real grid
	 * @param dropIndex
	 *            the current dropIndex
	 * @return true, if is moving up
	 */
	private static boolean isMovingUp(final List<GridElements> elementsFromInsideTheTargetRealGrid, final int dropIndex) {
		for (final GridElements gridElement : elementsFromInsideTheTargetRealGrid) {
			if (gridElement.getPlanning().getSequence() >= dropIndex) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Method updates target - its the same grid from which elements where took out. To fix order all elements that are going to be paste on this grid are taken out
	 * temporairy in order to calculate moving up and down.
	 * 
	 * @param targetRealGridPlanning
	 *            the target real grid planning
	 * @param idsOfElementsFromInsideTheTargetRealGrid
	 *            the ids of elements from inside the target real grid
	 */
	private static void updateTargetRealGrid(final Planning targetRealGridPlanning, final List<String> idsOfElementsFromInsideTheTargetRealGrid) {
		final Collection<Planning> data = Optional.emptyIfNull(targetRealGridPlanning.getListPlanning());
		// Removes through the iterator so the live child list of the target can be edited while
		// looping.
		for (Iterator<Planning> it = data.iterator(); it.hasNext();) {
			Planning planning = it.next();

			if (idsOfElementsFromInsideTheTargetRealGrid.contains(planning.getIdentifier())) {
				it.remove();
			}
		}
	}

	/**
	 * Method return planning id of elements that belong to the same parent planning as this real grid.
	 * 
	 * @param elementsFromInsideTheTargetRealGrid
	 *            the elements from inside the target real grid
	 * @return the ids of elements from inside the target real grid
	 */
	private static List<String> getIdsOfElementsFromInsideTheTargetRealGrid(final List<GridElements> elementsFromInsideTheTargetRealGrid) {
		final List<String> ids = new ArrayList<String>();
		for (final GridElements gridElements : elementsFromInsideTheTargetRealGrid) {
			for (final Planning planning : gridElements.getContent()) {
				ids.add(planning.getIdentifier());
			}
		}
		return ids;
	}

	/**
	 * Update real grid label.
	 * 
	 * @param targetRealGridPlanning
	 *            the target real grid planning
	 */
	private static void updateRealGridLabel(final Planning targetRealGridPlanning) {
		// The label follows the first child after renumbering. An empty grid keeps its label.
		if (!Optional.isNullOrEmpty(targetRealGridPlanning.getListPlanning())) {
			Planning firstPlanningInTheList = targetRealGridPlanning.getListPlanning().get(0);
			targetRealGridPlanning.setLabel(firstPlanningInTheList.getLabel());
			targetRealGridPlanning.setChanged(true);
		}
	}

	/**
	 * Updates the sequence for the target real grid and for the added planning elements.
	 * 
	 * @param topPlanning
	 *            the new top planning
	 * @param dropIndex
	 *            the drop index
	 * @param elementsFromInsideTheRealGrid
	 *            the elements of the clipboard that are taken from the target real grid this only use in case of CUT operation
	 * @param addedElementsToTargetRealGrid
	 *            the added elements
	 */
	private static void updateSequence(final Planning topPlanning, final int dropIndex, final List<GridElements> elementsFromInsideTheRealGrid,
	        final List<Planning> addedElementsToTargetRealGrid) {

		final List<Planning> childPlannings = topPlanning.getListPlanning();
		// first update newly added elements
		for (final Planning planning : addedElementsToTargetRealGrid) {
			final int index = childPlannings.indexOf(planning);
			BriefingClipboardService.moveItem(index, dropIndex, childPlannings);
		}

		final List<Planning> movedElementsFromTheSameParent = getSelectedPlanningsOfTargetRealGrid(elementsFromInsideTheRealGrid);
		// After a cut, updateTargetRealGrid has already taken these originals out, so indexOf
		// returns -1 and they are skipped. On a copy they are still present and are moved to the
		// drop index as well.
		for (final Planning planning : movedElementsFromTheSameParent) {
			final int index = childPlannings.indexOf(planning);
			if (index >= 0) {
				BriefingClipboardService.moveItem(index, dropIndex, childPlannings);
			}
		}
		// Renumbers the whole child list as 0..n-1 after the moves, so the sequences handed out
		// while cloning are overwritten here.
		int index = 0;
		for (final Planning planning : childPlannings) {
			planning.setSequence(index++);
			planning.setChanged(true);
		}

		if (!childPlannings.isEmpty()) {
			topPlanning.setChanged(true);
		}
	}

	/**
	 * Move item.
	 * 
	 * @param <T> the generic type
	 * @param sourceIndex the source index
	 * @param targetIndex the target index
	 * @param list the list
	 */
	public static <T> void moveItem(final int sourceIndex, int targetIndex, final List<T> list) {
		// Moves one element by adjacent swaps, shifting the ones in between by one place. Moving
		// down, the target is reduced by one because the moved item no longer occupies a slot
		// before it; with [A,B,C,D], source 0 and target 3 give [B,C,A,D], so A ends before the
		// element that was at index 3. Target 4 (the list size) gives [B,C,D,A]. Source equal to
		// target leaves the list unchanged. Moving up, source 3 and target 1 give [A,D,B,C].
		if (sourceIndex <= targetIndex) {
			targetIndex--;
			if (targetIndex < 0) {
				targetIndex = 0;
			}
			for (int i = sourceIndex; i < targetIndex; i++) {
				Collections.swap(list, i, i + 1);
			}
		} else {
			for (int i = sourceIndex; i > targetIndex; i--) {
				Collections.swap(list, i, i - 1);
			}
		}
	}

	/**
	 * Method paste.
	 * 
	 * Paste is divived into the to the steps. In step 1 - all meta data from virtual grid and real gridelement are combined. In step 2 real grid is created.
	 * 
	 * @param clipboardData
	 *            the clipboard data
	 * @param clipboardOperationType
	 *            the clipboard operation type
	 * @param entityType
	 *            element type
	 * @param virtualGrid
	 *            the virtual grid
	 */
	public static void virtualGridPaste(final List<GridElements> clipboardData,
	        final ClipboardStatus clipboardOperationType,
	        final EntityTypeClipboard entityType, final VirtualGridElement virtualGrid) {
		final List<GridElements> removedElements = removeDeletedElementsFromClipboardData(clipboardData);
		if (!removedElements.isEmpty()) {
			final StringBuilder str = getMessageTextSomeElementsCouldNotBeFound(removedElements);
			SC.warn(str.toString());
			if (Optional.isNullOrEmpty(clipboardData)) {
				return;
			}
		}
		final MovePermissions moveRights = getGridElementMoveRights(clipboardData);
		final boolean canPaste = checkRights(clipboardData, moveRights, virtualGrid.getSpread(), virtualGrid.getPage());
		// checkOverlapping runs first and shows its own message whether or not canPaste holds.
		if (checkOverlapping(virtualGrid.getPageTemplateElement().getContentMetaData(), true)
		        && canPaste) {
			// Plannings that already carry a bucket are used directly. The rest are described by
			// BucketSearchInfo and loaded in one server call, and the paste itself continues in
			// the callback.
			final List<BucketSearchInfo> planningsWithNoBucket = new ArrayList<BucketSearchInfo>();
			final List<Bucket> planningsWithBuckets = new ArrayList<Bucket>();
			for (final GridElements gridElements : clipboardData) {
				for (final Planning content : gridElements.getContent()) {
					if (content.getBucket() == null) {
						final BucketSearchInfo info = bucketToFind(content);
						planningsWithNoBucket.add(info);
					} else {
						planningsWithBuckets.add(content.getBucket());
					}
				}
			}
			Services.SERVICE.getBucketsByIdentifiers(ConstantsLib.SESSION_ID, planningsWithNoBucket, new VirtualGridPasteAsyncCallback(
			        planningsWithBuckets, clipboardData, entityType, virtualGrid, clipboardOperationType));
		} else {
			SC.say(Services.getTranslations().noprivelegestopastehere());
		}
	}

	/**
	 * Gets the message text some elements could not be found.
	 * 
	 * @param removedElements the removed elements
	 * @return the message text some elements could not be found
	 */
	private static StringBuilder getMessageTextSomeElementsCouldNotBeFound(final List<GridElements> removedElements) {
		final StringBuilder str = new StringBuilder();
		str.append(Services.getTranslations().elementsCouldNotBeFound());
		for (final GridElements gridElement : removedElements) {
			str.append(gridElement.getPlanning().getLabel());
			str.append("<br>");
		}
		return str;
	}

	/**
	 * Removes the elements whose planning is marked as deleted from the clipboard data.
	 * 
	 * @param clipboardData the clipboard data
	 * @return the removed elements
	 */
	private static List<GridElements> removeDeletedElementsFromClipboardData(final List<GridElements> clipboardData) {
		final List<GridElements> removedElements = new ArrayList<GridElements>();
		for (final GridElements gridElement : clipboardData) {
			final Planning planning = gridElement.getPlanning();
			// A deleted flag of 1 marks a planning as deleted. Any other value keeps the element.
			if (planning.getDeleted() == 1) {
				removedElements.add(gridElement);
			}
		}
		// Changes the caller's list. removeAll drops every equal occurrence. clipboardData must
		// not be null.
		clipboardData.removeAll(removedElements);
		return removedElements;
	}

	/**
	 * Callback that pastes the clipboard data onto a virtual grid once the missing buckets are loaded.
	 */
	private static final class VirtualGridPasteAsyncCallback implements AsyncCallback<List<Bucket>> {
		
		/** The plannings with buckets. */
		private final List<Bucket> planningsWithBuckets;
		
		/** The clipboard data. */
		private final List<GridElements> clipboardData;
		
		/** The entity type. */
		private final EntityTypeClipboard entityType;
		
		/** The virtual grid. */
		private final VirtualGridElement virtualGrid;
		
		/** The clipboard operation type. */
		private final ClipboardStatus clipboardOperationType;
		
		
		/**
		 * Instantiates a new virtual grid paste async callback.
		 *
		 * @param planningsWithBuckets the plannings with buckets
		 * @param clipboardData the clipboard data
		 * @param entityType the entity type
		 * @param virtualGrid the virtual grid
		 * @param clipboardOperationType the clipboard operation type
		 */
		private VirtualGridPasteAsyncCallback(final List<Bucket> planningsWithBuckets, final List<GridElements> clipboardData,
                final EntityTypeClipboard entityType, final VirtualGridElement virtualGrid,
                final ClipboardStatus clipboardOperationType) {
			this.planningsWithBuckets = planningsWithBuckets;
			this.clipboardData = clipboardData;
			this.entityType = entityType;
			this.virtualGrid = virtualGrid;
			this.clipboardOperationType = clipboardOperationType;
		}
		
		
		/* (non-Javadoc)
		 * @see com.google.gwt.user.client.rpc.AsyncCallback#onSuccess(java.lang.Object)
		 */
		@Override
		public void onSuccess(final List<Bucket> additionalBuckets) {
			pasting(clipboardData, clipboardOperationType, entityType, virtualGrid, planningsWithBuckets, additionalBuckets);
		}

		/**
		 * Pasting.
		 *
		 * @param clipboardData the clipboard data
		 * @param clipboardOperationType the clipboard operation type
		 * @param entityType the entity type
		 * @param virtualGrid the virtual grid
		 * @param planningsWithBuckets the plannings with buckets
		 * @param additionalBuckets the additional buckets
		 */
		@SuppressWarnings("unchecked")
        private void pasting(final List<GridElements> clipboardData,
		        final ClipboardStatus clipboardOperationType,
		        final EntityTypeClipboard entityType,
		        final VirtualGridElement virtualGrid, final List<Bucket> planningsWithBuckets,
		        final List<Bucket> additionalBuckets) {
			final List<Bucket> allPlannings = getAllPlannings(planningsWithBuckets, additionalBuckets);
			final Planning realGridPlanning = drawRealGrid(clipboardData, entityType, virtualGrid, allPlannings);
			final Canvas img = virtualGrid.getParentElement();
			Canvas[] realGridElements = img.getChildren();
			// if paste is not made in the grid image where elements have been taken from, then also relations between this grid and all real grids dispayed should be
			// removed
			if (pasteIsOnDifferentGalleryImage(clipboardData, img)) {
				final RealGridElement realGridElement = clipboardData.get(0).getRealGridElement();
				Canvas sourceGalleryImage = realGridElement.getGalleryImage();
				Canvas[] otherImageChildren = sourceGalleryImage.getChildren();
				realGridElements = ClientUtils.concatenateArrays(realGridElements, otherImageChildren);
			}
			// The source is cleaned only after drawRealGrid, so the new real grid already holds
			// the clones when the originals are removed.
			if (clipboardOperationType == ClipboardStatus.CUT) {
				BriefingClipboardService.updateSourceGrid(clipboardData, realGridElements);
			}

			Services.getEventBus().fireEvent(
			        new BriefingPlanningChangeEvent(BriefingController.getInstance().getEventIdentifier(),
			                new ArrayList<Planning>(Arrays.asList(realGridPlanning)),
			                CallingPlaceType.BRIEFFING, PlanningChangeType.ADD),
			        this);

		}

		/**
		 * Check if paste is on different gallery image.
		 *
		 * @param clipboardData the clipboard data
		 * @param pasteDestination the paste destination
		 * @return true, if successful
		 */
		private boolean pasteIsOnDifferentGalleryImage(final List<GridElements> clipboardData, final Canvas pasteDestination) {
			boolean result = false;
			// An empty clipboard, or a first element without a real grid, counts as the same
			// image.
			if (!Optional.isNullOrEmpty(clipboardData)) {
				final RealGridElement realGridElement = clipboardData.get(0).getRealGridElement();
				if (realGridElement != null && realGridElement.getGalleryImage() != pasteDestination) {
					result = true;
				}
			}
			return result;
		}

		/**
		 * Draw real grid.
		 *
		 * @param clipboardData the clipboard data
		 * @param entityType the entity type
		 * @param virtualGrid the virtual grid
		 * @param allPlannings the all plannings
		 * @return the planning
		 */
		private Planning drawRealGrid(final List<GridElements> clipboardData,
		        final EntityTypeClipboard entityType, final VirtualGridElement virtualGrid,
		        final List<Bucket> allPlannings) {
			final Planning topPlanning = BriefingController
			        .getInstance().createParentPlanning(allPlannings, virtualGrid);
			for (final GridElements gridElement : Optional.emptyIfNull(clipboardData)) {
				final Planning oldPlanning = gridElement.getParentPlanning();
				// The template data comes from the first clipboard element whose parent is a real
				// grid element. If there is none, the template set by createParentPlanning is
				// kept.
				if ("REALGRIDELEMENT".equals(oldPlanning.getEntityIdentifier())) {
					topPlanning.setTemplate(oldPlanning.getTemplate());
					topPlanning.setTemplateLabel(oldPlanning.getTemplateLabel());
					topPlanning.setPrintTemplateId(oldPlanning.getPrintTemplateId());
					break;
				}
			}
			// The metadata of the virtual grid is copied before the plannings are cloned into the
			// new real grid.
			MetaDataHelper.copyMetaDataFromVirtualToReal(virtualGrid, topPlanning);
			final List<Planning> newPlannings = BriefingClipboardService.addPlanningsToTargetRealGrid(clipboardData, topPlanning);
			BriefingController.getInstance().drawRealElement(topPlanning, entityType, virtualGrid, newPlannings);
			return topPlanning;
		}

		/**
		 * Gets the all plannings.
		 *
		 * @param planningsWithBuckets the plannings with buckets
		 * @param additionalBuckets the additional buckets
		 * @return the all plannings
		 */
		private List<Bucket> getAllPlannings(final List<Bucket> planningsWithBuckets, final List<Bucket> additionalBuckets) {
			final List<Bucket> allPlannings = new ArrayList<Bucket>();
			allPlannings.addAll(planningsWithBuckets);
			// The server result may be null. Buckets already known come first in the combined
			// list.
			if (!Optional.isNull(additionalBuckets)) {
				allPlannings.addAll(additionalBuckets);
			}
			return allPlannings;
		}
		

		/* (non-Javadoc)
		 * @see com.google.gwt.user.client.rpc.AsyncCallback#onFailure(java.lang.Throwable)
		 */
		public void onFailure(final Throwable caught) {
			ErrorWindow.showErrorWindow(caught);
		}

	}

	/**
	 * Method creates list of plannings that are not belonging to the target real element.
	 * 
	 * @param clipboardData
	 *            given clipboard data
	 * @param topPlanning
	 *            planning, the fakt that to which does not belong
	 * @return the elements and content of elements substructed with elements of clipboard data belongs to target real grid
	 */
	private static List<GridElements> getElementsSubstructedWithElementsOfClipboardDataBelongsToTargetRealGrid(
	        final List<GridElements> clipboardData,
	        final Planning topPlanning) {
		final List<GridElements> result = new ArrayList<GridElements>(clipboardData);
		for (final Iterator<GridElements> it = clipboardData.listIterator(); it.hasNext();) {
			final GridElements gridElements = it.next();
			if (precondintions(topPlanning, gridElements)) {
				if (isParentAndTargetTheSameByPlanningId(gridElements, topPlanning)) {
					result.remove(gridElements);
				}
			}
		}
		return result;
	}

	/**
	 * Method returns all list of gird elements from clipboard for which parent of this gird elements is the same planning as the target planning where all elements
	 * would be paste.
	 * 
	 * The method reflects also whether the GirdElements is instance of ISelectable and that neither topPlanning nor the gridElements that would be checked are null.
	 * 
	 * @param clipboardData
	 *            given clipboard data
	 * @param topPlanning
	 *            planning, the fakt that to which does not belong
	 * @return the elements and content of elements substructed with elements of clipboard data belongs to target real grid
	 */
	public static List<GridElements> getElementsFromClipboardWhichHaveTheSameParentsPlanningTarget(
	        final List<GridElements> clipboardData,
	        final Planning topPlanning) {
		final List<GridElements> result = new ArrayList<GridElements>();
		for (final Iterator<GridElements> it = clipboardData.listIterator(); it.hasNext();) {
			final GridElements gridElements = it.next();
			if (precondintions(topPlanning, gridElements)) {
				if (isParentAndTargetTheSameByPlanningId(gridElements, topPlanning)) {
					result.add(gridElements);
				}
			}
		}
		return result;
	}

	/**
	 * Gets the elements and content of elements inside real grid, this method is used at the moment in order to handle paste operation for cut items that where on
	 * the same real grid or real element as target.
	 * 
	 * @param elementsInsideRealGrid
	 *            given elements
	 * @return the elements and content of elements inside real grid
	 */
	public static List<Planning> getSelectedPlanningsOfTargetRealGrid(final List<GridElements> elementsInsideRealGrid) {
		final List<Planning> result = new ArrayList<Planning>();
		for (final GridElements elements : elementsInsideRealGrid) {
			result.addAll(elements.getContent());
		}
		return result;
	}

	/**
	 * Check precondintions.
	 * 
	 * @param topPlanning
	 *            the top planning
	 * @param gridElements
	 *            the grid elements
	 * @return true, if successful
	 */
	private static boolean precondintions(final Planning topPlanning, final GridElements gridElements) {
		// The target must not be null, the element must be ISelectable and it must have a parent
		// planning before identifiers are compared.
		return gridElements instanceof ISelectable && gridElements.getParentPlanning() != null && topPlanning != null;
	}

	/**
	 * Method comparing identifiers of two planning elements whether the identify each other.
	 * 
	 * @param gridElements
	 *            the gridElements
	 * @param topPlanning
	 *            the target planning; the planning that don't belong to the planning element
	 * @return true, if is parent and target the same by planning id
	 */
	private static boolean isParentAndTargetTheSameByPlanningId(final GridElements gridElements, final Planning topPlanning) {
		final String parentPlanningId = gridElements.getParentPlanning().getIdentifier();
		final String targetPlanningId = topPlanning.getIdentifier();
		return parentPlanningId.equals(targetPlanningId);
	}

	/**
	 * Update the right panel in case of default paste.
	 * 
	 * @param eventIdentifier
	 *            triggered event
	 * @param parentPlanning
	 *            the parent planning
	 * @param clipboardOperationType
	 *            the clipboard operation type
	 */
	public static void updatePlanningTab(final String eventIdentifier,
	        final Planning parentPlanning,
	        final ClipboardStatus clipboardOperationType) {
		// On a cut, REMOVE is fired before ADD for the same planning.
		if (clipboardOperationType == ClipboardStatus.CUT) {
			Services.getEventBus().fireEvent(
			        new BriefingPlanningChangeEvent(eventIdentifier, Arrays.asList(parentPlanning),
			                CallingPlaceType.BRIEFFING, PlanningChangeType.REMOVE),
			        BriefingClipboardService.class);
		}

		Services.getEventBus().fireEvent(
		        new BriefingPlanningChangeEvent(eventIdentifier, Arrays.asList(parentPlanning),
		                CallingPlaceType.BRIEFFING, PlanningChangeType.ADD),
		        BriefingClipboardService.class);
	}

	/**
	 * Method checks if user has rights to move item somewhere.
	 * 
	 * 
	 * @param clipboardElements
	 *            the clipboard elements
	 * @param moveRights
	 *            the move rights
	 * @param spread
	 *            the spread
	 * @param page
	 *            the page
	 * @return true, if successful
	 */
	public static boolean checkRights(final List<GridElements> clipboardElements, final MovePermissions moveRights, final Spread spread, final Page page) {
		final boolean isMoveOnTheSamePage = checkConditionForPage(spread, page, clipboardElements);
		final boolean isMoveInTheSameDocument = checkConditionForDocument(spread, clipboardElements);
		final boolean isMoveInTheSamePublication = checkConditionForPublication(spread, clipboardElements);
		final boolean isMoveInTheSamePublicationChildren = checkConditionForSubPublications(spread, clipboardElements);
		final Map<GridElements, RealGridMoveType> metaDataMoveRights = getMetaDataMoveRights(clipboardElements);
		MovePermissions moveAllowedByMetaData = new MovePermissions();
		// The metadata rights take effect only when at least one element defines a move type.
		// Otherwise the permissions object is left as created.
		if (canUpdateMetaDataMoveRight(metaDataMoveRights)) {
			moveAllowedByMetaData = getMetaDataMoveRight(metaDataMoveRights);
		}
		RealGridMoveType move = getMoveTypeOfPastingElement(isMoveOnTheSamePage, isMoveInTheSameDocument, isMoveInTheSamePublication,
		        isMoveInTheSamePublicationChildren);
		boolean canPaste = false;
		// NO and any unlisted type fall to the default branch, so canPaste stays false.
		switch (move) {
		case PUBLICATION:
			if (checkPermissions(moveRights, moveAllowedByMetaData, RealGridMoveType.PUBLICATION)) {
				canPaste = true;
			}
			break;
		case SUBPUBLICATION:
			if (checkPermissions(moveRights, moveAllowedByMetaData, RealGridMoveType.SUBPUBLICATION)) {
				canPaste = true;
			}
			break;
		case DOCUMENT:
			if (checkPermissions(moveRights, moveAllowedByMetaData, RealGridMoveType.DOCUMENT)) {
				canPaste = true;
			}
			break;
		case PAGE:
			if (checkPermissions(moveRights, moveAllowedByMetaData, RealGridMoveType.PAGE)) {
				canPaste = true;
			}
			break;
		default:
			break;
		}
		return canPaste;
	}

	/**
	 * Check permissions - bot the metadata and planning permissions on each planning element must be true.
	 * 
	 * @param moveRights given planning permissions
	 * @param moveAllowedByMetaData given metadata permissions
	 * @param moveType the move type
	 * @return true, if successful
	 */
	private static boolean checkPermissions(final MovePermissions moveRights, final MovePermissions moveAllowedByMetaData,
			final RealGridMoveType moveType) {
		// Both the user rights and the metadata rights must allow the level.
		return moveRights.hasPermission(moveType) && moveAllowedByMetaData.hasPermission(moveType);
	}
	/**
	 * Method checks which move type would be relevant after paste is made. The return type is used in order to indicate in which levels in the hierarchy the planning
	 * elements are.
	 * 
	 * @param isMoveOnTheSamePage default paste - paste is made on the same page
	 * @param isMoveInTheSameDocument dafault paste - paste but on different pages that belong to the same document
	 * @param isMoveInTheSamePublication default paste - paste is made between different pages or spreads that don't belong to the same document
	 * @param isMoveInTheSamePublicationChildren default paste - paste is made all subpublications that are not the same as parent publications
	 * @return given move type
	 */
	private static RealGridMoveType getMoveTypeOfPastingElement(final boolean isMoveOnTheSamePage,
			final boolean isMoveInTheSameDocument, final boolean isMoveInTheSamePublication,
			final boolean isMoveInTheSamePublicationChildren) {
		// The narrowest level wins: page, then document, then publication. SUBPUBLICATION is
		// reached only when the target is a subpublication of the source and not the same
		// publication. Anything else stays NO, which checkRights refuses.
		RealGridMoveType move = RealGridMoveType.NO;
		if (isMoveOnTheSamePage) {
			move = RealGridMoveType.PAGE;
		} else if (!isMoveOnTheSamePage && isMoveInTheSameDocument) {
			move = RealGridMoveType.DOCUMENT;
		} else if (!isMoveOnTheSamePage && !isMoveInTheSameDocument && isMoveInTheSamePublication) {
			move = RealGridMoveType.PUBLICATION;
		} else if (!isMoveOnTheSamePage && !isMoveInTheSameDocument
		        && (isMoveInTheSamePublication || isMoveInTheSamePublicationChildren)) {
			move = RealGridMoveType.SUBPUBLICATION;
		}
		return move;
	}

	/**
	 * Meta data move right is true if the current metadata map contain data.
	 * 
	 * @param metaDataMoveRights
	 *            widget is the source and contains all the meta data that are defined within the move rights.
	 * @return true, if successful
	 */
	private static boolean canUpdateMetaDataMoveRight(final Map<GridElements, RealGridMoveType> metaDataMoveRights) {
		// True when at least one element defines a metadata move type.
		return metaDataMoveRights.isEmpty() ? false : true;
	}

	/**
	 * Gets the meta data move right based of all gathered metadata of the widgets and the current user right information.
	 * 
	 * @param metaDataMoveRights
	 *            widget is the source and contains all the meta data that are defined within the move rights.
	 * @return the meta data move right
	 */
	private static MovePermissions getMetaDataMoveRight(final Map<GridElements, RealGridMoveType> metaDataMoveRights) {
		final RealGridMoveType lowestMetaDataMoveRight = getLowestMetaDataMoveRight(metaDataMoveRights);
		final MovePermissions briefingPermissions = new MovePermissions();

		switch (lowestMetaDataMoveRight) {
		case PUBLICATION:
			briefingPermissions.setPermissions(MovePermissions.PUBLICATION_PERMISSION);
			break;
		case SUBPUBLICATION:
			briefingPermissions.setPermissions(MovePermissions.SUBPUBLICATION_PERMISSION);
			break;
		case DOCUMENT:
			briefingPermissions.setPermissions(MovePermissions.DOCUMENT_PERMISSION);
			break;
		case PAGE:
			briefingPermissions.setPermissions(MovePermissions.PAGE_PERMISSION);
			break;
		case NO:
			briefingPermissions.setPermissions(MovePermissions.NO_PERMISSION);
			break;
		default:
			break;
		}
		return briefingPermissions;
	}

	/**
	 * Method returns lowest defined rank. This method always minimalising overall allowed move right.
	 * 
	 * @param metaDataMoveRights
	 *            the meta data move rights; currently allowed move right
	 * @return the lowest meta data move right
	 */
	private static RealGridMoveType getLowestMetaDataMoveRight(final Map<GridElements, RealGridMoveType> metaDataMoveRights) {
		// Keeps the lowest rank among all elements, so the most restrictive metadata decides for
		// the whole clipboard. An empty map would yield the highest-ranked move, which is why
		// callers check canUpdateMetaDataMoveRight first.
		int currentRank = RealGridMoveType.getHighestRank();
		RealGridMoveType currentMove = RealGridMoveType.getHighestRankMove();
		for (final RealGridMoveType moveRight : metaDataMoveRights.values()) {
			if (currentRank > moveRight.getRank()) {
				currentRank = moveRight.getRank();
				currentMove = moveRight;
			}
		}
		return currentMove;
	}

	/**
	 * Inspects all widget and extracts all metadata containing the currentl set move right information.
	 * 
	 * @param clipboardElements
	 *            clipboard element to inspect
	 * @return the meta data move rights
	 */
	private static Map<GridElements, RealGridMoveType> getMetaDataMoveRights(final List<GridElements> clipboardElements) {
		final Map<GridElements, RealGridMoveType> metaDataMoveRights = new HashMap<GridElements, RealGridMoveType>();
		for (final GridElements gridElement : clipboardElements) {
			// The move type is read from the metadata of the element's parent planning. Entries
			// without a value are left out, so they do not restrict the move.
			final RealGridMoveType moveType = MetaDataHelper.getAllowedMoveType(gridElement.getParentPlanning().getContentMetaData());
			if (moveType != null && moveType.getValue() != null) {
				metaDataMoveRights.put(gridElement, moveType);
			}
		}
		return metaDataMoveRights;
	}

	/**
	 * Gets the current move rights from the source of the clipboardData, combining the permissions for all widgets.
	 * 
	 * @param clipboardData
	 *            the clipboard data
	 * @return the move rights
	 */
	public static MovePermissions getGridElementMoveRights(final List<GridElements> clipboardData) {
		final MovePermissions moveRights = new MovePermissions();
		boolean containsAtLeastOneRealGrid = false;
		boolean containsAtLeastOneOtherElement = false;
		// Stops as soon as both kinds have been seen, since further elements cannot change either
		// flag.
		for (final GridElements gridElement : clipboardData) {
			if (gridElement instanceof RealGridElement) {
				containsAtLeastOneRealGrid = true;
			} else {
				containsAtLeastOneOtherElement = true;
			}
			if (containsAtLeastOneRealGrid && containsAtLeastOneOtherElement) {
				break;
			}
		}
		// Each right is required only for the kind of element actually selected. For example, if
		// only children are selected, the real grid rights are ignored. A mix of a real grid and a
		// child needs both rights for the same level. An empty clipboard gets every right.
		final boolean moveOnPageRight = implication(containsAtLeastOneRealGrid, ConstantsLib.getApplicationData().getExecRight(
		        ApplicationRights.REAL_GRID_ELEMENT_MOVE_ON_PAGE))
		        && implication(containsAtLeastOneOtherElement, ConstantsLib.getApplicationData().getExecRight(
		                ApplicationRights.REAL_GRID_ELEMENT_MOVE_CHILDREN_ON_PAGE));

		final boolean moveOnDocumentRight = implication(containsAtLeastOneRealGrid, ConstantsLib.getApplicationData().getExecRight(
		        ApplicationRights.REAL_GRID_ELEMENT_MOVE_ON_DOCUMENT))
		        && implication(containsAtLeastOneOtherElement, ConstantsLib.getApplicationData().getExecRight(
		                ApplicationRights.REAL_GRID_ELEMENT_MOVE_CHILDREN_ON_DOCUMENT));

		final boolean moveBetweentDocumentsRight = implication(containsAtLeastOneRealGrid, ConstantsLib.getApplicationData().getExecRight(
		        ApplicationRights.REAL_GRID_ELEMENT_MOVE_BETWEEN_DOCUMENTS))
		        && implication(containsAtLeastOneOtherElement, ConstantsLib.getApplicationData().getExecRight(
		                ApplicationRights.REAL_GRID_ELEMENT_MOVE_CHILDREN_BETWEEN_DOCUMENTS));
		moveRights.setPermissions(moveOnPageRight, moveOnDocumentRight, moveBetweentDocumentsRight);
		return moveRights;
	}

	/**
	 * Logical implication. First parameter implies result.
	 * 
	 * @param containsRealGrid
	 *            the contains real grid
	 * @param canMove
	 *            the can move
	 * @return true, if successful
	 */
	private static boolean implication(final boolean containsRealGrid, final boolean canMove) {
		// Evaluates to !containsRealGrid || canMove.
		boolean result = true;
		if (containsRealGrid && !canMove) {
			result = false;
		}
		return result;
	}

	/**
	 * Check condition for sub publications.
	 * 
	 * @param spread
	 *            the spread
	 * @param clipboardData
	 *            the clipboard data
	 * @return true, if successful
	 */
	private static boolean checkConditionForSubPublications(final Spread spread, final List<GridElements> clipboardData) {
		boolean result = true;
		for (final GridElements gridElements : clipboardData) {
			// True if the target's publication is one of the source spread's subpublications, or
			// the same publication. One failing element ends the check.
			result = gridElements.getSpread().getSubPublications().contains(spread.getPublicationId())
			        || gridElements.getSpread().getPublicationId().equals(spread.getPublicationId());
			if (!result) {
				break;
			}
		}
		return result;
	}

	/**
	 * Check condition for publication.
	 * 
	 * @param spread
	 *            the spread
	 * @param clipboardData
	 *            the clipboard data
	 * @return true, if successful
	 */
	private static boolean checkConditionForPublication(final Spread spread, final List<GridElements> clipboardData) {
		// All elements must share the target's publication. An empty clipboard gives true.
		boolean result = true;
		for (final GridElements gridElements : clipboardData) {
			result = gridElements.getSpread().getPublicationId().equals(spread.getPublicationId());
			if (!result) {
				break;
			}
		}
		return result;
	}

	/**
	 * Check condition for document.
	 * 
	 * @param spread
	 *            the spread
	 * @param clipboardData
	 *            the clipboard data
	 * @return true, if successful
	 */
	private static boolean checkConditionForDocument(final Spread spread, final List<GridElements> clipboardData) {
		boolean result = true;
		for (final GridElements gridElements : clipboardData) {
			result = gridElements.getSpread().getDocumentId().equals(spread.getDocumentId());
			if (!result) {
				break;
			}
		}
		return result;
	}

	/**
	 * Checks if all gridElements in the clipboardData are on the same page of the same document.
	 * 
	 * @param spread
	 *            - spread for comparison
	 * @param page
	 *            - page for comparison
	 * @param clipboardData
	 *            - elements for comparison
	 * @return true - if all elements in clipboardData are on the same page
	 */
	private static boolean checkConditionForPage(final Spread spread, final Page page, final List<GridElements> clipboardData) {
		boolean result = true;
		for (final GridElements gridElements : clipboardData) {
			// Page ids are compared only together with the document id. All elements must match,
			// and an empty clipboard counts as the same page.
			result = gridElements.getSpread().getDocumentId().equals(spread.getDocumentId())
			        && gridElements.getPage().getId().equals(page.getId());
			if (!result) {
				break;
			}
		}
		return result;
	}

	/**
	 * Check overlapping.
	 * 
	 * @param contentMetaData
	 *            the content meta data
	 * @param showMessage
	 *            the show message
	 * @return true, if successful
	 */
	public static boolean checkOverlapping(final List<ContentMetaData> contentMetaData, final boolean showMessage) {
		boolean result = true;
		if (!MetaDataHelper.canOverlap(contentMetaData)) {
			result = false;
			if (showMessage) {
				// The message is shown only when showMessage is set. The result is false either
				// way.
				SC.say(Services.getTranslations().overlappingNotAllowed(), Services.getTranslations().overlappingNotAllowedMessage());
			}
		}
		return result;
	}

	/**
	 * Bucket to find.
	 * 
	 * @param content
	 *            the content
	 * @return the bucket search info
	 */
	private static BucketSearchInfo bucketToFind(final Planning content) {
		final BucketSearchInfo info = new BucketSearchInfo();
		info.setIdentifier(content.getBucketId());
		info.setEntityIdentifier(content.getBucketEntityIdentifier());
		info.setModelIdentifier(content.getBucketEntityModel());
		return info;
	}

}
