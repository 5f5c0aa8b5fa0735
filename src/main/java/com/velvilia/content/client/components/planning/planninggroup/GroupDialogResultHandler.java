/*
 * Callbacks the group dialog fires: save with the trimmed label, or cancel.
 */
package com.velvilia.content.client.components.planning.planninggroup;

import java.util.List;

public interface GroupDialogResultHandler {
	
	public void okButtonClicked(final String bucketLabel, final List<InputItem> items, String documentId);
	public void cancelButtonClicked();
	
}
