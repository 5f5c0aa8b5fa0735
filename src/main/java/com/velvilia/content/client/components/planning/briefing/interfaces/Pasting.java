/*
 * Accepts clipboard grid elements together with the clipboard status and the entity type, and
 * pastes them.
 */
package com.velvilia.content.client.components.planning.briefing.interfaces;

import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;

import java.util.List;

public interface Pasting {

    void paste(List<GridElements> clipboard, Clipboard.ClipboardStatus clipboardStatus, Clipboard.EntityTypeClipboard clipboardEntityType);
}
