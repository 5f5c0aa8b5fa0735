/*
 * Callback interface for ComplexWizardChangeItemsEvent; implementers receive the event with its
 * identifier and changed flag.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Complex Wizard item handler.
 * 
 *
 */
public interface ComplexWizardChangeItemsEventHandler extends EventHandler {
	
	void onComlexWizardChangeItemsEvent(ComplexWizardChangeItemsEvent event);
}
