package com.velvilia.content.shared.notes;

import java.io.Serializable;

/**
 * Serializable flat copy of a server note. The nested server sections (reference, bounding box,
 * parent infos, logs, change records) are spread into prefixed fields. NotesUtils converts in both
 * directions.
 */
public class Note implements Serializable {
	/**
	 * Changing this value makes previously serialized notes fail to deserialize.
	 */
	private static final long serialVersionUID = -5739567284387653L;
	private String id;
	private String type;
	private String title;
	private double parentX;
	private double parentY;
	private String status;
	// MARK: customer
	private int customerID;
	private int customerID2;
	private int customerID3;
	/**
	 * NotesUtils replaces null with an empty string in both directions, so notes produced there
	 * never hold null here.
	 */
	private String customerStringID;
	private String customerData1;
	private String customerData2;
	// MARK: visible comments attributes
	private int showTitle; // Do we show the title of the note on the canvas
	/**
	 * These int flags are copied unchanged in both directions, and no range is enforced here.
	 */
	private int showState;
	private int showConnect;
	private int commentsShowTitles;
	// MARK: creator/modifier/assignee
	private String created_user;
	private String created_role;
	private String created_on;
	private String changed_user;
	private String changed_role;
	private String changed_on;
	private String changed_state;
	private String responsible_user;
	private String responsible_role;
	private String responsible_on;
	// last log ("old" and new)
	private String lastLog_old;
	private String lastLog_new;
	// MARK: parent items
	private String parentIDs_page;
	private String parentIDs_spread;
	private String parentIDs_document;
	private String parentIDs_frame;
	private String parentIDs_group;
	/**
	 * When the note is converted back, the page, group or frame UID selected by referenceType goes
	 * through Integer.parseInt. It must therefore hold a decimal integer such as "42", or a
	 * NumberFormatException is thrown.
	 */
	private String parentUIDs_page;
	private String parentUIDs_spread;
	private String parentUIDs_document;
	private String parentUIDs_frame;
	private String parentUIDs_group;
	private String parentUIDs_layer;
	private String parentUIDs_layerName;
	// MARK: ID coordinates
	private double IDwidth;
	private double IDheight;
	private double IDx;
	private double IDy;
	/**
	 * Must be non-null before createServerNoteFromNote, which calls equals on it. The values
	 * "page", "group" and "frame" pick the matching parent UID, and any other value falls back to
	 * the page UID.
	 */
	private String referenceType;
	/**
	 * Holds the plain text of the first server comment only, and stays null when there are none.
	 * Converting back writes it as the single comment.
	 */
	private String description;

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the referenceType
	 */
	public String getReferenceType() {
		return referenceType;
	}

