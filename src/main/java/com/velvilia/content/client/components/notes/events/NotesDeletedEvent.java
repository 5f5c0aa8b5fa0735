package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.notes.Note;

import java.util.List;

/**
 * Fired once for a whole batch of deleted notes, not once per note. Handlers register under TYPE
 * and receive every instance, so they use the identifier to pick their own.
 */
public class NotesDeletedEvent extends GwtEvent<NotesDeletedHandler> {

	public static final Type<NotesDeletedHandler> TYPE = new GwtEvent.Type<NotesDeletedHandler>();
	private List<Note> notes;
	private String eventIdentifier;

	/**
	 * Constructor
	 * 
	 * @param notes
	 *            The notes that were deleted.
	 * @param eventIdentifier
	 *            Represents the event's identifier.
	 */
	public NotesDeletedEvent(final List<Note> notes, final String eventIdentifier) {
		// The list is kept and returned exactly as given, never copied, so a change by the sender
		// or any handler is seen by all later handlers.
		this.notes = notes;
		this.eventIdentifier = eventIdentifier;
	}

	/**
	 * Returns the notes that were deleted
	 * 
	 * @return
	 */
	public List<Note> getNotes() {
		return this.notes;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.gwt.event.shared.GwtEvent#getAssociatedType()
	 */
	@Override
	public GwtEvent.Type<NotesDeletedHandler> getAssociatedType() {
		return TYPE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.google.gwt.event.shared.GwtEvent#dispatch(com.google.gwt.event.shared
	 * .EventHandler)
	 */
	@Override
	protected void dispatch(final NotesDeletedHandler handler) {
		handler.onNoteDeleted(this);
	}

	/**
	 * Returns the event identifier
	 * 
	 * @return
	 */
	public String getEventIdentifier() {
		return this.eventIdentifier;
	}
}
