/*
 * Grid record for one note: the Note object itself is stored under the "note" attribute, and each
 * display value is stored as a string attribute, read back by paired getters and setters. A getter
 * returns whatever its setter stored under the same key, or null when nothing was stored.
 * NotesGrid casts its records to this type to reach the note, its id and its document id.
 */
package com.velvilia.content.client.components.notes;

import com.velvilia.content.shared.notes.Note;
import com.smartgwt.client.widgets.grid.ListGridRecord;

public class NotesModel extends ListGridRecord {
    public void setNote(Note note) {
    	// The Note travels with the record, so grid actions can edit or delete it without a
    	// lookup.
    	setAttribute("note", note);
    }

    public Note getNote() {
        // The cast assumes only a Note is stored under "note"; the result is null when setNote was
        // never called.
        Note result = (Note)getAttributeAsObject("note");
        return result;
    }
    
    /**
     * No attribute of its own: the document id is read from the stored Note, so it always agrees
     * with getNote() and fails with a NullPointerException when no note was set.
     */
    public String getDocumentId() {
    	Note note = (Note)getAttributeAsObject("note");
    	return note.getParentIDs_document();
    }

    /**
     * The CHANGED_* attributes are independent strings; setting them does not touch the wrapped
     * Note, whose changed state NotesGrid sets directly.
     */
    public void setChangedOn(String value) {
        setAttribute("CHANGED_ON", value);
    }

    public String getChangedOn() {
        String result = getAttribute("CHANGED_ON");
        return result;
    }

    public void setChangedRole(String value) {
        setAttribute("CHANGED_ROLE", value);
    }

    public String getChangedRole() {
        String result = getAttribute("CHANGED_ROLE");
        return result;
    }

    public void setChangedState(String value) {
        setAttribute("CHANGED_STATE", value);
    }

    public String getChangedState() {
        String result = getAttribute("CHANGED_STATE");
        return result;
    }

    public void setChangedUser(String value) {
        setAttribute("CHANGED_USER", value);
    }

    public String getChangedUser() {
        String result = getAttribute("CHANGED_USER");
        return result;
    }

    public void setCommentsShowTitle(String value) {
        // Stored under the plural key "COMMENTS_SHOW_TITLES"; the getter reads the same key.
        setAttribute("COMMENTS_SHOW_TITLES", value);
    }

    public String getCommentsShowTitle() {
        String result = getAttribute("COMMENTS_SHOW_TITLES");
        return result;
    }

    public void setCreatedOn(String value) {
        // Unlike most keys here, this one and "description", "status" and "note" are not
        // upper-case; a caller reading the attribute directly must use this exact spelling.
        setAttribute("createdOn", value);
    }

    public String getCreatedOn() {
        String result = getAttribute("createdOn");
        return result;
    }

    public void setCreatedRole(String value) {
        setAttribute("CREATED_ROLE", value);
    }

    public String getCreatedRole() {
        String result = getAttribute("CREATED_ROLE");
        return result;
    }

    public void setCreatedUser(String value) {
        setAttribute("CREATED_USER", value);
    }

    public String getCreatedUser() {
        String result = getAttribute("CREATED_USER");
        return result;
    }

    /**
     * Customer attributes are plain strings; nothing here checks or converts them.
     */
    public void setCustomerData1(String value) {
        setAttribute("CUSTOMER_DATA1", value);
    }

    public String getCustomerData1() {
        String result = getAttribute("CUSTOMER_DATA1");
        return result;
    }

    public void setCustomerData2(String value) {
        setAttribute("CUSTOMER_DATA2", value);
    }

    public String getCustomerData2() {
        String result = getAttribute("CUSTOMER_DATA2");
        return result;
    }


    public void setCustomerID(String value) {
        setAttribute("CUSTOMER_ID", value);
    }

    public String getCustomerID() {
        String result = getAttribute("CUSTOMER_ID");
        return result;
    }

    public void setCustomerID2(String value) {
        setAttribute("CUSTOMER_ID2", value);
    }

