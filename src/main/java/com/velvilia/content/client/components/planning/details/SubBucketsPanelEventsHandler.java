/*
 * Subscribes a PlanningHelper to planning selection-change and record-removal events on the shared
 * bus. Each event is forwarded only when its identifier matches the helper's. The listeners are
 * registered in the constructor, so creating an instance is enough, and the helper is the only
 * state.
 */
package com.velvilia.content.client.components.planning.details;

import com.velvilia.content.client.components.details.PlanningHelper;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsEvent;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsHandler;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedHandler;
import com.velvilia.content.client.services.Services;

public class SubBucketsPanelEventsHandler {
	
	private PlanningHelper controller;
	
	public SubBucketsPanelEventsHandler(PlanningHelper controller) {
		this.controller = controller;
		setEventListeners();
	}

	protected void setEventListeners() {
		Services.getEventBus().addHandler(PlanningSelectionChangedEvent.TYPE, new PlanningSelectionChangedHandler() {
			@Override
			public void onSelectionChanged(PlanningSelectionChangedEvent event) {
				// The helper's identifier is read again for each event, so a change to it after
				// construction is still respected.
				if(controller.getEventIdentifier().equals(event.getEventIdentifier()))
					controller.planningSelectionChanged(event);
			}
		});

		Services.getEventBus().addHandler(PlanningRemovedRecordsEvent.TYPE, new PlanningRemovedRecordsHandler() {
			@Override
			public void onPlanningRemovedRecordsEvent(PlanningRemovedRecordsEvent event) {
				if(controller.getEventIdentifier().equals(event.getEventIdentifier()))
					controller.recordDeletedEvent(event);
			}
		});
	}

}
