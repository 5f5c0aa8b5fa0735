package com.velvilia.content.shared.products;

import java.io.Serializable;

/**
 * The Class Product.
 */
public class Product implements Serializable {
	
	/**
	 * Keep this value fixed while the serialized form must stay compatible; Java refuses to
	 * deserialize a stream whose UID differs.
	 */
	private static final long serialVersionUID = -8961475173873741641L;

	/**
	 * id1, id2, id3 and stringID are concatenated, in that order, into the key that
	 * ProductsUtils.setSelection looks up in a selection, so changing what they hold changes which
	 * products count as planned.
	 */
	private String id1 = null;
	
	private String id2 = null;
	
	private String id3 = null;
	
	private String stringID = null;
	
	private String parentStringID = null;
	
	private String pos = null;
	
	private String classID = null;
	
	private String icon = null;
	
	private String new_icon = null;
	
	private String label = null;
	
	private String label2 = null;
	
	private String forceDelete = null;
	
	private String panelStatementID = null;
	
	private String docID = null;
	
	private String masterPage = null;
	
	private String gridName = null;
	
	private String gridElementName = null;
	
	private String gridID = null;
	
	private String gridElementID = null;
	
	private String pageitemID = null;
	
	private String pageitemName = null;
	
	/**
	 * These defaults only hold for products built directly. ProductsUtils.getProduct overwrites
	 * every field except isInPlanning with whatever the tree element returns, null included, and
	 * always sets isOpen to false.
	 */
	private String treeTable = "0";
	
	private boolean isBranch = true;
	
	/**
	 * treeTable, selected and level carry flags and numbers as text, defaulting to "0", "false"
	 * and "0".
	 */
	private String selected = "false";
	
	private String level = "0";
	
	/**
	 * Unlike the id and label fields above, which start as null, these start as empty strings.
	 */
	private String tableName = "" ;
	
	private String importID = "" ;
	
	/**
	 * Never taken from the source element; getProduct always resets it to false.
	 */
	private boolean isOpen = false ;
	
	private String newValue = "";
	
	private String oldValue = "";
	
	private String changesDescription = "";
	
	private String image_url = "";
	
	private String type = "";
	
	private String path = "";
	
	// "true"/"false" as set by ProductsUtils.setSelection
	private String isInPlanning;

	/**
	 * @return the id1
	 */
	public String getId1() {
		return id1;
	}

	/**
	 * @param id1 the id1 to set
	 */
	public void setId1(String id1) {
		this.id1 = id1;
	}

	/**
	 * @return the id2
	 */
	public String getId2() {
		return id2;
	}

	/**
	 * @param id2 the id2 to set
	 */
	public void setId2(String id2) {
		this.id2 = id2;
	}

	/**
	 * @return the id3
	 */
	public String getId3() {
		return id3;
	}

	/**
	 * @param id3 the id3 to set
	 */
	public void setId3(String id3) {
		this.id3 = id3;
	}

	/**
	 * @return the stringID
	 */
	public String getStringID() {
		return stringID;
	}

	/**
	 * @param stringID the stringID to set
	 */
	public void setStringID(String stringID) {
		this.stringID = stringID;
	}

	/**
	 * @return the parentStringID
	 */
	public String getParentStringID() {
		return parentStringID;
	}

	/**
	 * @param parentStringID the parentStringID to set
	 */
	public void setParentStringID(String parentStringID) {
		this.parentStringID = parentStringID;
	}

	/**
	 * @return the pos
	 */
	public String getPos() {
		return pos;
	}

	/**
	 * @param pos the pos to set
	 */
	public void setPos(String pos) {
		this.pos = pos;
	}

	/**
	 * @return the classID
	 */
	public String getClassID() {
		return classID;
	}