	/**
	 * @param referenceType
	 *            the referenceType to set
	 */
	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}

	/**
	 * @return the iDwidth
	 */
	public double getIDwidth() {
		return IDwidth;
	}

	/**
	 * @param iDwidth
	 *            the iDwidth to set
	 */
	public void setIDwidth(double iDwidth) {
		IDwidth = iDwidth;
	}

	/**
	 * @return the iDheight
	 */
	public double getIDheight() {
		return IDheight;
	}

	/**
	 * @param iDheight
	 *            the iDheight to set
	 */
	public void setIDheight(double iDheight) {
		IDheight = iDheight;
	}

	/**
	 * @return the iDx
	 */
	public double getIDx() {
		return IDx;
	}

	/**
	 * @param iDx
	 *            the iDx to set
	 */
	public void setIDx(double iDx) {
		IDx = iDx;
	}

	/**
	 * @return the iDy
	 */
	public double getIDy() {
		return IDy;
	}

	/**
	 * @param iDy
	 *            the iDy to set
	 */
	public void setIDy(double iDy) {
		IDy = iDy;
	}

	/**
	 * @return the parentIDs_page
	 */
	public String getParentIDs_page() {
		return parentIDs_page;
	}

	/**
	 * @param parentIDs_page
	 *            the parentIDs_page to set
	 */
	public void setParentIDs_page(String parentIDs_page) {
		this.parentIDs_page = parentIDs_page;
	}

	/**
	 * @return the parentIDs_spread
	 */
	public String getParentIDs_spread() {
		return parentIDs_spread;
	}

	/**
	 * @param parentIDs_spread
	 *            the parentIDs_spread to set
	 */
	public void setParentIDs_spread(String parentIDs_spread) {
		this.parentIDs_spread = parentIDs_spread;
	}

	/**
	 * @return the parentIDs_document
	 */
	public String getParentIDs_document() {
		return parentIDs_document;
	}

	/**
	 * @param parentIDs_document
	 *            the parentIDs_document to set
	 */
	public void setParentIDs_document(String parentIDs_document) {
		this.parentIDs_document = parentIDs_document;
	}

	/**
	 * @return the parentIDs_frame
	 */
	public String getParentIDs_frame() {
		return parentIDs_frame;
	}

	/**
	 * @param parentIDs_frame
	 *            the parentIDs_frame to set
	 */
	public void setParentIDs_frame(String parentIDs_frame) {
		this.parentIDs_frame = parentIDs_frame;
	}

	/**
	 * @return the parentIDs_group
	 */
	public String getParentIDs_group() {
		return parentIDs_group;
	}

	/**
	 * @param parentIDs_group
	 *            the parentIDs_group to set
	 */
	public void setParentIDs_group(String parentIDs_group) {
		this.parentIDs_group = parentIDs_group;
	}

	/**
	 * @return the parentUIDs_page
	 */
	public String getParentUIDs_page() {
		return parentUIDs_page;
	}

	/**
	 * @param parentUIDs_page
	 *            the parentUIDs_page to set
	 */
	public void setParentUIDs_page(String parentUIDs_page) {
		this.parentUIDs_page = parentUIDs_page;
	}

	/**
	 * @return the parentUIDs_spread
	 */
	public String getParentUIDs_spread() {
		return parentUIDs_spread;
	}

	/**
	 * @param parentUIDs_spread
	 *            the parentUIDs_spread to set
	 */
	public void setParentUIDs_spread(String parentUIDs_spread) {
		this.parentUIDs_spread = parentUIDs_spread;
	}

	/**
	 * @return the parentUIDs_document
	 */
	public String getParentUIDs_document() {
		return parentUIDs_document;
	}

	/**
	 * @param parentUIDs_document
	 *            the parentUIDs_document to set
	 */
	public void setParentUIDs_document(String parentUIDs_document) {
		this.parentUIDs_document = parentUIDs_document;
	}

	/**
	 * @return the parentUIDs_frame
	 */
	public String getParentUIDs_frame() {
		return parentUIDs_frame;
	}

	/**
	 * @param parentUIDs_frame
	 *            the parentUIDs_frame to set
	 */
	public void setParentUIDs_frame(String parentUIDs_frame) {
		this.parentUIDs_frame = parentUIDs_frame;
	}

	/**
	 * @return the parentUIDs_group
	 */
	public String getParentUIDs_group() {
		return parentUIDs_group;
	}

	/**
	 * @param parentUIDs_group
	 *            the parentUIDs_group to set
	 */
	public void setParentUIDs_group(String parentUIDs_group) {
		this.parentUIDs_group = parentUIDs_group;
	}

	/**
	 * @return the parentUIDs_layer
	 */
	public String getParentUIDs_layer() {
		return parentUIDs_layer;
	}

	/**
	 * @param parentUIDs_layer
	 *            the parentUIDs_layer to set
	 */
	public void setParentUIDs_layer(String parentUIDs_layer) {
		this.parentUIDs_layer = parentUIDs_layer;
	}

	/**
	 * @return the parentUIDs_layerName
	 */
	public String getParentUIDs_layerName() {
		return parentUIDs_layerName;
	}

	/**
	 * @param parentUIDs_layerName
	 *            the parentUIDs_layerName to set
	 */
	public void setParentUIDs_layerName(String parentUIDs_layerName) {
		this.parentUIDs_layerName = parentUIDs_layerName;
	}

	/**
	 * @return the created_user
	 */
	public String getCreated_user() {
		return created_user;
	}

	/**
	 * @param created_user
	 *            the created_user to set
	 */
	public void setCreated_user(String created_user) {
		this.created_user = created_user;
	}

	/**
	 * @return the created_role
	 */
	public String getCreated_role() {
		return created_role;
	}

	/**
	 * @param created_role
	 *            the created_role to set
	 */
	public void setCreated_role(String created_role) {
		this.created_role = created_role;
	}

	/**
	 * @return the created_on
	 */
	public String getCreated_on() {
		return created_on;
	}

	/**
	 * @param created_on
	 *            the created_on to set
	 */
	public void setCreated_on(String created_on) {
		this.created_on = created_on;
	}

	/**
	 * @return the changed_user
	 */
	public String getChanged_user() {
		return changed_user;
	}

	/**
	 * @param changed_user
	 *            the changed_user to set
	 */
	public void setChanged_user(String changed_user) {
		this.changed_user = changed_user;
	}

	/**
	 * @return the changed_role
	 */
	public String getChanged_role() {
		return changed_role;
	}

	/**
	 * @param changed_role
	 *            the changed_role to set
	 */
	public void setChanged_role(String changed_role) {
		this.changed_role = changed_role;
	}

	/**
	 * @return the changed_on
	 */
	public String getChanged_on() {
		return changed_on;
	}

	/**
	 * @param changed_on
	 *            the changed_on to set
	 */
	public void setChanged_on(String changed_on) {
		this.changed_on = changed_on;
	}

	/**
	 * @return the changed_state
	 */
	public String getChanged_state() {
		return changed_state;
	}

	/**
	 * @param changed_state
	 *            the changed_state to set
	 */
	public void setChanged_state(String changed_state) {
		this.changed_state = changed_state;
	}

	/**
	 * @return the responsible_user
	 */
	public String getResponsible_user() {
		return responsible_user;
	}

	/**
	 * @param responsible_user
	 *            the responsible_user to set
	 */
	public void setResponsible_user(String responsible_user) {
		this.responsible_user = responsible_user;
	}

	/**
	 * @return the responsible_role
	 */
	public String getResponsible_role() {
		return responsible_role;
	}

	/**
	 * @param responsible_role
	 *            the responsible_role to set
	 */
	public void setResponsible_role(String responsible_role) {
		this.responsible_role = responsible_role;
	}

	/**
	 * @return the responsible_on
	 */
	public String getResponsible_on() {
		return responsible_on;
	}

	/**
	 * @param responsible_on
	 *            the responsible_on to set
	 */
	public void setResponsible_on(String responsible_on) {
		this.responsible_on = responsible_on;
	}

	/**
	 * @return the lastLog_old
	 */
	public String getLastLog_old() {
		return lastLog_old;
	}

	/**
	 * @param lastLog_old
	 *            the lastLog_old to set
	 */
	public void setLastLog_old(String lastLog_old) {
		this.lastLog_old = lastLog_old;
	}

	/**
	 * @return the lastLog_new
	 */
	public String getLastLog_new() {
		return lastLog_new;
	}

	/**
	 * @param lastLog_new
	 *            the lastLog_new to set
	 */
	public void setLastLog_new(String lastLog_new) {
		this.lastLog_new = lastLog_new;
	}

	/**
	 * @return the customerID
	 */
	public int getCustomerID() {
		return customerID;
	}

	/**
	 * @param customerID
	 *            the customerID to set
	 */
	public void setCustomerID(int customerID) {
		this.customerID = customerID;
	}

	/**
	 * @return the customerID2
	 */
	public int getCustomerID2() {
		return customerID2;
	}

	/**
	 * @param customerID2
	 *            the customerID2 to set
	 */
	public void setCustomerID2(int customerID2) {
		this.customerID2 = customerID2;
	}

	/**
	 * @return the customerID3
	 */
	public int getCustomerID3() {
		return customerID3;
	}

	/**
	 * @param customerID3
	 *            the customerID3 to set
	 */
	public void setCustomerID3(int customerID3) {
		this.customerID3 = customerID3;
	}

	/**
	 * @return the customerStringID
	 */
	public String getCustomerStringID() {
		return customerStringID;
	}

	/**
	 * @param customerStringID
	 *            the customerStringID to set
	 */
	public void setCustomerStringID(String customerStringID) {
		this.customerStringID = customerStringID;
	}

	/**
	 * @return the customerData1
	 */
	public String getCustomerData1() {
		return customerData1;
	}

	/**
	 * @param customerData1
	 *            the customerData1 to set
	 */
	public void setCustomerData1(String customerData1) {
		this.customerData1 = customerData1;
	}

	/**
	 * @return the customerData2
	 */
	public String getCustomerData2() {
		return customerData2;
	}

	/**
	 * @param customerData2
	 *            the customerData2 to set
	 */
	public void setCustomerData2(String customerData2) {
		this.customerData2 = customerData2;
	}

	/**
	 * @return the showTitle
	 */
	public int getShowTitle() {
		return showTitle;
	}

	/**
	 * @param showTitle
	 *            the showTitle to set
	 */
	public void setShowTitle(int showTitle) {
		this.showTitle = showTitle;
	}

	/**
	 * @return the showState
	 */
	public int getShowState() {
		return showState;
	}

	/**
	 * @param showState
	 *            the showState to set
	 */
	public void setShowState(int showState) {
		this.showState = showState;
	}

	/**
	 * @return the showConnect
	 */
	public int getShowConnect() {
		return showConnect;
	}

	/**
	 * @param showConnect
	 *            the showConnect to set
	 */
	public void setShowConnect(int showConnect) {
		this.showConnect = showConnect;
	}

	/**
	 * @return the commentsShowTitles
	 */
	public int getCommentsShowTitles() {
		return commentsShowTitles;
	}

	/**
	 * @param commentsShowTitles
	 *            the commentsShowTitles to set
	 */
	public void setCommentsShowTitles(int commentsShowTitles) {
		this.commentsShowTitles = commentsShowTitles;
	}

	/**
	 * @return always a blank string
	 */
	public String getCommentPlain() {
		return "";
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the parentX
	 */
	public double getParentX() {
		return parentX;
	}

	/**
	 * @param parentX
	 *            the x to set
	 */
	public void setParentX(double parentX) {
		this.parentX = parentX;
	}

	/**
	 * @return the parentY
	 */
	public double getParentY() {
		return parentY;
	}

	/**
	 * @param parentY
	 *            the y to set
	 */
	public void setParentY(double parentY) {
		this.parentY = parentY;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

}
