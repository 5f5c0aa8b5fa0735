/*
 * Keeps the briefing selection in the Planning objects themselves: each element's planning carries
 * a selected flag, and the current selection is rebuilt on every call by walking the controller's
 * real grid elements and their children. The click and drag entry points set those flags according
 * to the CTRL state. Each then calls BriefingController.updateSelection and queues a deferred
 * selection-changed event with the rebuilt list. Finally it restores the enclosing gallery's
 * vertical scroll if focusing the element moved it. Under CTRL, a real grid element and its own
 * subtree are kept from being selected together, and all members are static behind a private
 * constructor.
 */
package com.velvilia.content.client.components.planning.briefing.helpers;

import com.google.gwt.core.client.Scheduler;
import com.velvilia.content.client.components.entitycombobox.events.EntitySelectionChangedEvent;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedEvent;
import com.velvilia.content.client.components.planning.briefing.gallery.Gallery;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BriefingSelectionService
{
	private static String eventIdentifier;

	private BriefingSelectionService()
	{
		super();
	}

	/**
	 * With CTRL the element is only ever added, never toggled off. Without CTRL an unselected
	 * element replaces the whole selection, while an already selected one leaves the existing
	 * multi-selection unchanged.
	 */
	public static void selectWhileDragStarted(ISelectable elementToBeSelected, boolean withCTRL, String eventIdentifier)
	{
		if (withCTRL)
		{
			realGridAndItsElementsCannotBeSelectedAtTheSameTime(elementToBeSelected);
			
			if(!elementToBeSelected.getPlanning().isSelected())
			{
				elementToBeSelected.getPlanning().setSelected(true);
			}
		}
		else if(!withCTRL && !elementToBeSelected.getPlanning().isSelected())
		{
			// Passing true also empties the planning data module's selection and fires an empty
			// PlanningSelectionChangedEvent before the new flag is set.
			clearAllSelection(true);
			elementToBeSelected.getPlanning().setSelected(true);
		}
		
		BriefingController.updateSelection();
		sendSelectionChangedEventWhenPossible(eventIdentifier, BriefingSelectionService.getSelectedElements());
		updateScrollbar(elementToBeSelected);
	}

	/**
	 * An entity identifier of "REALGRIDELEMENT" marks a real grid: selecting it clears the flag on
	 * its whole planning subtree, while selecting any other element clears only its direct parent
	 * planning's flag.
	 */
	private static void realGridAndItsElementsCannotBeSelectedAtTheSameTime(ISelectable elementToBeSelected)
	{
		if (elementToBeSelected.getPlanning().getEntityIdentifier().equals("REALGRIDELEMENT"))
			deselectItsChildren(elementToBeSelected.getPlanning());
		else
			deselectItsParent(elementToBeSelected);
	}

	/**
	 * Focusing the canvas can make the gallery scroll. The top offset is read before and after
	 * focus and written back if it changed, so selecting does not move the gallery. With no
	 * Gallery ancestor, both reads give 0 and nothing is scrolled.
	 */
	private static void updateScrollbar(ISelectable elementToBeSelected)
	{
		Canvas selectedElement = elementToBeSelected.getCanvas();
		Canvas galleryCanvas = findGalleryCanvas(selectedElement);
		int pixelsFromTopBeforeFocus = getScrollbarPostitionFromTop(galleryCanvas);
		elementToBeSelected.getCanvas().focus();
		int pixelsFromTopAfterFocus = getScrollbarPostitionFromTop(galleryCanvas);
		if (pixelsFromTopAfterFocus != pixelsFromTopBeforeFocus)
		{
			setNewScrollbarPositionForGallery(galleryCanvas, pixelsFromTopBeforeFocus);
		}
	}

	public static void selectByLeftClick(ISelectable elementToBeSelected, boolean withCTRL, String eventIdentifier)
	{
		
		// Read before any change so CTRL toggles: a selected element clicked with CTRL ends up
		// unselected, an unselected one selected.
		boolean isSelected = elementToBeSelected.getPlanning().isSelected();

		if (withCTRL)
		{
			realGridAndItsElementsCannotBeSelectedAtTheSameTime(elementToBeSelected);
			elementToBeSelected.getPlanning().setSelected(!isSelected);
		}
		else if (!withCTRL)
		{
			// Without CTRL, the data module's selection is emptied first, then only this element's
			// planning is flagged.
			Services.DATA_MODULES.getPlanningDataModule().changePlanningSelected(Collections.<Planning> emptyList());
			elementToBeSelected.getPlanning().setSelected(true);
		}
		
		BriefingController.updateSelection();
		sendSelectionChangedEventWhenPossible(eventIdentifier, BriefingSelectionService.getSelectedElements());
		updateScrollbar(elementToBeSelected);

	}

	private static void deselectItsParent(ISelectable elementToBeSelected)
	{
		elementToBeSelected.getPlanning().getParentPlanning().setSelected(false);
	}

	/**
	 * Depth-first over the planning tree; Optional.emptyIfNull turns a null child list into an
	 * empty loop, which ends the recursion at leaves.
	 */
	private static void deselectItsChildren(Planning planning)
	{
		for (Planning p : Optional.emptyIfNull(planning.getListPlanning()))
		{
			p.setSelected(false);
			deselectItsChildren(p);
		}
	}

	/**
	 * Unlike left click, CTRL never deselects here. Without CTRL the existing selection is emptied
	 * only when the clicked element is not yet selected, so right-clicking inside a
	 * multi-selection keeps it.
	 */
	public static void selectByRighClick(ISelectable elementToBeSelected, boolean withCTRL, String eventIdentifier)
	{
		boolean isSelected = elementToBeSelected.getPlanning().isSelected();

		if (withCTRL)
		{
			realGridAndItsElementsCannotBeSelectedAtTheSameTime(elementToBeSelected);
			
			if(!elementToBeSelected.getPlanning().isSelected())
			{
				elementToBeSelected.getPlanning().setSelected(true);
			}

		}
		else if (!withCTRL)
		{

			if (!isSelected)
				Services.DATA_MODULES.getPlanningDataModule().changePlanningSelected(Collections.<Planning> emptyList());
			elementToBeSelected.getPlanning().setSelected(true);
		}

		BriefingController.updateSelection();
		sendSelectionChangedEventWhenPossible(eventIdentifier, BriefingSelectionService.getSelectedElements());
		updateScrollbar(elementToBeSelected);

	}
	
	/**
	 * Adds the element through the CTRL right-click path, so earlier selections stay; the update,
	 * event and scroll steps then run once more.
	 */
	public static void selectElementsAfterChangingDataOrPageView(ISelectable elementToBeSelected, String eventIdentifier)
	{
		selectByRighClick(elementToBeSelected, true, eventIdentifier);
		
		BriefingController.updateSelection();
		sendSelectionChangedEventWhenPossible(eventIdentifier, BriefingSelectionService.getSelectedElements());
		updateScrollbar(elementToBeSelected);
	}
	
	public static void selectElement(ISelectable elementToBeSelected)
	{
		elementToBeSelected.setSelection(true);
		// Containment is checked by planning, so a second element wrapping an already selected
		// planning is not added.
		if (!getSelectedPlannings().contains(elementToBeSelected.getPlanning()))
			getSelectedElements().add(elementToBeSelected);
	}
	
	public static void deselectElement(ISelectable elementToBeSelected)
	{
		elementToBeSelected.setSelection(false);
		getSelectedElements().remove(elementToBeSelected);
	}

	private static void setNewScrollbarPositionForGallery(Canvas galleryCanvas, int pixelsFromTop)
	{
		galleryCanvas.scrollTo(galleryCanvas.getScrollLeft(), pixelsFromTop);
	}

	private static int getScrollbarPostitionFromTop(Canvas galleryCanvas)
	{
		return galleryCanvas == null ? 0 : galleryCanvas.getScrollTop();
	}

	private static Canvas findGalleryCanvas(Canvas selectedElement)
	{
		Canvas parentCanvas = selectedElement.getParentElement();
		return getGalleryCanvas(parentCanvas);
	}

	/**
	 * Climbs the parent chain until an instance of Gallery is found; returns null when the chain
	 * ends without one.
	 */
	private static Canvas getGalleryCanvas(Canvas parentCanvas)
	{
		if (parentCanvas == null)
			return null;
		if (parentCanvas instanceof Gallery)
			return parentCanvas;
		return getGalleryCanvas(parentCanvas.getParentElement());
	}

	private static void sendSelectionChangedEventWhenPossible(final String eventIdentifier,
			final List<ISelectable> list)
	{
		// Deferred so the events fire after the current event handling, including updateSelection,
		// has finished. The list sent is the one captured at call time, not re-read when the
		// command runs.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
		{
			public void execute()
			{
				Services.getEventBus().fireEvent(new BriefingSelectionChangedEvent(list, eventIdentifier), BriefingSelectionService.class);

				// EntitySelectionChangedEvent is only fired for a non-empty selection. Its type
				// comes from the first element, which getSelectedElements orders as real grid
				// first, then its children.
				if (!list.isEmpty())
				{
					String entityType = list.get(0).getPlanning().getBucketEntityIdentifier();
					Services.getEventBus().fireEvent(new EntitySelectionChangedEvent(entityType, eventIdentifier), this);
				}

			}
		});
	}

	public static List<ISelectable> getSelectedRealGridElements()
	{
		List<ISelectable> selectedRealGridElements = new ArrayList<ISelectable>();

		for (ISelectable iSelectable : Optional.emptyIfNull(getSelectedElements()))
		{
			if ("REALGRIDELEMENT".equals(iSelectable.getPlanning().getEntityIdentifier()))
				selectedRealGridElements.add(iSelectable);
		}

		return selectedRealGridElements;
	}

	public static ISelectable getFirstSelectedChild(RealGridElement parent)
	{
		ISelectable result = null;
		for (ISelectable iSelectable : Optional.emptyIfNull(getSelectedElements()))
		{
			// The parent null check lets top-level plannings be skipped. Matching compares
			// identifiers, not object identity, and the first match in selection order is
			// returned, or null if none.
			if (iSelectable.getPlanning().getParentPlanning() != null
					&& iSelectable.getPlanning().getParentPlanning().getIdentifier().equals(parent.getPlanning().getIdentifier()))
			{
				result = iSelectable;
				break;
			}
		}

		return result;
	}

	/**
	 * Builds a new list on each call from the selected flags. Each real grid element comes before
	 * its own selected children, so the order follows the controller's real grid order.
	 */
	public static List<ISelectable> getSelectedElements()
	{
		List<ISelectable> selectedElements = new ArrayList<ISelectable>();

		for (RealGridElement r : BriefingController.getInstance().getRealGridElements(false))
		{
			if (r.getPlanning().isSelected())
				selectedElements.add(r);

			for (ISelectable child : Optional.emptyIfNull(r.getElementsOfRealGrid()))
				if (child.getPlanning().isSelected())
					selectedElements.add(child);
		}

		return selectedElements;
	}

	public static List<Planning> getSelectedPlannings()
	{
		List<Planning> selectedPlannings = new ArrayList<>();

		for (ISelectable selectedElement : Optional.emptyIfNull(BriefingSelectionService.getSelectedElements()))
		{
			selectedPlannings.add(selectedElement.getPlanning());
		}

		return selectedPlannings;
	}

	public static List<Planning> getSelectedPlannings(List<ISelectable> selectedElements)
	{
		List<Planning> selectedPlannings = new ArrayList<Planning>();

		for (ISelectable selectedElement : Optional.emptyIfNull(selectedElements))
		{
			selectedPlannings.add(selectedElement.getPlanning());
		}

		return selectedPlannings;
	}

	public static void clearAllSelection()
	{
		clearAllSelection(true);
	}	

	/**
	 * With force false, the data module's selection is left alone, but the empty
	 * PlanningSelectionChangedEvent (null first argument, empty list) and updateSelection still
	 * happen.
	 */
	public static void clearAllSelection(boolean force)
	{
		BriefingSelectionService.getSelectedElements().clear();
		Services.getEventBus().fireEvent(
				new PlanningSelectionChangedEvent(null, new ArrayList(), BriefingController.getInstance()
						.getEventIdentifier(), BriefingPlanningChangeEvent.CallingPlaceType.BRIEFFING), BriefingSelectionService.class);

		if (force)
			Services.DATA_MODULES.getPlanningDataModule().changePlanningSelected(Collections.<Planning> emptyList());

		BriefingController.updateSelection();
	}

	/**
	 * The list itself must not be null; null entries are ignored by deselect(ISelectable).
	 */
	public static void deselect(List<ISelectable> unselectedElements)
	{
		for (ISelectable unselectedElement : unselectedElements)
			deselect(unselectedElement);
	}

	public static void deselect(ISelectable unselect)
	{
		removeSelection(unselect);

		if (unselect != null)
		{
			// Pushes the plannings still selected after removal to the data module so it matches
			// the briefing, then queues the event with the controller's identifier.
			Services.DATA_MODULES.getPlanningDataModule().changePlanningSelected(BriefingSelectionService.getSelectedPlannings());
			sendSelectionChangedEventWhenPossible(BriefingController.getInstance().getEventIdentifier(), BriefingSelectionService.getSelectedElements()); // the static eventIdentifier is never set
		}
	}

	private static void removeSelection(ISelectable element)
	{
		if (element != null)
		{
			element.setSelection(false);
			BriefingSelectionService.getSelectedElements().remove(element);
		}
	}

	public static void refresh()
	{
		// Snapshot taken before clearing. Each element is then replayed through a CTRL left click,
		// which toggles its planning flag from whatever state it has at that moment, and one final
		// event carries the snapshot.
		List<ISelectable> allSelectedElements = BriefingSelectionService.getSelectedElements();
		BriefingSelectionService.clearAllSelection();

		for (ISelectable toBeSelected : allSelectedElements)
			BriefingSelectionService.selectByLeftClick(toBeSelected, true, BriefingController.getInstance().getEventIdentifier());

		sendSelectionChangedEventWhenPossible(BriefingController.getInstance().getEventIdentifier(), allSelectedElements);
	}

	public static Map<String, ISelectable> getSelectedElementsAndClearSelection()
	{
		Map<String, ISelectable> oldSelectedElements = new HashMap<>();

		List<ISelectable> oldSelection = getSelectedElements();

		for (ISelectable toBeSelected : oldSelection)
		{
			// Keyed by planning identifier, so elements sharing an identifier keep only the later
			// one. The selection is cleared with force afterwards.
			oldSelectedElements.put(toBeSelected.getPlanning().getIdentifier(), toBeSelected);
		}

		clearAllSelection();

		return oldSelectedElements;
	}

}
