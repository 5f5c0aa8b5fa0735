/*
 * A draggable note marker drawn over a spread preview image, with an icon chosen by note state, an
 * HTML hover tooltip and a one-item delete menu. The constructor sets it up but does not place it;
 * setNotePosition converts the note's stored coordinates into pixels on the tile image and
 * attaches the marker there, and a finished drag runs the reverse conversion, writes the new
 * coordinates and page into the note and saves it. Bus handlers keep selection, deletion and icon
 * state in step among markers sharing the same eventIdentifier, and onDestroy removes them.
 */
package com.velvilia.content.client.components.notes;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.notes.events.NoteUpdatedEvent;
import com.velvilia.content.client.components.notes.events.NoteUpdatedHandler;
import com.velvilia.content.client.components.notes.events.NotesDeletedEvent;
import com.velvilia.content.client.components.notes.events.NotesDeletedHandler;
import com.velvilia.content.client.components.notes.events.NotesGridSelectedEvent;
import com.velvilia.content.client.components.notes.events.NotesGridSelectedHandler;
import com.velvilia.content.client.components.notes.events.NotesSelectedEvent;
import com.velvilia.content.client.components.notes.events.NotesSelectedHandler;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.notes.Note;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.events.DoubleClickEvent;
import com.smartgwt.client.widgets.events.DoubleClickHandler;
import com.smartgwt.client.widgets.events.DragRepositionStopEvent;
import com.smartgwt.client.widgets.events.DragRepositionStopHandler;
import com.smartgwt.client.widgets.events.MouseDownEvent;
import com.smartgwt.client.widgets.events.MouseDownHandler;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import java.util.ArrayList;
import java.util.List;

public class SpreadNote extends Canvas {

	private static final String NOTE_GREEN_PNG = "images/note_green.png";
	private static final String NOTE_YELLOW_PNG = "images/note_yellow.png";

	/**
	 * Stay 20 and are what checkXPosition and checkYPosition clamp with, even after setNoteSize
	 * resizes the canvas to between 12 and 32.
	 */
	private int noteWidth;
	private int noteHeight;
	private int imgWidth;
	private int imgHeight;

	private Note note;
	private Spread spread;
	private SpreadPreviewItem tile;
	/**
	 * Offset inside the marker where the press happened, recorded by onNoteMouseDown and
	 * subtracted from the drag end point in updateNotePosition.
	 */
	private int mouseDownX;
	private int mouseDownY;
	private Img typeImage;
	/**
	 * Each bus handler ignores events carrying a different identifier, so markers in separate
	 * views do not react to one another.
	 */
	private String eventIdentifier;

	public SpreadNote(Note note, Spread spread, SpreadPreviewItem tile, String eventIdentifier) {
		this.note = note;
		this.spread = spread;
		this.tile = tile;
		this.noteWidth = 20;
		this.noteHeight = 20;
		this.imgWidth = 20;
		this.imgHeight = 20;
		this.eventIdentifier = eventIdentifier;

		// createTypeImage must run before setNoteSize or onNoteUpdated can touch typeImage.
		setProperties();
		createTypeImage();
		setEventListeners();
		setTooltip();
		createContextMenu();
	}

	private void createContextMenu() {
		Menu contextMenu = new Menu();
		contextMenu.addItem(createDeleteNoteItem(note));
		setContextMenu(contextMenu);
	}

