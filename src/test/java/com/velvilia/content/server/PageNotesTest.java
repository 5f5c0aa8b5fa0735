/*
 * Drives the note calls of ContentLibServiceImpl for document 101 under the demo session. A
 * pre-check decides which document may take notes. Two new page notes are saved, the first is
 * changed, and both are read back through getNotes by the ids that saveNote returned. Both are
 * then deleted in one call. Because notes are found by id and not by position, the test does not
 * depend on the order getNotes lists them in.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.notes.Note;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A review note on a page is stored with its status, changed, read back per document and deleted. */
public class PageNotesTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void noteOnPageIsStoredChangedAndDeleted() throws Exception {
        // The pre-check is expected to refuse document 102 and allow 101, which every later call
        // in this test uses.
        assertFalse("no note on a document open in InDesign", service.preCheckTreeElement("demo-session", "102", false));
        assertTrue(service.preCheckTreeElement("demo-session", "101", false));
        Note note = new Note();
        note.setId("-1"); // as the note editor sends a new note
        note.setReferenceType("page");
        note.setTitle("J25 check headline");
        note.setType("comment");
        note.setStatus("STATUS_NEW");
        note.setChanged_state("todo");
        note.setDescription("Headline is cut off");
        note.setParentIDs_document("101");
        note.setParentUIDs_document("101");
        note.setParentIDs_page("1");
        note.setParentUIDs_page("1");
        Note saved = service.saveNote("demo-session", "101", note);
        assertNotNull(saved.getId());
        note.setTitle("J25 second note");
        // The same Note object, still carrying id "-1", is saved again with only its title
        // changed; the test expects a second stored note with a distinct id, not an update of the
        // first.
        Note second = service.saveNote("demo-session", "101", note);
        assertFalse("a second new note gets its own id", saved.getId().equals(second.getId()));

        saved.setStatus("STATUS_CHANGED");
        saved.setChanged_state("okay");
        // The changed note is saved through the object the first saveNote returned, so it already
        // has its stored id.
        service.saveNote("demo-session", "101", saved);
        Note back = find(service.getNotes("demo-session", Arrays.asList("101"), "").get("101"), saved.getId());
        assertEquals("okay", back.getChanged_state());
        // The checks on the second note's title and on the first note's original title together
        // require the two saves to have stored two separate records.
        assertEquals("J25 second note", find(service.getNotes("demo-session", Arrays.asList("101"), "").get("101"), second.getId()).getTitle());
        assertEquals("J25 check headline", back.getTitle());
        assertEquals("1", back.getParentIDs_page());
        assertEquals("Headline is cut off", back.getDescription());

        // Both notes go in one call, and the returned collection must hold one entry per deleted
        // note, 2 here.
        assertEquals(2, service.deleteNotes("demo-session", Arrays.asList(back, second)).size());
        // After deletion the entry for document 101 must still be present as an empty list; a
        // missing key would fail with a NullPointerException instead.
        assertTrue(service.getNotes("demo-session", Arrays.asList("101"), saved.getId()).get("101").isEmpty());
    }

    /**
     * Linear search by id. The id must not be null, notes whose own id is null never match, and an
     * absent note fails with an AssertionError naming the id rather than a later
     * NullPointerException.
     */
    private static Note find(List<Note> notes, String id) {
        for (Note note : notes) {
            if (id.equals(note.getId())) {
                return note;
            }
        }
        throw new AssertionError("note " + id + " not stored");
    }
}
