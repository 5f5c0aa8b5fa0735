/*
 * Builds the render-all button of a briefing toolbar; its click passes the view's event identifier
 * to ClickHandlers.renderAllFireEvent, which carries out the rendering request.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.planning.briefing.components.contextmenu.handlers.ClickHandlers;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

public class RenderAllFactory {

	private RenderAllFactory() {}

	public static Canvas create(String eventIdentifier) {
		Canvas renderAll = PredefinedToolbarElementsFactory.createButton(
				ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/render_all.png",
				Services.getTranslations().renderAll());
		renderAll.addClickHandler(createRenderAllEventOnClickHandler(eventIdentifier));
		return renderAll;
	}

	/**
	 * Public so other widgets can attach the same render-all behaviour; the returned handler keeps
	 * the identifier given here.
	 */
	public static ClickHandler createRenderAllEventOnClickHandler(final String eventIdentifier) {
		return new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				ClickHandlers.renderAllFireEvent(eventIdentifier);
			}
		};
	}
}
