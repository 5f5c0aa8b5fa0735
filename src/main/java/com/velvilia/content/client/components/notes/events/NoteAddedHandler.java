/*
 * Contract that NoteAddedEvent.dispatch calls to deliver an added note to a listener.
 */
package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.EventHandler;

public interface NoteAddedHandler extends EventHandler {

	void onNoteAddedEvent(NoteAddedEvent event);

}
