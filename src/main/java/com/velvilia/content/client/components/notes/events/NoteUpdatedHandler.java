/*
 * Contract that NoteUpdatedEvent.dispatch calls to deliver a changed note to a listener.
 */
package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.EventHandler;

public interface NoteUpdatedHandler extends EventHandler {

	void onNoteUpdatedEvent(NoteUpdatedEvent event);

}
