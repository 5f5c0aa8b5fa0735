/*
 * Hosts the briefing view for one event identifier in a full-size vertical layout that hides
 * overflow. The constructor sets the layout properties, hands the layout to
 * BriefingController.createInstance and then registers an event-bus handler. The handler reacts
 * only to tab-change events with the same identifier and the BRIEFING tab type. It refreshes the
 * controller's selection and briefing in a deferred command rather than inside the event dispatch.
 */
package com.velvilia.content.client.components.planning.briefing;

import com.google.gwt.core.client.Scheduler;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedHandler;
import com.velvilia.content.client.components.planning.planningtab.PlanningTabSet;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.layout.VLayout;

public class BriefingTab extends VLayout {

    /**
     * Fixed at construction; it scopes both the controller instance and which tab-change events
     * this tab answers.
     */
    private String eventIdentifier;

    public BriefingTab(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        setProperties();
        createComponents();
        addEventListeners();
    }

    private void addEventListeners() {

        Services.getEventBus().addHandler(PlanningsTabChangedEvent.TYPE, new PlanningsTabChangedHandler() {
            @Override
            public void onPlanningsTabChangedEvent(PlanningsTabChangedEvent event) {
                // Other plannings tabs share the same bus, so both the identifier and the tab type
                // must match before anything is refreshed.
                if(event.getEventIdentifier().equals(BriefingTab.this.eventIdentifier)
                        && event.getComponentType() == PlanningTabSet.PlanningTabType.BRIEFING) {
                    // GWT's scheduleDeferred runs the command only after the current browser event
                    // handling has returned, so the updates happen after the tab change itself has
                    // been processed.
                    Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                        @Override
                        public void execute() {
                            BriefingController.updateSelection();
                            BriefingController.updateBriefing();
                        }
                    });
                }
            }

        });

    }

    private void setProperties() {
        setOverflow(Overflow.HIDDEN);
        setMargin(0);
        setWidth100();
        setHeight100();
    }

    private void createComponents() {
        // Passes this layout to the controller as its container.
        BriefingController.createInstance(eventIdentifier, this, true);
    }
}
