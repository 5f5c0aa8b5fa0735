/*
 * Converts notes in both directions between the flat, serializable Note bean and the nested server
 * note type, copying fields one by one. Reading from the server flattens the reference box, the
 * first comment, the parent ID groups, the last log, and the created, changed and responsible
 * entries into plain fields. Writing back rebuilds those nested parts from the same fields. The
 * list methods apply the single-note conversions element by element and keep the order.
 */
package com.velvilia.content.shared.notes;

import com.werkii.server.ejb.xml.base.Fill;
import com.werkii.server.ejb.xml.note.Bbox;
import com.werkii.server.ejb.xml.note.Comment;
import com.werkii.server.ejb.xml.note.Log;
import com.werkii.server.ejb.xml.note.ParentInfo;
import com.werkii.server.ejb.xml.note.Reference;

import java.util.ArrayList;
import java.util.List;

public class NotesUtils {

	/**
	 * The reference and its bounding box are read without a null check, so a server note without
	 * them throws NullPointerException. The logs must also be non-null. Other nested parts are
	 * optional, and their Note fields stay null when absent.
	 */
	public static Note createNoteFromServerNote(
			com.werkii.server.ejb.xml.note.Note note) {
		Note newNote = new Note();
		newNote.setId(note.getId());
		newNote.setType(note.getType());
		newNote.setTitle(note.getTitle());
		newNote.setParentX(note.getParentX());
		newNote.setParentY(note.getParentY());
		newNote.setStatus(note.getStatus());
		newNote.setCustomerData1(note.getCustomerData1());
		newNote.setCustomerData2(note.getCustomerData2());
		newNote.setCustomerID(note.getCustomerID());
		newNote.setCustomerID2(note.getCustomerID2());
		newNote.setCustomerID3(note.getCustomerID3());
		// Only customerStringID and the log, created, changed and responsible strings go through
		// avoidNull; the other text fields may stay null.
		newNote.setCustomerStringID(avoidNull(note.getCustomerStringID()));
		newNote.setCommentsShowTitles(note.getCommentsShowTitles());
		newNote.setShowConnect(note.getShowConnect());
		newNote.setShowState(note.getShowState());
		newNote.setShowTitle(note.getShowTitle());
		newNote.setIDheight(note.getReference().getBbox().getHeight());
		newNote.setIDwidth(note.getReference().getBbox().getWidth());
		newNote.setIDx(note.getReference().getX());
		newNote.setIDy(note.getReference().getY());
		newNote.setReferenceType(note.getReference().getType());
		// Only the plain text of the first comment becomes the description. Further comments are
		// dropped, and with no comments the description stays null.
		if (null != note.getComments() && !note.getComments().isEmpty()) {
			newNote.setDescription(note.getComments().get(0).getPlain());
		}
		if (null != note.getParentIDs()) {
			newNote.setParentIDs_document(note.getParentIDs().getDocument());
			newNote.setParentIDs_frame(note.getParentIDs().getFrame());
			newNote.setParentIDs_group(note.getParentIDs().getGroup());
			newNote.setParentIDs_page(note.getParentIDs().getPage());
			newNote.setParentIDs_spread(note.getParentIDs().getSpread());
		}
		// The unique IDs also carry the layer and layer name, which the plain parent IDs lack.
		if (null != note.getParentUIDs()) {
			newNote.setParentUIDs_document(note.getParentUIDs().getDocument());
			newNote.setParentUIDs_frame(note.getParentUIDs().getFrame());
			newNote.setParentUIDs_group(note.getParentUIDs().getGroup());
			newNote.setParentUIDs_page(note.getParentUIDs().getPage());
			newNote.setParentUIDs_spread(note.getParentUIDs().getSpread());
			newNote.setParentUIDs_layer(note.getParentUIDs().getLayer());
			newNote.setParentUIDs_layerName(note.getParentUIDs().getLayerName());
		}
		// Only the last log entry is kept, as its new and old values; earlier entries are not
		// carried over.
		if (!note.getLogs().isEmpty()) {
			newNote.setLastLog_new(avoidNull(note.getLogs().lastElement().getNew()));
			newNote.setLastLog_old(avoidNull(note.getLogs().lastElement().getOld()));
		}
		// Changed is the only entry with a state, so it fills four fields where created and
		// responsible fill three.
		if (null != note.getChanged()) {
			newNote.setChanged_on(avoidNull(note.getChanged().getOn()));
			newNote.setChanged_role(avoidNull(note.getChanged().getRole()));
			newNote.setChanged_state(avoidNull(note.getChanged().getState()));
			newNote.setChanged_user(avoidNull(note.getChanged().getUser()));
		}
		if (null != note.getCreated()) {
			newNote.setCreated_on(avoidNull(note.getCreated().getOn()));
			newNote.setCreated_role(avoidNull(note.getCreated().getRole()));
			newNote.setCreated_user(avoidNull(note.getCreated().getUser()));
		}
		if (null != note.getResponsible()) {
			newNote.setResponsible_on(avoidNull(note.getResponsible().getOn()));
			newNote.setResponsible_role(avoidNull(note.getResponsible().getRole()));
			newNote.setResponsible_user(avoidNull(note.getResponsible().getUser()));
		}
		return newNote;
	}

