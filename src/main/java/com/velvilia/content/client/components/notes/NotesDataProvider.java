package com.velvilia.content.client.components.notes;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.notes.events.NoteAddedEvent;
import com.velvilia.content.client.components.notes.events.NoteAddedHandler;
import com.velvilia.content.client.components.notes.events.NoteUpdatedEvent;
import com.velvilia.content.client.components.notes.events.NoteUpdatedHandler;
import com.velvilia.content.client.components.notes.events.NotesDeletedEvent;
import com.velvilia.content.client.components.notes.events.NotesDeletedHandler;
import com.velvilia.content.client.components.notes.events.NotesLoadedEvent;
import com.velvilia.content.client.components.planning.events.SpreadsReloadEvent;
import com.velvilia.content.client.components.planning.events.SpreadsReloadHandler;
import com.velvilia.content.client.events.DataLoadedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.notes.Note;
import com.smartgwt.client.data.RecordList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads, caches and filters notes for the grid it is given. Each instance reacts only to bus
 * events whose identifier equals its own, so several providers can share one event bus.
 */
public class NotesDataProvider {
	private NotesGrid grid;
	private RecordList notesRecords;
	/**
	 * The cache is static and keyed by document id, so notes fetched by one provider are reused by
	 * every other provider.
	 */
	private static Map<String, List<Note>> notesMap = new HashMap<String, List<Note>>();
	/**
	 * Static, so it holds the selection of whichever provider refreshed last; getCurrentNotes
	 * reads it.
	 */
	private static List<String> currentSelection;
	private List<String> providerSelection;
	private String eventIdentifier;
	/**
	 * The value "all" turns filtering off.
	 */
	private String lastStatusForFilter = "all";
	/**
	 * Null until showHideDescription is first called; null is treated as hidden.
	 */
	private Boolean descriptionVisible;

	public NotesDataProvider(NotesGrid grid, String eventIdentifier) {
		this.grid = grid;
		this.eventIdentifier = eventIdentifier;
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE,
				new DocumentChangeSelectionHandler() {
					@Override
					public void onChangeAppDocument(DocumentChangeSelectionEvent ev) {
						if (ev.getEventIdentifier().equals(eventIdentifier))
							loadData(ev.getDocuments());
					}
				});
		Services.getEventBus().addHandler(NoteAddedEvent.TYPE,
				new NoteAddedHandler() {
					@Override
					public void onNoteAddedEvent(NoteAddedEvent ev) {
						if (ev.getEventIdentifier().equals(eventIdentifier)) {
							addSingleRecord(ev.getNote());
						}

					}
				});

		Services.getEventBus().addHandler(NoteUpdatedEvent.TYPE,
				new NoteUpdatedHandler() {
					@Override
					public void onNoteUpdatedEvent(NoteUpdatedEvent ev) {
						if (ev.getEventIdentifier().equals(eventIdentifier))
							updateRecord(ev.getNote());

					}
				});

		Services.getEventBus().addHandler(NotesDeletedEvent.TYPE,
				new NotesDeletedHandler() {

					@Override
					public void onNoteDeleted(NotesDeletedEvent ev) {
						if (ev.getEventIdentifier().equals(eventIdentifier))
							deleteNotes(ev.getNotes());

					}
				});

