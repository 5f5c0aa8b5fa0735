/*
 * Full-size canvas that shows the planning view for one event once that event's planning
 * configuration has loaded. The constructor records the event on the planning data module,
 * subscribes to config-loaded events on the shared bus and then requests the configuration. When a
 * matching event arrives, the main layout is built with the stored title and single-document
 * flags, added as a child and drawn.
 */
package com.velvilia.content.client.components.planning;

import com.velvilia.content.client.components.planning.mainlayout.MainLayout;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.PlanningConfig;
import com.velvilia.content.shared.config.events.PlanningConfigLoadedEvent;
import com.velvilia.content.shared.config.events.PlanningConfigLoadedHandler;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.VLayout;

public class PlanningPanel extends Canvas {

	private String eventIdentifier;
	private boolean withTitle;
	private String contentDetailConfig;
	private boolean singleDocumentExpected;

	public PlanningPanel(String eventIdentifier, boolean withTitle, boolean singleDocumentExpected, String contentDetailConfig) {
		this.eventIdentifier		= eventIdentifier;
		this.withTitle				= withTitle;
		this.contentDetailConfig	= contentDetailConfig;
		this.singleDocumentExpected = singleDocumentExpected;
		Services.DATA_MODULES.getPlanningDataModule().setEventIdentifier(eventIdentifier);
		setProperties();
		// Subscribing before the request means a load event fired during getConfiguration is still
		// seen.
		setEventListeners();
		PlanningConfig config = new PlanningConfig(eventIdentifier);
		config.getConfiguration();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(PlanningConfigLoadedEvent.TYPE, new PlanningConfigLoadedHandler () {
			@Override
			public void onPlanningConfigLoadedEvent(PlanningConfigLoadedEvent event) {
				// Events for other event identifiers are ignored, so several panels can share the
				// bus.
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					onConfigReady();
				}
			}
		});
	}

	private void onConfigReady() {
		MainLayout mainLayout = new MainLayout(contentDetailConfig, eventIdentifier);
		VLayout layout = mainLayout.createMainLayout(withTitle, singleDocumentExpected);
		this.addChild(layout);
		draw();
	}

	private void setProperties() {
		setStyleName("_debug_style_name_planning_panel");
		this.setWidth100();
		this.setHeight100();
	}
}
