package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.notes.Note;

/**
 * Fired on the event bus after a note has been added. TYPE is the one key every handler registers
 * under, so each handler sees every instance; the identifier lets a listener tell which component
 * sent it.
 */
public class NoteAddedEvent extends GwtEvent<NoteAddedHandler> {

	/**
	 * Represents the event type.
	 */
	public static final Type<NoteAddedHandler> TYPE = new Type<NoteAddedHandler>();

	/**
	 * Represents the note that was added.
	 */
	private Note note;

	/**
	 * Represents the event's identifier
	 */
	private String eventIdentifier;

	/**
	 * Constructor
	 * 
	 * @param note
	 * @param eventIdentifier
	 */
	public NoteAddedEvent(final Note note, final String eventIdentifier) {
		this.note = note;
		this.eventIdentifier = eventIdentifier;
	}

	/**
	 * Returns the event identifier
	 * 
	 * @return
	 */
	public String getEventIdentifier() {
		return this.eventIdentifier;
	}

	/**
	 * Returns the note.
	 * 
	 * @return
	 */
	public Note getNote() {
		return this.note;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.gwt.event.shared.GwtEvent#getAssociatedType()
	 */
	@Override
	public Type<NoteAddedHandler> getAssociatedType() {
		return TYPE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.gwt.event.shared.GwtEvent#dispatch(com.google.gwt.event
	 * .shared.EventHandler)
	 */
	@Override
	protected void dispatch(final NoteAddedHandler handler) {
		handler.onNoteAddedEvent(this);
	}
}
