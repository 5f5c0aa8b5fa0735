package com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets;

import com.velvilia.content.client.components.livetree.LiveTreeNode;
import com.velvilia.content.client.dynamicgui.components.complexwizard.helpers.ComplexWizardHelpers;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;

/**
 * Node model, taking into account that everything which is already in object
 * {@link LinkedBucketInfo} is kept there, other values are kept in ListGrid
 * record.
 * <p/>
 */
public class LinkedBucketsNode extends LiveTreeNode implements ComplexWizardHelpers {
	/**
	 * Flag is node may represent {@link #isRootEntity} or bucket, properly
	 * updated in both constructors.
	 */
	private boolean isRootEntity;

	/**
	 * Provides information if tree element has been saved or not. When we
	 * click on check box then value is not assigned in database in one step,
	 * need inform user on client side that object will assigned.
	 */
	private boolean saved = true;

    /**
     * Information whether the node state is saved on server.
     */
    private boolean savedOnServer = true;

	/**
	 * Empty constructor node.
	 * 
	 */
	public LinkedBucketsNode() {
		// Leaves isRootEntity false and sets no object or attributes.
		super();
	}

	/**
	 * Constructor node related with information about bucket {@link #isRootEntity} = false.
	 * 
	 * @param id
	 *            Node identifier
	 * @param parentID
	 *            ID Parent node identifier
	 * @param data
	 *            Information about linked bucket
	 */
	public LinkedBucketsNode(String id, String parentID, LinkedBucketInfo data) {
		super();
        // data and data.getBucket() must not be null. The info is kept as the node object, and its
        // selected, new and deleted flags are copied into record attributes.
        isRootEntity = false;
		setParentNodeId(parentID);
		setNodeId(id);
		setLabel(data.getBucket().getLabel());
		setObject(data);
		setUsed(data.isSelected());
		setIsNew(data.isNew());
		setIsDeleted(data.isDeleted());
	}

	/**
	 * Constructor node related with information about root entity
	 * - {@link #isRootEntity} = true.
	 * 
	 * @param id
	 *            Node identifier
	 * @param parentID
	 *            ID Parent node identifier
	 * @param entityLabel
	 *            Label
	 * @param entityIdentifier
	 *            Entity identifier
	 */
	public LinkedBucketsNode(String id, String parentID, String entityLabel, String entityIdentifier) {
		super();
        // Root-entity node: it holds no LinkedBucketInfo object and sets no "used", "new" or
        // "deleted" attributes, only the entity identifier.
        isRootEntity = true;
		setParentNodeId(parentID);
		setNodeId(id);
		setLabel(entityLabel);
		setEntityIdentifier(entityIdentifier);
	}

	@Override
	public void setIsDeleted(boolean deleted) {
		setAttribute("deleted", deleted);
	}

	/**
	 * @return Has the tree element been deleted?
	 */
	public boolean isDeleted() {
		return getAttributeAsBoolean("deleted");
	}

	private void setIsNew(boolean newNode) {
		setAttribute("new", newNode);
	}

	@Override
	public boolean isNew() {
		return getAttributeAsBoolean("new");
	}

	/**
	 * Set attribute entityIdentifier for this tree node.
	 * 
	 * @param entityIdentifier
	 *            Value that will set for attribute entityIdentifier on this
	 *            tree node
	 */
	private void setEntityIdentifier(String entityIdentifier) {
		setAttribute("entityIdentifier", entityIdentifier);
	}

	/**
	 * @return Current value of entityIdentifier attribute for this node.
	 */
	public String getEntityIdentifier() {
		return getAttribute("entityIdentifier");
	}

	/**
	 * Set selected property for this tree node.
	 * 
	 * @param selected
	 *            Informs about whether tree node is selected or not
	 */
	@Override
	public void setUsed(boolean selected) {
		// Unlike LinkedKeyValuesModel, this sets only the record attribute and leaves the stored
		// LinkedBucketInfo unchanged. The tree rebuilds the info's selection from this attribute
		// when it collects data.
		setAttribute("used", selected);
	}

	/**
	 * @return Information whether item is selected or not (as String)
	 */
	@Override
	public String getUsed() {
		return getAttribute("used");
	}

	/**
	 * @return isRootEntity
	 */
	public boolean isRootEntity() {
		return this.isRootEntity;
	}

	/**
	 * @return Provides information if tree element has been saved or not.
	 * 
	 *         When we click on check box then value is not assigned in
	 *         database in one step, need inform user on client side that
	 *         object will assigned. So when object is saved need change flag.
	 * 
	 */
	public boolean isSaved() {
		// Plain Java field, not a record attribute, so grid columns cannot read it. It defaults to
		// true, as savedOnServer does.
		return this.saved;
	}

	/**
	 * @param saved
	 *            Set node as <b>saved</b> or <b>not saved</b>.
	 */
	@Override
	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	/**
	 * @return Information whether the node is saved on server.
	 */
	public boolean isSavedOnServer() {
		return this.savedOnServer;
	}

	/**
	 * @param savedOnServer
	 *            Set node as <b>saved on server</b> or <b>not saved on server</b>.
	 */
	public void setSavedOnServer(boolean savedOnServer) {
		this.savedOnServer = savedOnServer;
	}
}
