/*
 * Shows notes in a selectable grid and keeps its selection in step with other note views over the
 * shared event bus, reacting only to bus events tagged with its own identifier. Selecting a row
 * fires NotesGridSelectedEvent, and an incoming NotesSelectedEvent selects the matching row. A
 * right-click menu either sets a status on the selected note through NotesHelper.saveNote or
 * deletes every selected note through the service, and a double click opens NoteEditor. Filtering
 * and description visibility are passed to the NotesDataProvider built for this grid.
 */
package com.velvilia.content.client.components.notes;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.notes.events.NotesDeletedEvent;
import com.velvilia.content.client.components.notes.events.NotesGridSelectedEvent;
import com.velvilia.content.client.components.notes.events.NotesLoadedEvent;
import com.velvilia.content.client.components.notes.events.NotesLoadedHandler;
import com.velvilia.content.client.components.notes.events.NotesSelectedEvent;
import com.velvilia.content.client.components.notes.events.NotesSelectedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.notes.Note;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.CellContextClickEvent;
import com.smartgwt.client.widgets.grid.events.CellContextClickHandler;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickHandler;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.MenuItemSeparator;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import java.util.ArrayList;
import java.util.List;

public class NotesGrid extends ListGrid {
    private static final String DELETE_IMG = ConstantsLib.GLOBALS_SERVLET_URL + "images/minus.png";
    private static final String STATUS_IMG = ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/change_status.png";
    
    private Menu contextMenu;
    private String eventIdentifier;
    private NotesDataProvider dataProvider;
	
    public NotesGrid(String eventIdentifier) {
    	this.eventIdentifier = eventIdentifier;
    	dataProvider = new NotesDataProvider(this, eventIdentifier);
    	setProperties();
    	createFields();
    	setEventListeners();
    	// Runs last, yet the handlers registered just before it dereference contextMenu, so it
    	// must be set before any of them fires.
    	createContextMenu();
    }
    
	private void setProperties() {
		setWidth100();
		setHeight100();
		setFixedRecordHeights(false);
	}
	
