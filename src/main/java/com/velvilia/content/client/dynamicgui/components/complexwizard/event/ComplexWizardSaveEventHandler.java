/*
 * Callback interface that receives ComplexWizardSaveEvent instances fired under its TYPE.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.event;

import com.google.gwt.event.shared.EventHandler;

public interface ComplexWizardSaveEventHandler extends EventHandler{
	void onComplexWizardSaveEvent(ComplexWizardSaveEvent event);
}