	/**
	 * Nested parts are rebuilt from the flat fields, so data dropped when the Note was read, such
	 * as later comments or earlier logs, is not restored.
	 */
	public static com.werkii.server.ejb.xml.note.Note createServerNoteFromNote(Note note) {
		com.werkii.server.ejb.xml.note.Note newNote = new com.werkii.server.ejb.xml.note.Note(note.getId(), 0);
		newNote.setId(note.getId());
		newNote.setType(note.getType());
		newNote.setTitle(note.getTitle());
		newNote.setParentX(note.getParentX());
		newNote.setParentY(note.getParentY());
		newNote.setStatus(note.getStatus());
		newNote.setCustomerData1(note.getCustomerData1());
		newNote.setCustomerData2(note.getCustomerData2());
		newNote.setCustomerID(note.getCustomerID());
		newNote.setCustomerID2(note.getCustomerID2());
		newNote.setCustomerID3(note.getCustomerID3());
		newNote.setCustomerStringID(avoidNull(note.getCustomerStringID()));
		newNote.setCommentsShowTitles(note.getCommentsShowTitles());
		newNote.setShowConnect(note.getShowConnect());
		newNote.setShowState(note.getShowState());
		newNote.setShowTitle(note.getShowTitle());

		// The description goes back as a single comment, matching the first-comment read in the
		// other direction.
		newNote.setSingleComment(new Comment());
		newNote.getSingleComment().setPlain(note.getDescription());

		// pi1 carries the parent IDs and pi2 the parent unique IDs. Both are attached even when
		// every field is null.
		ParentInfo pi1 = new ParentInfo();
		ParentInfo pi2 = new ParentInfo();
		pi1.setFrame(note.getParentIDs_frame());
		pi1.setGroup(note.getParentIDs_group());
		pi1.setPage(note.getParentIDs_page());
		pi1.setSpread(note.getParentIDs_spread());
		pi1.setDocument(note.getParentIDs_document());
		pi2.setFrame(note.getParentUIDs_frame());
		pi2.setGroup(note.getParentUIDs_group());
		pi2.setPage(note.getParentUIDs_page());
		pi2.setSpread(note.getParentUIDs_spread());
		pi2.setDocument(note.getParentUIDs_document());
		pi2.setLayer(note.getParentUIDs_layer());
		pi2.setLayerName(note.getParentUIDs_layerName());
		newNote.setparentIDs(pi1);
		newNote.setParentUIDs(pi2);

		// The log, changed, created and responsible parts are filled only when the newly built
		// server note already holds them; this method creates none of them. On changed, only role
		// and state are written back, and on responsible only role and user.
		if (null != newNote.getLogs()) {
			Log l = new Log();
			l.setNew(note.getLastLog_new());
			l.setOld(note.getLastLog_old());
			newNote.getLogs().add(l);
		}
		if (null != newNote.getChanged()) {
			newNote.getChanged().setRole(note.getChanged_role());
			newNote.getChanged().setState(note.getChanged_state());
		}
		if (null != newNote.getCreated()) {
			newNote.getCreated().setOn(note.getCreated_on());
			newNote.getCreated().setuser(note.getCreated_user());
			newNote.getCreated().setRole(note.getCreated_role());
		}
		if (null != newNote.getResponsible()) {
			newNote.getResponsible().setRole(note.getResponsible_role());
			newNote.getResponsible().setuser(note.getResponsible_user());
		}
		// reference
		Reference reference = createNoteReference(note);
		newNote.setReference(reference);
		return newNote;
	}

	/**
	 * The UID string of the parent that matches the reference type is parsed as the uid. For
	 * example, type "group" with parentUIDs_group "42" gives uid 42, and any type other than page,
	 * group or frame falls back to the page UID. A null type or a non-integer UID throws
	 * NullPointerException or NumberFormatException.
	 */
	private static Reference createNoteReference(Note note) {
		Reference r = new Reference();
		// we get the reference type from the note itself
		if (note.getReferenceType().equals("page")) {
			r.setUid(Integer.parseInt(note.getParentUIDs_page()));
		} else if (note.getReferenceType().equals("group")) {
			r.setUid(Integer.parseInt(note.getParentUIDs_group()));
		} else if (note.getReferenceType().equals("frame")) {
			r.setUid(Integer.parseInt(note.getParentUIDs_frame()));
		} else {
			r.setUid(Integer.parseInt(note.getParentUIDs_page()));
		}
		r.setType(note.getReferenceType());
		// Coordinates and sizes are narrowed from double to float, and the box takes the same x
		// and y as the reference.
		r.setX((float) note.getIDx());
		r.setY((float) note.getIDy());

		Bbox b = new Bbox();
		b.setFillIndex(-1);
		b.setFill(new Fill());
		b.setX((float) note.getIDx());
		b.setY((float) note.getIDy());
		b.setWidth((float) note.getIDwidth());
		b.setHeight((float) note.getIDheight());
		r.setBbox(b);
		return r;
	}

	/**
	 * Each note is converted in order. A null list throws NullPointerException here, unlike the
	 * model conversion, which returns an empty list.
	 */
	public static List<Note> createNotesFromServerNotes(
			List<com.werkii.server.ejb.xml.note.Note> notes) {
		List<Note> result = new ArrayList<Note>();
		for (com.werkii.server.ejb.xml.note.Note note : notes) {
			Note newnote = createNoteFromServerNote(note);
			result.add(newnote);
		}
		return result;
	}

	public static List<com.werkii.server.ejb.xml.note.Note> createServerNotesFromNotes(
			List<Note> notes) {
		List<com.werkii.server.ejb.xml.note.Note> result = new ArrayList<com.werkii.server.ejb.xml.note.Note>();
		for (Note note : notes) {
			com.werkii.server.ejb.xml.note.Note newnote = createServerNoteFromNote(note);
			result.add(newnote);
		}
		return result;
	}
	
	private static String avoidNull(String input) {
		if (null == input) 
			return "";
		else
			return input;
	}

}
