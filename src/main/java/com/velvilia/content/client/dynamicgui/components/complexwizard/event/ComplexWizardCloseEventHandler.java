/*
 * Callback interface that receives ComplexWizardCloseEvent instances fired under its TYPE.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.event;

import com.google.gwt.event.shared.EventHandler;

public interface ComplexWizardCloseEventHandler extends EventHandler{
	
	void onComplexWizardCloseEvent(ComplexWizardCloseEvent event);

}
