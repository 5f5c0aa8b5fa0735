package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.notes.SpreadNote;

/**
 * Fired when a note is selected; unlike the other note events it carries a SpreadNote rather than
 * a Note.
 */
public class NotesSelectedEvent extends GwtEvent<NotesSelectedHandler> {

	/**
	 * Represents the event type.
	 */
	public static final Type<NotesSelectedHandler> TYPE = new Type<NotesSelectedHandler>();

	/**
	 * Represents the event's identifier
	 */
	private String eventIdentifier;

	/**
	 * The selected note.
	 */
	private SpreadNote note;

	/**
	 * Constructor
	 * 
	 * @param eventIdentifier
	 *            The identifier of the event
	 * @param note
	 *            The selected note
	 */
	public NotesSelectedEvent(final String eventIdentifier, final SpreadNote note) {
		// The argument order is identifier first, then note, the reverse of the other note events'
		// constructors.
		this.eventIdentifier = eventIdentifier;
		this.note = note;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.gwt.event.shared.GwtEvent#getAssociatedType()
	 */
	@Override
	public Type<NotesSelectedHandler> getAssociatedType() {
		return TYPE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.gwt.event.shared.GwtEvent#dispatch(com.google.gwt.event
	 * .shared.EventHandler)
	 */
	@Override
	protected void dispatch(final NotesSelectedHandler handler) {
		handler.onNotesSelectedEvent(this);
	}

	/**
	 * Gets the selected note.
	 * 
	 * @return the note
	 */
	public SpreadNote getNote() {
		return this.note;
	}

	/**
	 * Gets the event identifier
	 * 
	 * @return
	 */
	public String getEventIdentifier() {
		return this.eventIdentifier;
	}
}
