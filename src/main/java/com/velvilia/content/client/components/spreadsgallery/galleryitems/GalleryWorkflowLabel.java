/*
 * Builds a 25-pixel white strip at the given position. It holds the spread's task name on the task
 * colour and, when showNotes is set, a counter of notes for the spread's document. The count is
 * first seeded from NotesDataProvider's buffered notes. Three event-bus handlers then keep it
 * current, reacting only to events whose identifier equals this label's eventIdentifier: a load
 * recounts from scratch, an add adds one, and a delete subtracts one per matching note.
 * selfDestroy removes those registrations before destroying the widget.
 */
package com.velvilia.content.client.components.spreadsgallery.galleryitems;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.velvilia.content.client.components.imagegallery.GalleryCanvas;
import com.velvilia.content.client.components.notes.NotesDataProvider;
import com.velvilia.content.client.components.notes.events.NoteAddedEvent;
import com.velvilia.content.client.components.notes.events.NoteAddedHandler;
import com.velvilia.content.client.components.notes.events.NotesDeletedEvent;
import com.velvilia.content.client.components.notes.events.NotesDeletedHandler;
import com.velvilia.content.client.components.notes.events.NotesLoadedEvent;
import com.velvilia.content.client.components.notes.events.NotesLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.CountLabelUtils;
import com.velvilia.content.shared.notes.Note;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Label;

import java.util.List;

public class GalleryWorkflowLabel extends GalleryCanvas {

	/**
	 * The three registrations are set only when notes are shown; they are kept so deleteHandlers
	 * can remove them.
	 */
	private HandlerRegistration notesLoadedhandler;

	private HandlerRegistration noteAddedhandler;

	private HandlerRegistration noteDeletedhandler;

	/**
	 * Number of notes whose parent document is the spread's document. drawNotesCount recomputes
	 * it, and add and delete events then adjust it by one.
	 */
	private int notesCount;

	/**
	 * Null while no counter is displayed; it is created at the first nonzero count and dropped
	 * again when the count returns to zero.
	 */
	private Label notesCountLabel;

	private GalleryCanvas workflowNameLabel;

	/**
	 * Compared with each notes event's identifier, so only events tagged with the same value
	 * change this label.
	 */
	private String eventIdentifier;

	public GalleryWorkflowLabel(GalleryCanvas sourceTile, int x, int y, int width, String eventIdentifier, boolean showNotes) {
		this.eventIdentifier = eventIdentifier;
		setProperties(x, y, width);
		createWorkflowLabel(sourceTile, width);
		if (showNotes) {
			// createNotesLabel only subscribes to later events; the starting count comes from the
			// buffered notes read next.
			createNotesLabel(sourceTile);
			drawNotesFromBuffer(sourceTile);
		}
	}

	private void drawNotesFromBuffer(GalleryCanvas sourceTile) {
		Spread spread = SpreadsGalleryItemsHelper.getSpreadFromCanvas(sourceTile);
		// Buffered notes are looked up by document id, and drawNotesCount tolerates a null or
		// empty result.
		List<Note> notes = NotesDataProvider.getNotes(spread.getDocumentId());
		drawNotesCount(notes, spread, sourceTile);
	}

	private void createNotesLabel(final GalleryCanvas sourceTile) {
		final Spread spread = SpreadsGalleryItemsHelper.getSpreadFromCanvas(sourceTile);

		notesLoadedhandler = Services.getEventBus().addHandler(NotesLoadedEvent.TYPE, new NotesLoadedHandler() {

			@Override
			public void onNotesLoadedEvent(NotesLoadedEvent event) {
				// This comparison needs a non-null eventIdentifier, while the two handlers below
				// need a non-null identifier on the event.
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					drawNotesCount(event.getNotes(), spread, sourceTile);
				}
			}
		});

