/*
 * Callback contract for WizardRenderedEvent receivers; the event's dispatch invokes this one
 * method.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.events;

import com.google.gwt.event.shared.EventHandler;

public interface WizardRenderedEventHandler extends EventHandler
{

    public void onWizardRenderedEvent(WizardRenderedEvent event);
}
