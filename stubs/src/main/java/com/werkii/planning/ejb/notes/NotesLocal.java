/* Stand-in (not the product's code): The local interface of document notes of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.notes;

import com.werkii.server.ejb.xml.note.Note;

import java.util.List;

public interface NotesLocal {

    List<Note> deleteNotes(String sessionId, List<Note> notes);

    List<Note> getNotesList(String sessionId, String documentId, String noteId);

    List<Note> notesApplyChanges(String sessionId, String documentId, Note[] notes);
}
