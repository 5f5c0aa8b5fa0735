/*
 * Stand-in (not the product's code): a note on an InDesign document (the notes XML model): where it
 * sits, what it refers to, its comments, its change log and who created, changed and is responsible.
 */
package com.werkii.server.ejb.xml.note;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Note implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String title;
    private String status;
    private double parentX;
    private double parentY;
    private String customerData1;
    private String customerData2;
    private int customerID;
    private int customerID2;
    private int customerID3;
    private String customerStringID;
    private int commentsShowTitles;
    private int showConnect;
    private int showState;
    private int showTitle;
    private ParentInfo parentIDs;
    private ParentInfo parentUIDs;
    private Reference reference;
    private List<Comment> comments = new ArrayList<>();
    private Vector<Log> logs = new Vector<>();
    private Stamp created = new Stamp();
    private Stamp changed = new Stamp();
    private Stamp responsible = new Stamp();

    public Note() {
        this.reference = new Reference();
    }

    /** A new note with the id, referring to the page item of the uid. */
    public Note(String id, int uid) {
        this.id = id;
        this.reference = new Reference();
        this.reference.setUid(uid);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getParentX() {
        return parentX;
    }

    public void setParentX(double parentX) {
        this.parentX = parentX;
    }

    public double getParentY() {
        return parentY;
    }

    public void setParentY(double parentY) {
        this.parentY = parentY;
    }

    public String getCustomerData1() {
        return customerData1;
    }

    public void setCustomerData1(String customerData1) {
        this.customerData1 = customerData1;
    }

    public String getCustomerData2() {
        return customerData2;
    }

    public void setCustomerData2(String customerData2) {
        this.customerData2 = customerData2;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public int getCustomerID2() {
        return customerID2;
    }

    public void setCustomerID2(int customerID2) {
        this.customerID2 = customerID2;
    }

    public int getCustomerID3() {
        return customerID3;
    }

    public void setCustomerID3(int customerID3) {
        this.customerID3 = customerID3;
    }

    public String getCustomerStringID() {
        return customerStringID;
    }

    public void setCustomerStringID(String customerStringID) {
        this.customerStringID = customerStringID;
    }

    public int getCommentsShowTitles() {
        return commentsShowTitles;
    }

    public void setCommentsShowTitles(int commentsShowTitles) {
        this.commentsShowTitles = commentsShowTitles;
    }

    public int getShowConnect() {
        return showConnect;
    }

    public void setShowConnect(int showConnect) {
        this.showConnect = showConnect;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public ParentInfo getParentIDs() {
        return parentIDs;
    }

    public void setparentIDs(ParentInfo parentIDs) {
        this.parentIDs = parentIDs;
    }

    public ParentInfo getParentUIDs() {
        return parentUIDs;
    }

    public void setParentUIDs(ParentInfo parentUIDs) {
        this.parentUIDs = parentUIDs;
    }

    public Reference getReference() {
        return reference;
    }

    public void setReference(Reference reference) {
        this.reference = reference;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /** The note's first comment (null if it has none). */
    public Comment getSingleComment() {
        return comments.isEmpty() ? null : comments.get(0);
    }

    /** Makes the comment the note's only comment. */
    public void setSingleComment(Comment comment) {
        comments = new ArrayList<>();
        if (comment != null) {
            comments.add(comment);
        }
    }

    public Vector<Log> getLogs() {
        return logs;
    }

    public Stamp getCreated() {
        return created;
    }

    public Stamp getChanged() {
        return changed;
    }

    public Stamp getResponsible() {
        return responsible;
    }
}