		Services.getEventBus().addHandler(SpreadsReloadEvent.TYPE,
				new SpreadsReloadHandler() {

					@Override
					public void onSpreadsReloadEvent(SpreadsReloadEvent ev) {
						if (ev.getEventIdentifier().equals(eventIdentifier))
							onSpreadReloaded();

					}
				});
	}

	/**
	 * The cache must be cleared before refreshData, or every selected id would be found cached and
	 * nothing would be fetched again. Clearing it also empties the cache for every other provider.
	 */
	private void onSpreadReloaded() {
		createNotesMap();
		refreshData(providerSelection);
	}

	private static void createNotesMap() {
		notesMap = new HashMap<String, List<Note>>();

	}

	/**
	 * Updates selected record data with new Note.
	 * 
	 * @param note
	 */
	private void updateRecord(Note note) {
		// This changes the row selected in the grid; it does not search for the note by id. With
		// no selection, only the redraw and the filter run.
		NotesModel model = (NotesModel) grid.getSelectedRecord();
		if (model != null) {
			model.setTitle(SafeHtmlUtils.htmlEscape(note.getTitle()));
			model.setDescription(note.getDescription());
			model.setType(note.getType());
			model.setChangedRole(note.getChanged_role());
			model.setChangedState(note.getChanged_state());
		}
		grid.redraw();
		refreshGridWithFilter();
	}

	/**
	 * Delete list of Notes.
	 * 
	 * @param notes
	 *            Notes to delete
	 */
	private void deleteNotes(List<Note> notes) {
		// notesRecords stays null until the first load, so grid rows are removed only after that.
		if (null != notes && null != notesRecords) {
			deleteNotesRecords(notes);
		}
		deleteFromMap(notes);
		refreshGridWithFilter();
	}

	/**
	 * Deletes noted from notesMap list.
	 * 
	 * @param notes
	 */
	private void deleteFromMap(List<Note> notes) {
		// Notes are found through their parent document id; documents that are not cached are
		// skipped.
		for (Note deletedNote : notes) {
			List<Note> notesToDelete = notesMap.get(deletedNote.getParentIDs_document());
			if (notesToDelete == null)
				continue;
			for (int n = notesToDelete.size() - 1; n >= 0; n--) { // Have to
																	// start
																	// with end
																	// index,
																	// if start
																	// index
																	// changes
																	// for more
																	// then one
																	// deleted
																	// note, size
																	// of List
																	// changes
																	// and
																	// index
																	// doesn't
																	// work
																	// anymore
				if (deletedNote.getId().equals(notesToDelete.get(n).getId())) {
					notesToDelete.remove(n);
				}
			}
		}
	}

	/**
	 * Delete Notes from notesRecord list.
	 * 
	 * @param notes
	 */
	private void deleteNotesRecords(List<Note> notes) {
		for (int n = notesRecords.getLength() - 1; n >= 0; n--) {// Have to
																	// start
																	// with end
																	// index,
																	// if start
																	// index
																	// changes
																	// for more
																	// then one
																	// deleted
																	// note, size
																	// of List
																	// changes
																	// and
																	// index
																	// doesn't
																	// work
																	// anymore
			NotesModel record = (NotesModel) notesRecords.get(n);
			for (Note note : notes) {
				if (record.getNote().getId().equals(note.getId())) {
					notesRecords.removeAt(n);
				}
			}
		}
	}

	/**
	 * Adds new single record to notesRecords
	 * 
	 * @param note
	 *            Note to add
	 */
	private void addSingleRecord(Note note) {
		NotesModel model = noteToRecord(note);
		// For a document not yet cached, this creates an entry holding only this note. After that,
		// refreshData treats the document as loaded and does not ask the server for it.
		notesRecords.add(model);
		List<Note> list = notesMap.get(note.getParentIDs_document());
		if (list == null) {
			List<Note> newList = new ArrayList<Note>();
			newList.add(note);
			notesMap.put(note.getParentIDs_document(), newList);
		} else
			list.add(note);
		refreshGridWithFilter();
	}

	/**
	 * Loads Notes data for selected Documents.
	 * 
	 * @param documentsModels
	 *            Selected Documents
	 */
	private void loadData(List<DocumentsModel> documentsModels) {
		List<String> documentIds = new ArrayList<String>();
		for (DocumentsModel document : documentsModels) {
			documentIds.add(document.getId());
		}
		refreshData(documentIds);
	}

	/**
	 * Refreshes Notes data. Checks if data is present in cache for selected entities. If not loads data from
	 * server.
	 * 
	 * @param documentIds
	 *            List of Ids of selected Documents
	 */
	private void refreshData(List<String> documentIds) {
		// A null selection is ignored. This happens on a spread reload before any selection was
		// made. Both selections are stored before the async call, so the callback renders the
		// latest one.
		if (documentIds != null) {
			currentSelection = documentIds;
			providerSelection = documentIds;
			// Only uncached ids are requested. For example, with selection [A, B, C] and A cached,
			// the request is [B, C]. With an empty or fully cached selection, the grid is rebuilt
			// at once.
			List<String> idsToGet = new ArrayList<String>();
			for (String id : documentIds) {
				if (!notesMap.containsKey(id)) {
					idsToGet.add(id);
				}
			}
			if (idsToGet.isEmpty())
				dataLoaded(currentSelection);
			else
				loadDataFromServer(idsToGet);
		}
	}

	/**
	 * Loads data for Notes from server.
	 * 
	 * @param idsToGet
	 *            Ids of requested Documents
	 */
	private void loadDataFromServer(List<String> idsToGet) {
		Services.SERVICE.getNotes(ConstantsLib.SESSION_ID, idsToGet, "",
				new AsyncCallback<Map<String, List<Note>>>() {
					@Override
					public void onSuccess(Map<String, List<Note>> result) {
						// Server entries overwrite cached ones. A requested id that is missing
						// from the result stays uncached and is requested again on the next
						// refresh.
						for (Map.Entry<String, List<Note>> entry : result.entrySet()) {
							notesMap.put(entry.getKey(), entry.getValue());
						}
						// Uses the whole provider selection, not idsToGet, so cached and fetched
						// notes are shown together. If the selection changed during the call, the
						// newest selection is shown.
						dataLoaded(providerSelection);
					}

					@Override
					public void onFailure(Throwable caught) {
						// On failure the grid keeps its old data. Listeners get a failed NOTES
						// load and all masks are hidden.
						Services.getEventBus().fireEvent(
								new DataLoadedEvent(DataLoadedEvent.DataLoadedType.NOTES, false, eventIdentifier),
								NotesDataProvider.this);
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * Actions performed after data are loaded. Sends NotesLoadedEvent.
	 * 
	 * @param documentIds
	 */
	private void dataLoaded(List<String> documentIds) {
		// Notes are joined in selection order; ids with no cache entry add nothing.
		List<Note> notes = new ArrayList<Note>();
		for (String id : documentIds) {
			Collection<? extends Note> notesList = notesMap.get(id);
			if (notesList != null)
				notes.addAll(notesList);
		}
		// notesRecords keeps every note unfiltered; the grid only ever gets a filtered copy.
		notesRecords = notesToRecordLsit(notes);
		RecordList notesToDisplay = filterNotesByStatusAndType(lastStatusForFilter, notesRecords);
		grid.setData(notesToDisplay);
		Services.getEventBus().fireEvent(new NotesLoadedEvent(notes, eventIdentifier), NotesDataProvider.this);
		// The new records carry plain escaped titles, so the current description mode must be
		// applied again. This sets the grid data a second time.
		showHideDescription(descriptionVisible);
	}

	/**
	 * Returns Notes from cache for requested entity.
	 * 
	 * @param id
	 *            Id of requested entity
	 * @return List if Notes
	 */
	public static List<Note> getNotes(String id) {
		// Returns null for an uncached id. Otherwise it returns the cached list itself, so changes
		// to it change the cache.
		return notesMap.get(id);
	}

	/**
	 * Returns all Notes from cache for current selection.
	 * 
	 * @return List of Notes
	 */
	public static List<Note> getCurrentNotes() {
		// Reads the static selection, so the result follows the provider that refreshed last.
		List<Note> result = new ArrayList<Note>();
		for (String id : currentSelection) {
			List<Note> notes = getNotes(id);
			if (notes != null)
				result.addAll(notes);
		}
		return result;
	}

	/**
	 * Transforms list of Note to RecordList used by grid.
	 * 
	 * @param notes
	 *            List if Notes
	 * @return RecordList with Notes
	 */
	private RecordList notesToRecordLsit(List<Note> notes) {
		RecordList result = new RecordList();
		for (Note note : notes) {
			NotesModel model = noteToRecord(note);
			result.add(model);
		}
		return result;
	}

	/**
	 * Creates NotesModel for grid from Note
	 * 
	 * @param note
	 */
	private NotesModel noteToRecord(Note note) {
		// Numbers are stored as strings and the title is HTML-escaped. Status and changed state
		// both come from getChanged_state.
		NotesModel model = new NotesModel();
		model.setNote(note);
		model.setChangedOn(ClientUtils.getFormattedYMDHMSDate(note.getChanged_on(), true));
		model.setChangedRole(note.getChanged_role());
		model.setChangedUser(note.getChanged_user());
		model.setChangedState(note.getChanged_state());
		model.setCommentsShowTitle(Integer.toString(note.getCommentsShowTitles()));
		model.setCreatedOn(ClientUtils.getFormattedYMDHMSDate(note.getCreated_on(), true));
		model.setCreatedRole(note.getCreated_role());
		model.setCreatedUser(note.getCreated_user());
		model.setCustomerData1(note.getCustomerData1());
		model.setCustomerData2(note.getCustomerData2());
		model.setCustomerID(Integer.toString(note.getCustomerID()));
		model.setCustomerID2(Integer.toString(note.getCustomerID2()));
		model.setCustomerID3(Integer.toString(note.getCustomerID3()));
		model.setCustomerStringID(note.getCustomerStringID());
		model.setDescription(note.getDescription());
		model.setLastLogNew(note.getLastLog_new());
		model.setLastLogOld(note.getLastLog_old());
		model.setNoteId(note.getId());
		model.setParentX(Double.toString(note.getParentX()));
		model.setParentY(Double.toString(note.getParentY()));
		model.setResponsibleOn(note.getResponsible_on());
		model.setResponsibleRole(note.getResponsible_role());
		model.setResponsibleUser(note.getResponsible_user());
		model.setShowConnect(Integer.toString(note.getShowConnect()));
		model.setShowState(Integer.toString(note.getShowState()));
		model.setShowTitle(Integer.toString(note.getShowTitle()));
		model.setStatus(note.getChanged_state());
		model.setTitle(SafeHtmlUtils.htmlEscape(note.getTitle()));
		model.setType(note.getType());
		return model;
	}

	/**
	 * Filter notes by status and type.
	 * 
	 * @param statusOrType
	 *            Status or type used for filtering
	 */
	public void filterNotesByStatusAndType(String statusOrType) {
		// Remembered so that later refreshes and description toggles keep this filter.
		lastStatusForFilter = statusOrType;
		RecordList records = filterNotesByStatusAndType(statusOrType, notesRecords);
		grid.setData(records);
	}

	/**
	 * Refreshes grid after changes in data using last used filter.
	 */
	public void refreshGridWithFilter() {
		RecordList records = filterNotesByStatusAndType(lastStatusForFilter, notesRecords);
		grid.setData(records);
	}

	/**
	 * Returns RecordList of Notes filtered by status or type.
	 * 
	 * @param statusOrType
	 *            Status or type used for filtering
	 * @return RecordList of filtered notes
	 */
	private RecordList filterNotesByStatusAndType(String statusOrType, RecordList notesModels) {
		// Always builds a new list; notesModels itself is never changed.
		RecordList result = new RecordList();
		for (int i = 0; i < notesModels.getLength(); i++) {
			NotesModel model = (NotesModel) notesModels.get(i);
			Note note = model.getNote();
			if (statusOrType.equals("all")) {
				result.add(model);
			} else {
				if (isProperTypeNote(statusOrType, note)) {
					result.add(model);
				}
			}
		}
		return result;
	}

	/**
	 * Checks if Note is proper type
	 * 
	 * @param statusOrType
	 *            Status or type
	 * @param note
	 *            Note
	 * @return True if Note is proper type, otherwise False
	 */
	private boolean isProperTypeNote(String statusOrType, Note note) {
		return isHintNote(statusOrType, note) || isTodoNote(statusOrType, note) || isOKNote(statusOrType, note)
				|| isRequestNote(statusOrType, note);
	}

	// Status checking methods

	/**
	 * Checks if Note has proper Request status
	 * 
	 * @param statusOrType
	 * @param note
	 */
	private boolean isRequestNote(String statusOrType, Note note) {
		return statusOrType.equals("request") && note.getChanged_state().equals("request");
	}

	/**
	 * Checks if Note has proper OK status
	 * 
	 * @param statusOrType
	 * @param note
	 */
	private boolean isOKNote(String statusOrType, Note note) {
		return statusOrType.equals("okay") && note.getChanged_state().equals("okay");
	}

	/**
	 * Checks if Note has proper TODO status
	 * 
	 * @param statusOrType
	 * @param note
	 */
	private boolean isTodoNote(String statusOrType, Note note) {
		return statusOrType.equals("todo") && note.getChanged_state().equals("todo");
	}

	/**
	 * Checks if Note has proper Hint type
	 * 
	 * @param statusOrType
	 * @param note
	 */
	private boolean isHintNote(String statusOrType, Note note) {
		return statusOrType.equals("hint") && note.getType().equals("hint");
	}

	/**
	 * Shows or hides description which is stored in title, because grid can't generate expanding records.
	 * 
	 * @param descVisible
	 *            Iff true description is visible, otherwise false
	 */
	public void showHideDescription(Boolean descVisible) {
		descriptionVisible = descVisible;
		for (int i = 0; i < notesRecords.getLength(); i++) {
			NotesModel model = (NotesModel) notesRecords.get(i);
			Note note = model.getNote();
			String title;
			// Title and description are escaped before the tags are added, so only the tags added
			// here become markup.
			if (Boolean.TRUE.equals(descVisible)) {
				title = "<b>" + SafeHtmlUtils.htmlEscape(note.getTitle()) + "</b><br>"
						+ SafeHtmlUtils.htmlEscape(note.getDescription());
			} else {
				title = SafeHtmlUtils.htmlEscape(note.getTitle());
			}

			// Runs after escaping, so only real line breaks become tags. "a\r\nb" becomes
			// "a<br><br>b".
			title = title.replace("\n", "<br>").replace("\r", "<br>");
			model.setTitle(title);
		}
		RecordList records = filterNotesByStatusAndType(lastStatusForFilter, notesRecords);
		grid.setData(records);
	}
}
