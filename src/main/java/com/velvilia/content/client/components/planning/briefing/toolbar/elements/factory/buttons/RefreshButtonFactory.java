/*
 * Builds the refresh button of a briefing toolbar: a standard icon button whose click drops every
 * selection and asks for the plannings of the matching view to be reloaded. The reload event
 * carries the identifier passed to create.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.planning.briefing.gallery.BriefingItemSelectionService;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.events.PlanningReloadEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

public class RefreshButtonFactory {

	private RefreshButtonFactory() {}

	/**
	 * The icon path is the global servlet URL plus the relative image path, and the tooltip is the
	 * translated refresh text.
	 */
	public static Canvas create(String eventIdentifier) {
		Canvas refresh = PredefinedToolbarElementsFactory
				.createButton(ConstantsLib.GLOBALS_SERVLET_URL
						+ "images/toolbars/refresh.png",
						Services.getTranslations().refresh());
		refresh.addClickHandler(createRefreshEventOnClick(eventIdentifier));
		return refresh;
	}

	private static ClickHandler createRefreshEventOnClick(final String eventIdentifier) {
		return new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Both selection services are emptied before the reload event fires, so no earlier
				// selection remains when reload handlers run.
				BriefingSelectionService.clearAllSelection();
				BriefingItemSelectionService.clearSelection();
				Services.getEventBus().fireEvent(new PlanningReloadEvent(eventIdentifier), RefreshButtonFactory.class);
			}
		};
	}
}
