/*
 * Callback for the type selection dialog; it receives the chosen labels, or null when the dialog
 * is cancelled.
 */
package com.velvilia.content.client.components.placeholders;

import java.util.List;

public interface PlaceholdersTypeWindowClosedNotify {

	public void onDialogClosed(List<String> selectedType);
}