		noteAddedhandler = Services.getEventBus().addHandler(NoteAddedEvent.TYPE, new NoteAddedHandler() {

			@Override
			public void onNoteAddedEvent(NoteAddedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onNoteAdded(event.getNote(), spread, sourceTile);
				}
			}
		});

		noteDeletedhandler = Services.getEventBus().addHandler(NotesDeletedEvent.TYPE, new NotesDeletedHandler() {

			@Override
			public void onNoteDeleted(NotesDeletedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					noteDeleted(event.getNotes(), spread, sourceTile);
				}
			}
		});
	}

	private void noteDeleted(List<Note> notes, Spread spread, GalleryCanvas sourceTile) {
		// Each deleted note from the spread's document lowers the count by one and redraws it. For
		// example, deleting three notes of which two match takes 5 to 3.
		for (Note note : notes) {
			if (note.getParentIDs_document().equals(spread.getDocumentId())) {
				notesCount--;
				drawNotesCountLabel(sourceTile);
			}
		}
	}

	private void onNoteAdded(Note note, Spread spread, GalleryCanvas sourceTile) {
		if (note.getParentIDs_document().equals(spread.getDocumentId())) {
			notesCount++;
			drawNotesCountLabel(sourceTile);
		}
	}

	/**
	 * Recounts from scratch. For example, notes on documents A, B and A with the spread on A give
	 * 2.
	 */
	private void drawNotesCount(List<Note> notes, Spread spread, GalleryCanvas sourceTile) {
		notesCount = 0;
		if (notes != null && !notes.isEmpty()) {
			for (Note note : notes) {
				if (spread.getDocumentId().equals(note.getParentIDs_document())) {
					notesCount++;
				}
			}
			drawNotesCountLabel(sourceTile);
		}
	}

	private void drawNotesCountLabel(GalleryCanvas sourceTile) {
		// Only the tile that starts a document draws the counter, though the count is tracked on
		// every tile.
		if (sourceTile.isStartsNewDocument()) {
			// A count of zero removes the label instead of showing "0".
			if (notesCount == 0) {
				removeNotesCountLabel();
			} else {
				if (notesCountLabel == null) {
					createNotesCountLabel();
				}
				notesCountLabel.setContents("<center>" + notesCount + "</center>");
			}
		}
	}

	private void removeNotesCountLabel() {
		if (notesCountLabel != null) {
			// The label is hidden and its reference cleared, so a later nonzero count builds a
			// fresh label.
			notesCountLabel.hide();
			notesCountLabel = null;
		}
	}

	private void createNotesCountLabel() {
		notesCountLabel = CountLabelUtils.createCountLabel();
		addChild(notesCountLabel);
	}

	private void createWorkflowLabel(GalleryCanvas sourceTile, int width) {
		workflowNameLabel = new GalleryCanvas();
		workflowNameLabel.setTop(0);
		workflowNameLabel.setLeft(0);
		workflowNameLabel.setWidth(width);
		workflowNameLabel.setHeight(25);
		addChild(workflowNameLabel);

		Spread spread = SpreadsGalleryItemsHelper.getSpreadFromCanvas(sourceTile);
		// Task name and colour are read from the tile's spread.
		setTaskInfo(spread.getTaskName(), spread.getTaskColor());
	}

	private void setTaskInfo(String taskName, String taskColor) {
		// Without a task name, the name canvas stays empty and uncoloured.
		if (null != taskName) {
			if (null != notesCountLabel) {
				notesCountLabel.setStyleName("notesCountLabelAlternative");
			}
			workflowNameLabel.setBackgroundColor(taskColor);
			Label documentWorkflow = new Label("<center>" + SafeHtmlUtils.htmlEscape(taskName) + "</center>");
			// The text fills the name canvas, which is as wide as the strip and 25 pixels high.
			documentWorkflow.setWidth(workflowNameLabel.getWidth());
			documentWorkflow.setHeight(workflowNameLabel.getHeight());
			workflowNameLabel.addChild(documentWorkflow);
		}
	}

	private void setProperties(int x, int y, int width) {
		setTop(y);
		setLeft(x);
		setWidth(width);
		setBackgroundColor("#ffffff");
		setHeight(25);
		setOverflow(Overflow.HIDDEN);
	}

	@Override
	public void selfDestroy() {
		// Bus handlers are removed before destroy, so later notes events no longer reach this
		// widget.
		deleteHandlers();
		destroy();
	}

	private void deleteHandlers() {
		// Each registration may be null because handlers exist only when showNotes was true.
		if (null != notesLoadedhandler) {
			notesLoadedhandler.removeHandler();
		}
		if (null != noteAddedhandler) {
			noteAddedhandler.removeHandler();
		}
		if (null != noteDeletedhandler) {
			noteDeletedhandler.removeHandler();
		}
	}
}
