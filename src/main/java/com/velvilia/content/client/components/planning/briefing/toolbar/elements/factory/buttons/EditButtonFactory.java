/*
 * Builds the toolbar button that opens the briefing edit wizard for a real grid's planning. The
 * button starts disabled unless some planning in the grid is selected. An
 * EditButtonVisibilityChanger registered for BriefingSelectionChangedEvent is bound to the button,
 * the event identifier and the grid identifier. Each click creates a new EditBriefingHelper for
 * the grid's planning and calls tryToRunWizard.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElementInputData;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedEvent;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.handlers.EditButtonVisibilityChanger;
import com.velvilia.content.client.dynamicgui.components.complexwizard.EditBriefingHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

public class EditButtonFactory {

  private EditButtonFactory() {
    // constructor with private visibility
  }

  public static Canvas create(final String eventIdentifier, final RealGridElementInputData realGrid) {
    final Canvas edit = PredefinedToolbarElementsFactory.createButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/edit.png",
        Services.getTranslations().editProduct());
    edit.setDisabled(isDisabled(realGrid));
    edit.addClickHandler(createEditEventOnClick(eventIdentifier, realGrid));
    addEventListeners(edit, eventIdentifier, realGrid.getRealGridPlanning().getIdentifier());
    return edit;
  }

  /**
   * Same rule as the delete button: false as soon as any planning is selected, true when the
   * planning or its list is null, empty or has nothing selected.
   */
  private static boolean isDisabled(final RealGridElementInputData realGrid) {
    if (realGrid.getRealGridPlanning() != null && realGrid.getRealGridPlanning().getListPlanning() != null) {
      for (final Planning planning : realGrid.getRealGridPlanning().getListPlanning()) {
        if (planning.isSelected()) {
          return false;
        }
      }
    }
    return true; //default, disabled is true
  }

  private static void addEventListeners(final Canvas edit, final String eventIdentifier, final String realGridIdentifier) {
    Services.getEventBus().addHandler(BriefingSelectionChangedEvent.TYPE,
        new EditButtonVisibilityChanger(eventIdentifier, edit, realGridIdentifier));
  }

  private static ClickHandler createEditEventOnClick(final String eventIdentifier, final RealGridElementInputData realGrid) {
    return new ClickHandler() {
      @Override
      public void onClick(final ClickEvent event) {
        // Cancels the click before the wizard starts, so no other handling of the event takes
        // place.
        event.cancel();
        // The planning is read at click time, not at creation, so the helper gets whatever the
        // grid holds when the user clicks.
        new EditBriefingHelper(eventIdentifier, realGrid.getRealGridPlanning()).tryToRunWizard();
      }
    };
  }
}
