package com.velvilia.content.client.components.session;

/**
 * Receiver for the session lookup window's result; see onDialogClosed for when it fires.
 */
public interface SessionLookupWindowClosedNotify {

	/**
	 * Called when the dialog was closed by pressing OK, with the id of the
	 * selected session. Not called when the dialog is cancelled.
	 * 
	 * @param selectedSession
	 */
	public void onDialogClosed(String selectedSession);

}
