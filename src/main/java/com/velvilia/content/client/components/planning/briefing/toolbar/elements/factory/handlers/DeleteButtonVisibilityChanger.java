/*
 * Keeps a toolbar delete button in step with the briefing selection for one workspace and one
 * planning grid. Selection events carrying another event identifier are ignored. A matching event
 * first disables the button, then each selected element whose parent planning has the given grid
 * identifier sets the state again. The button is enabled only when that element is a label element
 * or bucket image child and the application grants the delete right for
 * GRID_ELEMENT_DELETE_CHILDREN.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.handlers;

import com.velvilia.content.client.components.planning.briefing.components.bucketimagelist.BucketImageChild;
import com.velvilia.content.client.components.planning.briefing.components.bucketlabellist.LabelElement;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedHandler;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridContent;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as a selection handler; holds the button it controls and the two identifiers that
 * filter events and elements.
 */
public final class DeleteButtonVisibilityChanger implements BriefingSelectionChangedHandler {

  private final String eventIdentifier;

  private final Canvas button;
  private final String realGridIdentifier;

  /**
   * Constructor
   * 
   * @param eventIdentifier
   * @param button
   * @param realGridIdentifier
   */
  public DeleteButtonVisibilityChanger(String eventIdentifier, Canvas button, String realGridIdentifier) {
    super();
    this.eventIdentifier = eventIdentifier;
    this.button = button;
    this.realGridIdentifier = realGridIdentifier;
  }

  /*
   * (non-Javadoc)
   * @see com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedHandler#onSelected(com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedEvent
   * )
   */
  @Override
  public void onSelected(BriefingSelectionChangedEvent event) {
    if (eventIdentifier.equals(event.getEventIdentifier())) {
      // Disabling first means an empty or null selection, or one with no element from this grid,
      // leaves the button disabled.
      button.setDisabled(true);

      // Each matching element overwrites the button state, so the last matching element in the
      // selection decides it; a label followed by a non-label from the same grid ends disabled.
      for (ISelectable element : Optional.emptyIfNull(event.getSelectedElements())) {

        updateButtonProperties(button, element, realGridIdentifier);

      }
    }
  }

  /**
   * Set the properties of the toolbar button for the given selected element.
   * 
   * @param button
   * @param element
   * @param realGridIdentifier
   */
  private void updateButtonProperties(Canvas button, ISelectable element, String realGridIdentifier) {

    List<String> buttonsDisabledByRealGridIdentifier = new ArrayList<String>();

    // Only grid content with a non-null parent planning whose identifier equals realGridIdentifier
    // may change the button; any other element is skipped.
    if (element instanceof GridContent) {
      Planning parentPlanning = ((GridContent) element).getParentPlanning();
      if (parentPlanning != null && parentPlanning.getIdentifier().equals(realGridIdentifier) && !buttonsDisabledByRealGridIdentifier.contains(realGridIdentifier)) {
        boolean isDisable = setButtonDisableOrEnable(button, element);
        if (isDisable) {
          buttonsDisabledByRealGridIdentifier.add(realGridIdentifier);
        }
      }
    }
  }

  /**
   * Returns whether the button ended disabled: true unless the element is a label element or
   * bucket image child and the delete right is granted.
   */
  private boolean setButtonDisableOrEnable(Canvas button, ISelectable element) {

    boolean canDeleteElement = ConstantsLib.getApplicationData().getDeleteRight(ConstantsLib.ApplicationRights.GRID_ELEMENT_DELETE_CHILDREN);
    ConstantsLib.getApplicationData().getDeleteRight(ConstantsLib.ApplicationRights.GRID_ELEMENT_EDIT);

    boolean isDisabled = true;

    if (isElement(element)) {
      if (canDeleteElement) {
        isDisabled = false;
      } else {
        isDisabled = true;
      }
    }
    button.setDisabled(isDisabled);
    return isDisabled;
  }

  private boolean isElement(ISelectable element) {
    return (element instanceof LabelElement || element instanceof BucketImageChild);
  }

  /*
   * (non-Javadoc)
   * @see com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedHandler#onSelectionCleared(com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedEvent
   * )
   */
  @Override
  public void onSelectionCleared(BriefingSelectionChangedEvent event) {
    if (eventIdentifier.equals(event.getEventIdentifier())) {
      // A cleared selection in this workspace always disables the button.
      button.setDisabled(true);
    }
  }

}