	private void setEventListeners() {
		Services.getEventBus().addHandler(NotesSelectedEvent.TYPE, new NotesSelectedHandler() {
			@Override
			public void onNotesSelectedEvent(NotesSelectedEvent event) {
				if (NotesGrid.this.eventIdentifier.equals(event.getEventIdentifier())) {
					// The event's Note is unwrapped twice, via getNote().getNote(), before the row
					// lookup.
					onNotesSelected(event.getNote().getNote());
				}
			}
		});
		Services.getEventBus().addHandler(NotesLoadedEvent.TYPE, new NotesLoadedHandler() {
			@Override
			public void onNotesLoadedEvent(NotesLoadedEvent event) {
				if (NotesGrid.this.eventIdentifier.equals(event.getEventIdentifier())) {
					// After a load the menu stays disabled until a selection update or right click
					// re-checks it against the selected record.
					onDisabledContextMenu();
				}
			}
		});
		addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				onGridSelectionChanged();
				onEnabledContexMenu();
			}
		});
		// SmartGWT 2.5 fires SelectionUpdated on mouse up, after a right click has shown the context menu
		addCellContextClickHandler(new CellContextClickHandler() {
			public void onCellContextClick(CellContextClickEvent event) {
				onEnabledContexMenu();
			}
		});
		addRecordDoubleClickHandler(new RecordDoubleClickHandler() {
			public void onRecordDoubleClick(RecordDoubleClickEvent event) {
				showNoteEditor();
			}
		});
	}
	
	protected void onDisabledContextMenu() {
		contextMenu.setDisabled(true);
	}
	
	/**
	 * Disables first and re-enables only when a record is selected, so with no selection, for
	 * example after deselectAllRecords, the menu ends up disabled.
	 */
	private void onEnabledContexMenu() {
		contextMenu.setDisabled(true);
		ListGridRecord selectedRecord = getSelectedRecord();
		if (selectedRecord != null) {
			contextMenu.setDisabled(false);
		}
	}

	private void createContextMenu() {
		contextMenu = new Menu();
		contextMenu.setDisabled(true);
		final MenuItem setOk = createMenuItemStatus(Services.getTranslations().setOk(), "okay", STATUS_IMG);
		final MenuItem setRequest = createMenuItemStatus(Services.getTranslations().setRequest(), "request", STATUS_IMG);
		final MenuItem setToDo = createMenuItemStatus(Services.getTranslations().setToDo(), "todo", STATUS_IMG);
		final MenuItem separator = new MenuItemSeparator();
		// Gets an empty state; its click handler tells it apart by title, not by state.
		final MenuItem addNoteToPage = createMenuItemStatus(Services.getTranslations().deleteNote(), "", DELETE_IMG);
		contextMenu.setItems(setOk, setRequest, setToDo, separator, addNoteToPage);
		setContextMenu(contextMenu);
	}
	
	private MenuItem createMenuItemStatus(String title, final String stateNote, String icon) {
		MenuItem result = new MenuItem(title);
		result.setIcon(icon);
		result.addClickHandler(new ClickHandler() {
			public void onClick(MenuItemClickEvent event) {
				// The delete item is recognised by matching its title against the current
				// deleteNote translation; every other item saves its stateNote.
				if (title.equals(Services.getTranslations().deleteNote())) {
					deleteSelectedNotes();
				} else {
					setStatusNote(stateNote, "STATUS_CHANGED");
				}
			}
		});
		return result;
	}
	
	private void setStatusNote(String stateNote, String statusChanged) {
		ListGridRecord record = getSelectedRecord();
		if (null != record) {
			final NotesModel noteModel = (NotesModel)record;
			final Note note = noteModel.getNote();
			note.setStatus(statusChanged);
			note.setChanged_state(stateNote);
			Services.NOTES_HELPER.saveNote(note, note.getParentIDs_document(), NoteEditor.NoteEditorMode.EDIT, eventIdentifier);
		}
	}

	/**
	 * Unlike status changes this covers all selected records; with none selected it still calls
	 * deleteNotes with an empty list. On success the notes the service returns, not the local
	 * list, go into NotesDeletedEvent.
	 */
	protected void deleteSelectedNotes() {
		ListGridRecord[] records = getSelectedRecords();
		List<Note> notesList = new ArrayList<Note>();
		if (null != records) {
			for (ListGridRecord record : records) {
				NotesModel notesModel = (NotesModel)record;
				notesList.add(notesModel.getNote());
			}
		}
		Services.SERVICE.deleteNotes(ConstantsLib.SESSION_ID, notesList, new AsyncCallback<List<Note>>() {
			@Override
			public void onSuccess(List<Note> result) {
				Services.getEventBus().fireEvent(new NotesDeletedEvent(result, eventIdentifier));
			}
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				// Every mask is hidden as well, so no overlay stays up after the failed call.
				Mask.hideAllMask();
			}
		});
	}
	
	/**
	 * Fires only when a record is selected, sending note id, document id and spread id so
	 * listeners can find the same note.
	 */
	protected void onGridSelectionChanged() {
		ListGridRecord selectedRecord = getSelectedRecord();
		if (selectedRecord != null) {
			NotesModel model = (NotesModel)selectedRecord;
			Services.getEventBus().fireEvent(new NotesGridSelectedEvent(model.getNoteId(), model.getDocumentId(), model.getNote().getParentIDs_spread(), eventIdentifier));
		}
		
	}

	protected void onNotesSelected(Note note) {
		Record record = getRecordForNote(note);
		// Deselection happens whether or not a match was found, so an unknown note leaves the grid
		// with nothing selected.
		deselectAllRecords();
		if (null != record) {
			selectRecord(record);
		}
	}
	
	/**
	 * Linear scan for the first record whose note id and document id both equal the note's, so
	 * note "5" in document A is not confused with note "5" in document B; returns null on no
	 * match. Every record needs a note id, since equals is called on it.
	 */
	private Record getRecordForNote(Note note) {
		Record result = null;
		RecordList records = getRecordList();
		for (int i = 0; i < records.getLength(); i++) {
			NotesModel model = (NotesModel)records.get(i);
			if (model.getNoteId().equals(note.getId()) && model.getDocumentId().equals(note.getParentIDs_document())) {
				result = model;
				break;
			}
		}
		return result;
	}
	
	private void createFields() {
		NotesFields fields = new NotesFields();
		setFields(fields.createFields());
	}
	
	private void showNoteEditor() {
		NotesModel model = (NotesModel)getSelectedRecord();
		NoteEditor.editNote(model.getNote(), eventIdentifier);
	}

	public void filterNotesByStatusAndType(String statusOrType) {
		dataProvider.filterNotesByStatusAndType(statusOrType);
	}

	public void showHideDescription(Boolean descVisible) {
		dataProvider.showHideDescription(descVisible);
	}
}