    public String getCustomerID2() {
        String result = getAttribute("CUSTOMER_ID2") ;
        return result;
    }

    public void setCustomerID3(String value) {
        setAttribute("CUSTOMER_ID3", value);
    }

    public String getCustomerID3() {
        String result = getAttribute("CUSTOMER_ID3") ;
        return result;
    }

    public void setCustomerStringID(String value) {
        setAttribute("CUSTOMER_STRING_ID", value);
    }

    public String getCustomerStringID() {
        String result = getAttribute("CUSTOMER_STRING_ID");
        return result;
    }

    public void setDescription(String value) {
        setAttribute("description", value);
    }

    public String getDescription() {
        String result = getAttribute("description");
        return result;
    }

    /**
     * LAST_LOG_NEW and LAST_LOG_OLD are kept as two separate strings; neither setter updates the
     * other.
     */
    public void setLastLogNew(String value) {
        setAttribute("LAST_LOG_NEW", value);
    }

    public String getLastLogNew() {
        String result = getAttribute("LAST_LOG_NEW");
        return result;
    }

    public void setLastLogOld(String value) {
        setAttribute("LAST_LOG_OLD", value);
    }

    public String getLastLogOld() {
        String result = getAttribute("LAST_LOG_OLD");
        return result;
    }

    /**
     * Must be set on every record placed in NotesGrid: getRecordForNote calls equals on this value
     * and onGridSelectionChanged sends it in NotesGridSelectedEvent.
     */
    public void setNoteId(String value) {
        setAttribute("NOTE_ID", value);
    }

    public String getNoteId() {
        String result = getAttribute("NOTE_ID");
        return result;
    }

    /**
     * Coordinates are kept as strings; nothing in this class parses them.
     */
    public void setParentX(String value) {
        setAttribute("PARENT_X", value);
    }

    public String getParentX() {
        String result = getAttribute("PARENT_X");
        return result;
    }

    public void setParentY(String value) {
        setAttribute("PARENT_Y", value);
    }

    public String getParentY() {
        String result = getAttribute("PARENT_Y");
        return result;
    }

    public void setResponsibleOn(String value) {
        setAttribute("RESPONSIBLE_ON", value);
    }

    public String getResponsibleOn() {
        String result = getAttribute("RESPONSIBLE_ON");
        return result;
    }

    public void setResponsibleRole(String value) {
        setAttribute("RESPONSIBLE_ROLE", value);
    }

    public String getResponsibleRole() {
        String result = getAttribute("RESPONSIBLE_ROLE");
        return result;
    }

    public void setResponsibleUser(String value) {
        setAttribute("RESPONSIBLE_USER", value);
    }

    public String getResponsibleUser() {
        String result = getAttribute("RESPONSIBLE_USER");
        return result;
    }

    public void setShowConnect(String value) {
        setAttribute("SHOW_CONNECT", value);
    }

    public String getShowConnect() {
        String result = getAttribute("SHOW_CONNECT");
        return result;
    }

    /**
     * The SHOW_* values are held as strings, not booleans; no conversion happens here.
     */
    public void setShowState(String value) {
        setAttribute("SHOW_STATE", value);
    }

    public String getShowState() {
        String result = getAttribute("SHOW_STATE");
        return result;
    }

    public void setShowTitle(String value) {
        setAttribute("SHOW_TITLE", value);
    }

    public String getShowTitle() {
        String result = getAttribute("SHOW_TITLE");
        return result;
    }

    /**
     * This record attribute is separate from the status on the wrapped Note;
     * NotesGrid.setStatusNote changes only the Note's status, so this attribute keeps its old
     * value until it is set again.
     */
    public void setStatus(String value) {
        setAttribute("status", value);
    }

    public String getStatus() {
        String result = getAttribute("status");
        return result;
    }

    public void setTitle(String value) {
        setAttribute("TITLE", value);
    }

    public String getTitle() {
        String result = getAttribute("TITLE");
        return result;
    }

    public void setType(String value) {
        setAttribute("TYPE", value);
    }

    public String getType() {
        String result = getAttribute("TYPE");
        return result;
    }
}
