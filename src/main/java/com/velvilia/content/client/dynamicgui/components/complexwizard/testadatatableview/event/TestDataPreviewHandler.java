/*
 * Callback that TestDataPreviewEvent.dispatch calls on each handler registered for the event.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview.event;

import com.google.gwt.event.shared.EventHandler;

public interface TestDataPreviewHandler extends EventHandler {

	void onTestDataPreviewEvent(TestDataPreviewEvent event);

}
