/*
 * Contract that NotesSelectedEvent.dispatch calls to deliver a selected SpreadNote to a listener.
 */
package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.EventHandler;

public interface NotesSelectedHandler extends EventHandler {

	void onNotesSelectedEvent(NotesSelectedEvent event);

}
