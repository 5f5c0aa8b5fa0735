/*
 * The dialog calls this once with the chosen file just before it destroys itself; cancel never
 * calls it.
 */
package com.velvilia.content.client.components.details.editor.serverfile;

import com.velvilia.content.shared.serverfiles.ServerFile;

public interface ServerFilesDialogClosedNotify {
	public void onServerFilesDialogClosed(ServerFile file);
}
