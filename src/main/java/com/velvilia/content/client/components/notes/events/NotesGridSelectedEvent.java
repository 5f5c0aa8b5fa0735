package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a note is picked in the notes grid. It carries only identifiers, not the note itself,
 * so handlers must look up the note, document and spread themselves.
 */
public class NotesGridSelectedEvent extends GwtEvent<NotesGridSelectedHandler> {

	/**
	 * Represents the event type.
	 */
	public static final Type<NotesGridSelectedHandler> TYPE = new Type<NotesGridSelectedHandler>();
	private String noteId;
	private String documentId;
	private String spreadId;

	/**
	 * Represents the event's identifier
	 */
	private String eventIdentifier;

	/**
	 * None of the values is checked here; any of them, including eventIdentifier, may arrive as
	 * null.
	 */
	public NotesGridSelectedEvent(final String noteId, final String documentId,
			final String spreadId, final String eventIdentifier) {
		this.noteId = noteId;
		this.documentId = documentId;
		this.spreadId = spreadId;
		this.eventIdentifier = eventIdentifier;
	}

	/**
	 * Returns the identifier of this event
	 * 
	 * @return
	 */
	public String getEventIdentifier() {
		return this.eventIdentifier;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.gwt.event.shared.GwtEvent#getAssociatedType()
	 */
	@Override
	public Type<NotesGridSelectedHandler> getAssociatedType() {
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
	protected void dispatch(final NotesGridSelectedHandler handler) {
		handler.onNotesGridSelectedEvent(this);
	}

	/**
	 * Returns the selected note identifier
	 * 
	 * @return
	 */
	public String getNoteId() {
		return this.noteId;
	}

	/**
	 * Returns the document identifier.
	 * 
	 * @return
	 */
	public String getDocumentId() {
		return this.documentId;
	}

	/**
	 * Returns the spread identifier.
	 * 
	 * @return
	 */
	public String getSpreadId() {
		return this.spreadId;
	}
}