	private MenuItem createDeleteNoteItem(final Note note) {
		MenuItem menuItem = new MenuItem(Services.getTranslations().deleteNote());
		menuItem.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(MenuItemClickEvent event) {
				deleteNote(note);

			}
		});
		return menuItem;
	}

	/**
	 * Sends a one-element list; on success the returned list is broadcast so every marker with
	 * this identifier, this one included, checks it in deleteNotes.
	 */
	protected void deleteNote(final Note note) {
		List<Note> notesList = new ArrayList<Note>();
		notesList.add(note);
		Services.SERVICE.deleteNotes(ConstantsLib.SESSION_ID, notesList, new AsyncCallback<List<Note>>() {

			@Override
			public void onSuccess(List<Note> result) {
				Services.getEventBus().fireEvent(new NotesDeletedEvent(result, eventIdentifier));
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	private void setTooltip() {
		// Title and creator are HTML-escaped; String.valueOf turns a null into the text "null"
		// rather than failing.
		setPrompt("<b>" + SafeHtmlUtils.htmlEscape(String.valueOf(note.getTitle())) + "</b><br><hl>" + "Creaded by: <b>"
				+ SafeHtmlUtils.htmlEscape(String.valueOf(note.getCreated_user())) + "</b><br>"
				+ "Created on: <b>" + ClientUtils.parseDate(note.getCreated_on()) + "</b>");
		setHoverWidth(200);
		setHoverOpacity(75);
		setHoverStyle("tooltipBox");
	}

	public Note getNote() {
		return note;
	}

	private void setProperties() {
		this.setCanDragReposition(true);
		this.setKeepInParentRect(true);
		this.setWidth(noteWidth);
		this.setHeight(noteHeight);
	}

	private void setEventListeners() {
		// Mouse events
		this.addMouseDownHandler(new MouseDownHandler() {
			@Override
			public void onMouseDown(MouseDownEvent event) {
				onNoteMouseDown(event.getX(), event.getY());
			}
		});
		this.addDoubleClickHandler(new DoubleClickHandler() {
			@Override
			public void onDoubleClick(DoubleClickEvent event) {
				NoteEditor.editNote(getNote(), eventIdentifier);

			}
		});

		// Events
		Services.getEventBus().addHandler(this, NotesSelectedEvent.TYPE, new NotesSelectedHandler() {
			@Override
			public void onNotesSelectedEvent(NotesSelectedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier))
					onNotesSelected(event.getNote());
			}
		});

		Services.getEventBus().addHandler(this, NotesGridSelectedEvent.TYPE, new NotesGridSelectedHandler() {
			@Override
			public void onNotesGridSelectedEvent(NotesGridSelectedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onNotesGridSelectionChanged(event.getNoteId(), event.getDocumentId());
				}
			}
		});

		this.addDragRepositionStopHandler(new DragRepositionStopHandler() {
			@Override
			public void onDragRepositionStop(DragRepositionStopEvent event) {
				ClientUtils.debugLog("event drag reposition:" + ((Canvas) event.getSource()).toString());
				onDragComplete(event);
			}
		});

		Services.getEventBus().addHandler(this, NotesDeletedEvent.TYPE, new NotesDeletedHandler() {
			@Override
			public void onNoteDeleted(NotesDeletedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier))
					deleteNotes(event.getNotes());
			}
		});

		Services.getEventBus().addHandler(this, NoteUpdatedEvent.TYPE, new NoteUpdatedHandler() {
			@Override
			public void onNoteUpdatedEvent(NoteUpdatedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier))
					onNoteUpdated(event.getNote());
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Drops the bus handlers registered with this marker as owner before the canvas itself is
		// destroyed.
		Services.getEventBus().unregisterHandlers(this);
		super.onDestroy();
	}

	private void onNoteUpdated(Note updatedNote) {
		// A match needs the same id and the same document, spread and page parent ids.
		if (note.getId().equals(updatedNote.getId())
				&& note.getParentIDs_document().equals(updatedNote.getParentIDs_document())
				&& note.getParentIDs_spread().equals(updatedNote.getParentIDs_spread())
				&& note.getParentIDs_page().equals(updatedNote.getParentIDs_page())) {
			// Reads the changed state from this marker's own note, not from updatedNote.
			typeImage.setSrc(getImageNameForNoteType(note.getChanged_state()));
		}
		// Runs whether or not the note matched.
		setTooltip();
	}

	/**
	 * Matches by id alone; a null list is ignored.
	 */
	private void deleteNotes(List<Note> notes) {
		if (null != notes) {
			for (Note loopNote : notes) {
				if (loopNote.getId().equals(note.getId()))
					clear();

			}
		}
	}

	protected void onDragComplete(DragRepositionStopEvent event) {
		updateNotePosition(event);
	}

	/**
	 * Example: tile image width 800 with two pages gives localPageWidth 400.0; a drop at newNoteX
	 * 510 gives pageIndex floor(510 / 400.0) = 1 and noteLeftToPage 110, which is converted
	 * against the page width, while y is converted against the full image height and the spread
	 * height. For group or frame references the parent offset is then subtracted (x taken modulo
	 * page width). If no page is found the note fields stay unchanged, but the note is still
	 * saved.
	 */
	private void updateNotePosition(DragRepositionStopEvent event) {
		int height = tile.getImage().getHeight();
		int width = tile.getImage().getWidth();
		Page page = null;
		double noteY = 0;
		double noteX = 0;

		int newNoteX = this.getLeft() + (event.getX() - mouseDownX);
		newNoteX = checkXPosition(newNoteX, tile.getImage());
		int newNoteY = this.getTop() + (event.getY() - mouseDownY);
		newNoteY = checkYPosition(newNoteY, tile.getImage());

		double localPageWidth = (double) width / spread.getPages().size();
		double noteLeftToPage = newNoteX % localPageWidth;

		// int divided by double, so this is a real division before the floor.
		int pageIndex = (int) Math.floor(newNoteX / localPageWidth);

		if (pageIndex >= 0 && pageIndex < spread.getPages().size()) {
			page = spread.getPages().get(pageIndex);
		}

		if (page != null) {
			noteY = ClientUtils.getIndesignCoordinate(height, newNoteY, (float) spread.getSpreadHeight());
			noteX = ClientUtils.getIndesignCoordinate(localPageWidth, noteLeftToPage, page.getWidth());
			if (note.getReferenceType().equals("group") || note.getReferenceType().equals("frame")) {
				int parentDX = (int) (note.getParentX() % page.getWidth());
				noteX -= parentDX;
				noteY -= note.getParentY();
			}
			note.setStatus("STATUS_CHANGED");

			note.setIDx(noteX);
			note.setIDy(noteY);
			note.setParentIDs_page(page.getId());
			note.setParentUIDs_page(page.getUID());
		}

		saveNote();
	}

	/**
	 * Grid selection highlights only the marker whose note id and document both match; all others
	 * are set to unselected.
	 */
	protected void onNotesGridSelectionChanged(String noteId, String documentId) {
		if (note.getId().equals(noteId) && note.getParentIDs_document().equals(documentId)) {
			setSelectedColor();
		} else {
			setUnselectedColor();
		}
	}

	/**
	 * The parameter is a marker, compared by identity; the marker that fired the event keeps the
	 * selected style set in onNoteMouseDown.
	 */
	protected void onNotesSelected(SpreadNote note) {
		if (note != this) {
			setUnselectedColor();
		}
	}

	protected void onNoteMouseDown(int mouseX, int mouseY) {
		mouseDownX = mouseX;
		mouseDownY = mouseY;

		setSelectedColor();
		// Other markers with this identifier receive this event and unselect themselves.
		Services.getEventBus().fireEvent(new NotesSelectedEvent(eventIdentifier, this));
	}

	public void setSelectedColor() {
		this.setStyleName("selectedNoteIcon");
	}

	private void setUnselectedColor() {
		this.setStyleName("unSelectedNoteIcon");
	}

	private void createTypeImage() {
		typeImage = new Img();
		typeImage.setSrc(getImageNameForNoteType(note.getChanged_state()));
		typeImage.setWidth(imgWidth);
		typeImage.setHeight(imgHeight);
		// Both sizes are 20 here, so the icon sits at left 0.
		typeImage.setLeft(noteWidth - imgWidth);
		this.addChild(typeImage);
	}

	// Unknown states yield an empty image source
	private String getImageNameForNoteType(String noteState) {
		String noteImgSource = "";
		if (noteState.equals("todo") || noteState.equals("request")) {
			noteImgSource = ConstantsLib.GLOBALS_SERVLET_URL + NOTE_YELLOW_PNG;
		} else if (noteState.equals("okay")) {
			noteImgSource = ConstantsLib.GLOBALS_SERVLET_URL + NOTE_GREEN_PNG;
		}
		return noteImgSource;
	}

	/**
	 * Reverse of updateNotePosition. Page width here is integer division: an 801-pixel image with
	 * two pages gives 400, so page index 1 gets offsetX 400. The stored coordinates are truncated
	 * to int, parent offsets are added back for group or frame references, y is converted against
	 * the page height, and both values are clamped before the marker is sized and added to the
	 * tile image.
	 */
	public void setNotePosition() {
		int pageIndex = ClientUtils.getNotePageIndex(note, spread);
		Page page = spread.getPages().get(pageIndex);
		int localPageWidth = tile.getImage().getWidth() / spread.getPages().size();
		int offsetX = localPageWidth * pageIndex;
		int noteIDx = (int) note.getIDx();
		int noteIDy = (int) note.getIDy();

		if (note.getReferenceType().equals("group") || note.getReferenceType().equals("frame")) {
			int parentDX = (int) (note.getParentX() % page.getWidth());
			noteIDx += parentDX;
			noteIDy += note.getParentY();
		}

		int noteX = (int) ClientUtils.getIndesignCoordinate(page.getWidth(), noteIDx, localPageWidth) + offsetX;

		noteX = checkXPosition(noteX, tile.getImage());

		int noteY = (int) ClientUtils.getIndesignCoordinate(page.getHeight(), noteIDy, tile.getImage().getHeight());
		noteY = checkYPosition(noteY, tile.getImage());

		this.setLeft(noteX);
		this.setTop(noteY);
		setNoteSize(tile.getImage().getHeight());

		tile.getImage().addChild(this);
	}

	private void setNoteSize(Integer height) {
		// One twentieth of the image height, clamped to 12..32: height 300 gives 15, 200 gives 10
		// raised to 12, 800 gives 40 cut to 32.
		int newHeight = height / 20;
		if (newHeight < 12)
			newHeight = 12;
		else if (newHeight > 32)
			newHeight = 32;

		this.setWidth(newHeight);
		this.setHeight(newHeight);
		typeImage.setWidth(newHeight);
		typeImage.setHeight(newHeight);
	}

	/**
	 * Negative x becomes 0; if the marker would pass the right edge it is pulled back to width
	 * minus noteWidth, e.g. 790 on an 800-wide image becomes 780.
	 */
	private int checkXPosition(int noteX, Canvas imgCanvas) {
		int result = noteX;
		if (noteX < 0) {
			result = 0;
		} else {
			int tmp = noteX + noteWidth;
			if (tmp > imgCanvas.getWidth()) {
				result = imgCanvas.getWidth() - noteWidth;
			}
		}
		return result;
	}

	/**
	 * Same rule vertically, using noteHeight and the image height.
	 */
	private int checkYPosition(int noteY, Canvas imgCanvas) {
		int result = noteY;
		if (noteY < 0) {
			result = 0;
		} else {
			int tmp = noteY + noteHeight;
			if (tmp > imgCanvas.getHeight()) {
				result = imgCanvas.getHeight() - noteHeight;
			}
		}
		return result;
	}

	private void saveNote() {
		// Saved in EDIT mode under the note's document id, passing the identifier on to
		// NOTES_HELPER.
		Services.NOTES_HELPER.saveNote(note, note.getParentIDs_document(), NoteEditor.NoteEditorMode.EDIT,
				eventIdentifier);
	}

}
