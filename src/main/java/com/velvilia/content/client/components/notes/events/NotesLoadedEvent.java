package com.velvilia.content.client.components.notes.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.notes.Note;

import java.util.List;

/**
 * Fired once with the full result of a notes load. Handlers register under TYPE and receive every
 * instance, so they use the identifier to pick their own.
 */
public class NotesLoadedEvent extends GwtEvent<NotesLoadedHandler> {

	/**
	 * Represents the event type.
	 */
	public static final Type<NotesLoadedHandler> TYPE = new Type<NotesLoadedHandler>();

	private String eventIdentifier;
	private List<Note> notes;

	/**
	 * Constructor
	 * 
	 * @param notes
	 *            The loaded notes
	 * @param eventIdentifier
	 *            The event identifier
	 */
	public NotesLoadedEvent(final List<Note> notes, final String eventIdentifier) {
		super();
		// The list is kept as given, not copied; an empty or null list is passed on unchanged.
		this.notes = notes;
		this.eventIdentifier = eventIdentifier;
	}

	/**
	 * Returns the event's identifier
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
	public Type<NotesLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.gwt.event.shared.GwtEvent#dispatch(com.google.gwt.event
	 * .shared.EventHandler)
	 */
	@Override
	protected void dispatch(final NotesLoadedHandler handler) {
		handler.onNotesLoadedEvent(this);
	}

	/**
	 * Gets the loaded notes
	 * 
	 * @return
	 */
	public List<Note> getNotes() {
		return this.notes;
	}
}
