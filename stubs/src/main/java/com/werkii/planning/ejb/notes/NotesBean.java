/* Stand-in (not the product's code): the notes of the documents; saved notes are kept in memory and read back. */
package com.werkii.planning.ejb.notes;

import com.werkii.server.ejb.xml.note.Comment;
import com.werkii.server.ejb.xml.note.Note;
import com.werkii.server.ejb.xml.note.ParentInfo;
import standin.planning.Hosts;
import standin.planning.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotesBean implements NotesLocal {

    private final Map<String, List<Note>> notesByDocument = new LinkedHashMap<>();

    public NotesBean() {
        for (Store.NoteSeed seed : Store.NOTES) {
            Note note = new Note(seed.id, 0);
            note.setId(seed.id);
            note.setTitle(seed.title);
            note.setType(seed.type);
            note.setStatus(seed.status);
            Comment comment = new Comment();
            comment.setPlain(seed.comment);
            note.setSingleComment(comment);
            ParentInfo ids = new ParentInfo();
            ids.setDocument(seed.documentId);
            ids.setSpread(seed.spread);
            ids.setPage(seed.page);
            note.setparentIDs(ids);
            ParentInfo uids = new ParentInfo();
            uids.setDocument(seed.documentId);
            uids.setSpread(seed.spread);
            uids.setPage(seed.page);
            note.setParentUIDs(uids);
            note.getReference().setType("pageindex"); // a seed note refers to its page by the page's id
            if (note.getChanged() != null) {
                note.getChanged().setState(seed.status); // the review state (todo, request, okay)
                note.getChanged().setuser(seed.user);
                note.getChanged().setOn(seed.on);
            }
            if (note.getCreated() != null) {
                note.getCreated().setuser(seed.user);
                note.getCreated().setOn(seed.on);
            }
            notes(seed.documentId).add(note);
        }
    }

    private List<Note> notes(String documentId) {
        return notesByDocument.computeIfAbsent(documentId, k -> new ArrayList<>());
    }

    @Override
    public synchronized List<Note> deleteNotes(String sessionId, List<Note> notes) {
        List<Note> deleted = new ArrayList<>();
        if (notes == null) {
            return deleted;
        }
        for (Note toDelete : notes) {
            for (List<Note> list : notesByDocument.values()) {
                for (Note note : new ArrayList<>(list)) {
                    if (note.getId() != null && note.getId().equals(toDelete.getId())) {
                        list.remove(note);
                        deleted.add(note);
                    }
                }
            }
        }
        return deleted;
    }

    @Override
    public synchronized List<Note> getNotesList(String sessionId, String documentId, String noteId) {
        List<Note> result = new ArrayList<>();
        for (Note note : notes(documentId)) {
            if (Store.isEmpty(noteId) || noteId.equals(note.getId())) {
                result.add(note);
            }
        }
        return result;
    }

    /** Adds the new notes (those without an id get one) and replaces the changed ones; returns them as stored. */
    @Override
    public synchronized List<Note> notesApplyChanges(String sessionId, String documentId, Note[] changed) {
        List<Note> result = new ArrayList<>();
        if (changed == null) {
            return result;
        }
        String user = Hosts.user(sessionId);
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); // raw, as the client parses it (ClientUtils.parseDate)
        List<Note> list = notes(documentId);
        for (Note note : changed) {
            if (note == null) {
                continue;
            }
            Note old = null;
            if ("-1".equals(note.getId())) { // the client's id of a new note
                note.setId(null);
            }
            if (!Store.isEmpty(note.getId())) {
                for (Note n : list) {
                    if (note.getId().equals(n.getId())) {
                        old = n;
                    }
                }
            } else {
                note.setId(String.valueOf(Store.nextId()));
            }
            if (old != null) {
                if (note.getCreated() != null && old.getCreated() != null && Store.isEmpty(note.getCreated().getUser())) {
                    note.getCreated().setuser(old.getCreated().getUser());
                    note.getCreated().setOn(old.getCreated().getOn());
                }
                list.set(list.indexOf(old), note);
            } else {
                if (note.getCreated() != null && Store.isEmpty(note.getCreated().getUser())) {
                    note.getCreated().setuser(user);
                }
                if (note.getCreated() != null && Store.isEmpty(note.getCreated().getOn())) {
                    note.getCreated().setOn(now);
                }
                list.add(note);
            }
            if (note.getChanged() != null) {
                note.getChanged().setuser(user);
                note.getChanged().setOn(now);
            }
            result.add(note);
        }
        return result;
    }
}
