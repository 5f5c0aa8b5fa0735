/*
 * Builds the toolbar save button: a shared factory makes the icon button with a translated label,
 * and a click handler bound to the given event identifier starts the save. A click masks the
 * workspace, announces the save on the event bus, and then asks the planning data module to save
 * on the server.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.planning.enums.SaveType;
import com.velvilia.content.client.components.planning.events.SaveBriefingWorkspaceEvent;
import com.velvilia.content.client.components.planning.events.ShowMaskEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

/**
 * This class is responsible that a save button will be created.
 */
public class SaveButtonFactory {
  private SaveButtonFactory() {
  }

  public static Canvas create(final String eventIdentifier) {
    Canvas save = PredefinedToolbarElementsFactory.createButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/save.png", Services.getTranslations().saveCurrentDocument());
    save.addClickHandler(createSaveEventOnClick(eventIdentifier));
    return save;
  }

  private static ClickHandler createSaveEventOnClick(final String eventIdentifier) {
    return new ClickHandler() {

      // Order matters to listeners: the mask event goes out before the save event, and only after
      // both is the server save started with SaveType.SELECTED.
      public void onClick(ClickEvent event) {
        ClientUtils.debugLog("save selected event id " + eventIdentifier);
        Services.getEventBus().fireEvent(new ShowMaskEvent(eventIdentifier), this);
        Services.getEventBus().fireEvent(new SaveBriefingWorkspaceEvent(eventIdentifier), SaveButtonFactory.class);
        Services.DATA_MODULES.getPlanningDataModule().savePlanningOnServer(SaveType.SELECTED);
      }
    };
  }
}
