/*
 * Builds the toolbar button that deletes the selected elements of one real grid after the user
 * confirms. create starts the button disabled unless some planning in the grid is selected. It
 * then attaches a click handler that opens a confirmation dialog, and registers a
 * DeleteButtonVisibilityChanger on the event bus for BriefingSelectionChangedEvent, bound to this
 * button and both identifiers. On a yes answer, the selected elements are removed only from the
 * calling grid, and a PlanningSelectionChangedEvent with null values is fired for the same event
 * identifier.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElementInputData;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedEvent;
import com.velvilia.content.client.components.planning.briefing.helpers.RemoveElementFromRealGridHelper;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.handlers.DeleteButtonVisibilityChanger;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

public class DeleteButtonFactory {

  private DeleteButtonFactory() {
    // constructor with private visibility
  }

  public static Canvas create(final String eventIdentifier, final RealGridElementInputData realGrid) {
    final Canvas delete = PredefinedToolbarElementsFactory.createButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/minus.png",
        Services.getTranslations().deleteProduct());

    // The identifier is read once here and captured by both the click handler and the selection
    // listener, so they always target the grid this button was built for.
    final String realGridIdentifier = realGrid.getRealGridPlanning().getIdentifier();
    delete.setDisabled(isDisabled(realGrid));

    delete.addClickHandler(createDeleteEventOnClick(realGridIdentifier, eventIdentifier));
    addEventListeners(delete, eventIdentifier, realGridIdentifier);
    return delete;
  }

  /**
   * Returns false at the first selected planning and true otherwise, including when the planning
   * or its list is null or empty; for a list of three with only the second selected, the loop
   * stops there and the button starts enabled.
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

  /**
   * deletion of real grid element and clear selection.
   */
  private static ClickHandler createDeleteEventOnClick(final String realGridIdentifier, final String eventIdentifier) {
    return new ClickHandler() {
      @Override
      public void onClick(final ClickEvent event) {
        // SC.ask returns before the user answers, so the cancel below runs first and the deletion
        // happens later in the callback.
        SC.ask(Services.getTranslations().delete(), Services.getTranslations().deleteDataQuestion(), new BooleanCallback() {

          @Override
          public void execute(final Boolean yesClicked) {
            if (yesClicked) {
              RemoveElementFromRealGridHelper.removeSelectedElementsOnlyFromCallingRealGrid(realGridIdentifier, eventIdentifier);
              // Fired only after the removal, with null values, so listeners see the selection
              // cleared once the elements are gone.
              Services.getEventBus().fireEvent(
                  new PlanningSelectionChangedEvent(null, null, eventIdentifier), DeleteButtonFactory.class);
            }
          }
        });
        event.cancel();
      }
    };
  }

  private static void addEventListeners(final Canvas delete, final String eventIdentifier, final String realGridIdentifier) {
    Services.getEventBus().addHandler(BriefingSelectionChangedEvent.TYPE,
          new DeleteButtonVisibilityChanger(eventIdentifier, delete, realGridIdentifier));
  }
}
