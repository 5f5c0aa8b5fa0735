/*
 * Callback contract that WizardValuesAreReadyEvent.dispatch invokes with the event itself.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface WizardValuesAreReadyHandler extends EventHandler {

    void onWizardValuesAreReadyEvent(WizardValuesAreReadyEvent event);
}