	/**
	 * @param classID the classID to set
	 */
	public void setClassID(String classID) {
		this.classID = classID;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @param icon the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @return the new_icon
	 */
	public String getNew_icon() {
		return new_icon;
	}

	/**
	 * @param new_icon the new_icon to set
	 */
	public void setNew_icon(String new_icon) {
		this.new_icon = new_icon;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the label2
	 */
	public String getLabel2() {
		return label2;
	}

	/**
	 * @param label2 the label2 to set
	 */
	public void setLabel2(String label2) {
		this.label2 = label2;
	}

	/**
	 * @return the forceDelete
	 */
	public String getForceDelete() {
		return forceDelete;
	}

	/**
	 * @param forceDelete the forceDelete to set
	 */
	public void setForceDelete(String forceDelete) {
		this.forceDelete = forceDelete;
	}

	/**
	 * @return the panelStatementID
	 */
	public String getPanelStatementID() {
		return panelStatementID;
	}

	/**
	 * @param panelStatementID the panelStatementID to set
	 */
	public void setPanelStatementID(String panelStatementID) {
		this.panelStatementID = panelStatementID;
	}

	/**
	 * @return the docID
	 */
	public String getDocID() {
		return docID;
	}

	/**
	 * @param docID the docID to set
	 */
	public void setDocID(String docID) {
		this.docID = docID;
	}

	/**
	 * @return the masterPage
	 */
	public String getMasterPage() {
		return masterPage;
	}

	/**
	 * @param masterPage the masterPage to set
	 */
	public void setMasterPage(String masterPage) {
		this.masterPage = masterPage;
	}

	/**
	 * @return the gridName
	 */
	public String getGridName() {
		return gridName;
	}

	/**
	 * @param gridName the gridName to set
	 */
	public void setGridName(String gridName) {
		this.gridName = gridName;
	}

	/**
	 * @return the gridElementName
	 */
	public String getGridElementName() {
		return gridElementName;
	}

	/**
	 * @param gridElementName the gridElementName to set
	 */
	public void setGridElementName(String gridElementName) {
		this.gridElementName = gridElementName;
	}

	/**
	 * @return the gridID
	 */
	public String getGridID() {
		return gridID;
	}

	/**
	 * @param gridID the gridID to set
	 */
	public void setGridID(String gridID) {
		this.gridID = gridID;
	}

	/**
	 * @return the gridElementID
	 */
	public String getGridElementID() {
		return gridElementID;
	}

	/**
	 * @param gridElementID the gridElementID to set
	 */
	public void setGridElementID(String gridElementID) {
		this.gridElementID = gridElementID;
	}

	/**
	 * @return the pageitemID
	 */
	public String getPageitemID() {
		return pageitemID;
	}

	/**
	 * @param pageitemID the pageitemID to set
	 */
	public void setPageitemID(String pageitemID) {
		this.pageitemID = pageitemID;
	}

	/**
	 * @return the pageitemName
	 */
	public String getPageitemName() {
		return pageitemName;
	}

	/**
	 * @param pageitemName the pageitemName to set
	 */
	public void setPageitemName(String pageitemName) {
		this.pageitemName = pageitemName;
	}

	/**
	 * @return the treeTable
	 */
	public String getTreeTable() {
		return treeTable;
	}

	/**
	 * @param treeTable the treeTable to set
	 */
	public void setTreeTable(String treeTable) {
		this.treeTable = treeTable;
	}

	/**
	 * @return the isBranch
	 */
	public boolean isBranch() {
		// Bean-style boolean getter without a "get" prefix, so introspection sees a property named
		// "branch", not "isBranch".
		return isBranch;
	}

	/**
	 * @param isBranch the isBranch to set
	 */
	public void setBranch(boolean isBranch) {
		this.isBranch = isBranch;
	}

	/**
	 * @return the selected
	 */
	public String getSelected() {
		return selected;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(String selected) {
		this.selected = selected;
	}

	/**
	 * @return the level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * @return the importID
	 */
	public String getImportID() {
		return importID;
	}

	/**
	 * @param importID the importID to set
	 */
	public void setImportID(String importID) {
		this.importID = importID;
	}

	/**
	 * @return the isOpen
	 */
	public boolean isOpen() {
		// As with isBranch, introspection sees this as a property named "open".
		return isOpen;
	}

	/**
	 * @param isOpen the isOpen to set
	 */
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	/**
	 * @return the changesDescription
	 */
	public String getChangesDescription() {
		return changesDescription;
	}

	/**
	 * @param changesDescription the changesDescription to set
	 */
	public void setChangesDescription(String changesDescription) {
		this.changesDescription = changesDescription;
	}

	/**
	 * @return the image_url
	 */
	public String getImage_url() {
		return image_url;
	}

	/**
	 * @param image_url the image_url to set
	 */
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns null until ProductsUtils.setSelection has run on this product, because the field has
	 * no initializer and getProduct does not copy it.
	 */
	public String getIsInPlanning() {
		return isInPlanning;
	}

	public void setIsInPlanning(String isInPlanning) {
		this.isInPlanning = isInPlanning;
	}

}
