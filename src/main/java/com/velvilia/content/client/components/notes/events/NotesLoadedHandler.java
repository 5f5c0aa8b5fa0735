/*
 * Contract that NotesLoadedEvent.dispatch calls to deliver a loaded note list to a listener.
 */
package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.EventHandler;

public interface NotesLoadedHandler extends EventHandler {

	void onNotesLoadedEvent(NotesLoadedEvent event);

}
