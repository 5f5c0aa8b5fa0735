/*
 * Contract that NotesGridSelectedEvent.dispatch calls to deliver a note, document and spread
 * selection.
 */
package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.EventHandler;

public interface NotesGridSelectedHandler extends EventHandler {

	void onNotesGridSelectedEvent(NotesGridSelectedEvent event);

}
