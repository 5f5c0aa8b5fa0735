/*
 * Callback that receives a fired DialogYesNoCancelEvent through its single method.
 */
package com.velvilia.content.client.components.dialog.event;

import com.google.gwt.event.shared.EventHandler;

public interface DialogYesNoCancelHandler extends EventHandler {

	public void onDialogYesNoCancelHandler(DialogYesNoCancelEvent event);
}
