/*
 * Draws notes onto spread preview tiles and saves notes to the server. The static drawNotesForTile
 * path keeps the notes whose spread and document ids match a tile, clears the note widgets already
 * on the tile's image and builds a positioned SpreadNote for each match. saveNote sends a note
 * through the service and announces the result on the event bus as an update or an addition. An
 * instance also holds a SpreadsGallery used to find the tile for a note.
 */
package com.velvilia.content.client.components.notes;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.notes.events.NoteAddedEvent;
import com.velvilia.content.client.components.notes.events.NoteUpdatedEvent;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;
import com.velvilia.content.client.components.spreadsgallery.SpreadsGallery;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.notes.Note;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotesHelper {
	
	private SpreadsGallery notesSpreadsGrid;
	
	public NotesHelper() {}

	public static List<SpreadNote> drawNotesForTile(List<Note> notes, SpreadPreviewItem tile, String eventIdentifier) {
		List<Note> notesForSpread = getNotesForSpread(notes, tile.getSpread().getSpreadId(), tile.getSpread().getDocumentId());
		removeNotesFromTile(tile);
		return createNotes(notesForSpread, tile, eventIdentifier);
	}
	


	private static List<Note> getNotesForSpread(List<Note> notes, int spreadId, String documentId) {
		List<Note> result = new ArrayList<Note>();
		if (null != notes) {
			for (Note note : notes) {
				// Spread ids on notes are strings parsed here, so a non-numeric one throws
				// NumberFormatException; a note with spread "7" and document "D1" matches a tile
				// for spread 7 in D1. A null list gives an empty result.
				if (spreadId == Integer.parseInt(note.getParentIDs_spread()) &&
						note.getParentIDs_document().equals(documentId)) {
					result.add(note);
				}
			}
		}
		
		return result;
	}

	private static void removeNotesFromTile(SpreadPreviewItem tile) {
		if (null != tile && null != tile.getImage()) {
			Canvas[] children = tile.getImage().getChildren();
			if (children != null) {
				// Every child is detached from the image, but only SpreadNote children are
				// destroyed; other children are removed and left alive.
				for (int i = children.length - 1; i >= 0; i--) {
					tile.getImage().removeChild(children[i]);
					if (children[i] instanceof SpreadNote) {
						children[i].destroy();
					}
				}
			}
		}
	}
	
	public static List<SpreadNote> createNotes(List<Note> notesForSpread, SpreadPreviewItem tile, String eventIdentifier) {
		// Null or empty input returns the shared immutable empty list, so callers must not add to
		// the result.
		if (null == notesForSpread || notesForSpread.isEmpty()) { return Collections.emptyList(); } 
		
		List<SpreadNote> spreadNotes = new ArrayList<SpreadNote>();
		for (Note note : notesForSpread) {
			SpreadNote spreadNote = new SpreadNote(note, tile.getSpread(), tile, eventIdentifier);
			spreadNote.setNotePosition();
			spreadNotes.add(spreadNote);
		}
		return spreadNotes;
	}
	
	public void saveNote(Note noteToSave, String documentId, final NoteEditor.NoteEditorMode mode, final String eventIdentifier) {
		Services.SERVICE.saveNote(ConstantsLib.SESSION_ID, documentId, noteToSave, new AsyncCallback<Note>() {
			@Override
			public void onSuccess(Note result) {
				onNotesSaved(mode, result, eventIdentifier);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	private void onNotesSaved(NoteEditor.NoteEditorMode mode, Note note, String eventIdentifier) {
		// EDIT mode fires NoteUpdatedEvent and any other mode fires NoteAddedEvent, both carrying
		// the note returned by the server rather than the one sent.
		if (mode == NoteEditor.NoteEditorMode.EDIT) {
			Services.getEventBus().fireEvent(new NoteUpdatedEvent(note, eventIdentifier), NotesHelper.class);
		} else {
			Services.getEventBus().fireEvent(new NoteAddedEvent(note, eventIdentifier), NotesHelper.class);
		}
	}
	
	public SpreadsGallery getNotesSpreadsGrid() {
		return notesSpreadsGrid;
	}

	public void setNotesSpreadsGrid(SpreadsGallery notesSpreadsGrid) {
		this.notesSpreadsGrid = notesSpreadsGrid;
	}
	
	/**
	 * notesSpreadsGrid must be set through setNotesSpreadsGrid first. Tiles match on spread id
	 * alone, so the first tile with that id wins; null when none matches.
	 */
	public SpreadPreviewItem getNoteTile(Note note) {
		SpreadPreviewItem result = null;
		List<SpreadPreviewItem> tiles = notesSpreadsGrid.getTiles();
		for (SpreadPreviewItem tile : tiles) {
			if (tile.getSpread().getSpreadId() == Integer.parseInt(note.getParentIDs_spread())) {
				result = tile;
				break;
			}
		}
		return result;
	}
}
