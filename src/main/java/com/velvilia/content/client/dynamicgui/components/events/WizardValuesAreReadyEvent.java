/*
 * Carries a string-to-string map of wizard values, tagged with an identifier, across the GWT event
 * bus; dispatch hands the whole event to each WizardValuesAreReadyHandler registered under TYPE,
 * and receivers read the identifier to decide whether the values are meant for them. The map is
 * stored as given, without copying.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.Map;

public class WizardValuesAreReadyEvent extends GwtEvent<WizardValuesAreReadyHandler> {

    /**
     * Single shared key under which handlers register and which getAssociatedType returns for
     * every instance.
     */
    public static final Type<WizardValuesAreReadyHandler> TYPE = new Type<WizardValuesAreReadyHandler>();
    // Identifier of the event, used to route directly to one object, like different dynamic grids
    private String eventIdentifier;
    private Map<String, String> wizardValues;

    public WizardValuesAreReadyEvent(String eventIdentifier, Map<String, String> wizardValues) {
        this.eventIdentifier = eventIdentifier;
        this.wizardValues = wizardValues;
    }

    @Override
    public Type<WizardValuesAreReadyHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(WizardValuesAreReadyHandler handler) {
        handler.onWizardValuesAreReadyEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public Map<String, String> getWizardValues() {
        return wizardValues;
    }
}
