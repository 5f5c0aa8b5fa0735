/*
 * Callback that DynamicEventRunComplexWizard.dispatch calls, with the event itself as the
 * argument.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.EventHandler;

public interface DynamicEventRunComplexWizardHandler extends EventHandler
{
	void onDynamicEventRunComplexWizard(DynamicEventRunComplexWizard dynamicEventRunComplexWizard);
}
