package com.velvilia.content.client.components.document.search;

import com.velvilia.content.shared.publication.Publication;

import java.util.List;

/**
 * Callback invoked when the tree dialog closes, passing chosen publications or null.
 */
public interface PublicationsWindowClosedNotify
{
    public void onDialogClosed(List<Publication> data);
}
