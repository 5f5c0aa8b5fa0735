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
 * Keeps an edit button's enabled state in step with the briefing selection of one workspace.
 * Editing needs exactly one label or bucket image element.
 */
public final class EditButtonVisibilityChanger implements BriefingSelectionChangedHandler {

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
  public EditButtonVisibilityChanger(String eventIdentifier, Canvas button, String realGridIdentifier) {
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
      // The button is disabled first, so any selection other than a single qualifying element
      // leaves it disabled.
      button.setDisabled(true);
      // Elements are counted after filtering. A label selected together with an element of another
      // kind still counts as one.
      List<ISelectable> elements = getSelectedElements(event);

      // Only if one element is selected
      if (elements.size() == 1) {

        updateButtonProperties(button, elements.get(0), realGridIdentifier);
      }
    }
  }

  /**
   * Get all selected elements. Exclude all elements that are not a label or picture child of bucket list.
   * 
   * @param event
   * @return
   */
  private List<ISelectable> getSelectedElements(BriefingSelectionChangedEvent event) {
    List<ISelectable> result = new ArrayList<ISelectable>();
    // A null selection is treated as empty and gives an empty list.
    for (ISelectable element : Optional.emptyIfNull(event.getSelectedElements())) {

      if (isElement(element)) {
        result.add(element);
      }
    }
    return result;
  }

  /**
   * Set the properties of the toolbar buttons. But only if exact one element is selected.
   * 
   * @param button
   * @param element
   * @param realGridIdentifier
   */
  private void updateButtonProperties(Canvas button, ISelectable element, String realGridIdentifier) {

    List<String> buttonsDisabledByElement = new ArrayList<String>();

    // Elements outside the real grid, or without a parent planning, leave the button disabled.
    if (element instanceof GridContent) {
      Planning parentPlanning = ((GridContent) element).getParentPlanning();
      if (parentPlanning != null && parentPlanning.getIdentifier().equals(realGridIdentifier) && !buttonsDisabledByElement.contains(realGridIdentifier)) {

        boolean isDisable = setButtonDisableOrEnable(button, element);
        if (isDisable) {
          buttonsDisabledByElement.add(realGridIdentifier);
        }
      }
    }
  }

  /**
   * Enables the button only when the user has the update right on grid elements, the element is a
   * label or bucket image, and the element's own planning has a parent planning. Any failed check
   * disables it. Returns whether the button ended disabled.
   */
  private boolean setButtonDisableOrEnable(Canvas button, ISelectable element) {

    boolean canUpdate = ConstantsLib.getApplicationData().getUpdateRight(ConstantsLib.ApplicationRights.GRID_ELEMENT_EDIT);

    boolean isDisable = true;

    if (canUpdate) {
      if (isElement(element)) {
        isDisable = false;
      } else {
        isDisable = true;
      }
    }

    // An element whose planning has no parent planning cannot be edited, whatever the user's
    // rights.
    boolean canEditContent = element.getPlanning().getParentPlanning() != null;
    isDisable = !canEditContent || isDisable;

    button.setDisabled(isDisable);
    return isDisable;
  }

  /**
   * Is the selected element a label element or an image child of a bucket list.
   * 
   * @param element
   * @return boolean true if the element is a label element or a bucket image child.
   */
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
      button.setDisabled(true);
    }
  }

}
