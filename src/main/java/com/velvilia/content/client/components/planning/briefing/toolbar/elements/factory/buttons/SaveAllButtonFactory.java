/*
 * Builds the toolbar button that saves every displayed briefing document; the click logic is also
 * exposed as onSaveAllClick for callers that have no button.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.planning.enums.SaveType;
import com.velvilia.content.client.components.planning.events.SaveBriefingWorkspaceEvent;
import com.velvilia.content.client.components.planning.events.ShowMaskEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

public class SaveAllButtonFactory {

	private SaveAllButtonFactory() {}
		
	public static Canvas create(String eventIdentifier){
		Canvas saveAll = PredefinedToolbarElementsFactory.createButton(
				ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/saveAll.png",
				Services.getTranslations().saveAllDisplayedDocuments());
		saveAll.addClickHandler(createSaveAllEventOnClick(eventIdentifier));
		return saveAll;
	}
	
	private static ClickHandler createSaveAllEventOnClick(final String eventIdentifier) {
		return new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onSaveAllClick(eventIdentifier);
			}
		};
		}
	
	/**
	 * Runs three steps in order: a ShowMaskEvent for the view, a SaveBriefingWorkspaceEvent for
	 * the same identifier, then a server save through the planning data module with SaveType.ALL,
	 * so the mask is requested before any saving starts.
	 */
	public static void onSaveAllClick(String eventIdentifier) {
		Services.getEventBus().fireEvent(new ShowMaskEvent(eventIdentifier), SaveAllButtonFactory.class);
		Services.getEventBus().fireEvent(new SaveBriefingWorkspaceEvent(eventIdentifier), SaveAllButtonFactory.class);
		Services.DATA_MODULES.getPlanningDataModule().savePlanningOnServer(SaveType.ALL);
	}
}
