/*
 * Contract that NotesDeletedEvent.dispatch calls to deliver deleted notes to a listener.
 */
package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.EventHandler;

public interface NotesDeletedHandler extends EventHandler {

	void onNoteDeleted(NotesDeletedEvent event);

}
