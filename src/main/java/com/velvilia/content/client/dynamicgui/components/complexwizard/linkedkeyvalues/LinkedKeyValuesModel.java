package com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues;

import com.velvilia.content.client.components.details.keyvalues.KeyValueModel;
import com.velvilia.content.client.dynamicgui.components.complexwizard.helpers.ComplexWizardHelpers;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;

/**
 * @use Forwarding as model for {@link LinkedKeyValuesComponent}.
 * Provides methodes for change data between model and {@link LinkedKeyValueInfo}.<br>
 */
public class LinkedKeyValuesModel extends KeyValueModel implements ComplexWizardHelpers {
	/**
	 * Provides information if tree element has been saved or not.
	 * When we click on check box then value is not assigned in database
	 * in one step, need inform the user on client side that object
	 * will be saved and not marked etc. 
	 */
	private boolean saved = true;

	/**
	 * Object for save data.
	 */
	private LinkedKeyValueInfo linkedKeyValueInfo;

	/**
	 * Value Key for copy elements on form.
	 */
	private LinkedKeyValueInfo linkedKeyValueInfoForCopy;

	/**
	 * Identifier of created key value. 
	 */
	private String createdIdentifier;

	/**
	 * Constructor class.
	 * 
	 * @param data based on which create the model for element tree
	 * component.
	 * 
	 */
	public LinkedKeyValuesModel(LinkedKeyValueInfo data) {
		// data must not be null; its key value is read before anything else is stored.
		super(data.getKeyValue());
		// Store the info before setUsed runs, because setUsed writes the selection into it only
		// when the field is already set. The copy field is still null here, so only this object
		// receives the flag.
		this.linkedKeyValueInfo = data;
		setUsed(data.isSelected());
		setIsNew(data.isNew());
		setIsDeleted(data.isDeleted());
	}

	/**
	 * Sets value for AttributeSet field for this model.
	 * 
	 * @param attributeSet value that will set for AttributeSet field of
	 *            this model.
	 */
	public void setAttributeSet(String attributeSet) {
		setAttribute("AttributeSet", attributeSet);
	}

	/**
	 * Zwraca aktualna zawartosc pola AttributeSet dla tego modelu.
	 * 
	 * @return Returns current value of AttributeSet for the model.
	 */
	public String getAttributeSet() {
		return getAttribute("AttributeSet");
	}

	public boolean isSaved() {
		return this.saved;
	}

	@Override
	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	/**
	 * @return true when the "used" attribute is set to true
	 */
	public boolean isUsed() {
		// The flag is stored with setAttribute("used", boolean) and read back as a string, so only
		// the exact text "true" counts as used. A missing attribute gives false.
		return Boolean.TRUE.toString().equals(getAttribute("used"));
	}

	/**
	 * @param selected
	 *            Informs about whether item is selected or not
	 */
	@Override
	public void setUsed(boolean selected) {
		// Keeps the "used" attribute and both info objects in step. Info objects attached later
		// through the setters do not pick up the current selection until setUsed is called again.
		setAttribute("used", selected);
		setSelectPropertyForData(selected);
	}

	/**
	 * @param selected Set selected values to not saved information. 
	 */
	private void setSelectPropertyForData(boolean selected) {
		if (this.linkedKeyValueInfo != null) {
			this.linkedKeyValueInfo.setSelected(selected);
		}
		if (this.linkedKeyValueInfoForCopy != null) {
			this.linkedKeyValueInfoForCopy.setSelected(selected);
		}
	}

	@Override
	public String getUsed() {
		return getAttribute("used");
	}

	/**
	 * Private: the "new" flag is only set from the constructor's data.
	 */
	private void setIsNew(boolean newNode) {
		setAttribute("new", newNode);
	}

	@Override
	public boolean isNew() {
		return getAttributeAsBoolean("new");
	}

	@Override
	public void setIsDeleted(boolean deleted) {
		setAttribute("deleted", deleted);
	}

	public boolean getIsDeleted() {
		return getAttributeAsBoolean("deleted");
	}

	/**
	 * @return the linkedKeyValueInfo
	 */
	public LinkedKeyValueInfo getLinkedKeyValueInfo() {
		return this.linkedKeyValueInfo;
	}

	/**
	 * @param linkedKeyValueInfo the linkedKeyValueInfo to set
	 */
	public void setLinkedKeyValueInfo(LinkedKeyValueInfo linkedKeyValueInfo) {
		// Replaces the info without syncing it; its selection flag stays whatever it already
		// holds.
		this.linkedKeyValueInfo = linkedKeyValueInfo;
	}

	/**
	 * @return the createdIdentifier
	 */
	public String getCreatedIdentifier() {
		return this.createdIdentifier;
	}

	/**
	 * @param createdIdentifier the createdIdentifier to set
	 */
	public void setCreatedIdentifier(String createdIdentifier) {
		this.createdIdentifier = createdIdentifier;
	}

	/**
	 * @return linkedKeyValueInfoForCopy 
	 */
	public LinkedKeyValueInfo getLinkedKeyValueInfoForCopy() {
		return this.linkedKeyValueInfoForCopy;
	}

	/**
	 * @param linkedKeyValueInfoForCopy the linkedKeyValueInfoForCopy to set
	 */
	public void setLinkedKeyValueInfoForCopy(LinkedKeyValueInfo linkedKeyValueInfoForCopy) {
		// Same as above: the current "used" value is not pushed into the new copy.
		this.linkedKeyValueInfoForCopy = linkedKeyValueInfoForCopy;
	}
	
	/**
	 * Sets attribute "exists" of the model, that is set as true when value already
	 * exists in the tree.
	 * @param keyValueExists set key values exist.
	 */
	public void setKeyValueExists(boolean keyValueExists) {
		setAttribute("exists", keyValueExists);
	}
}
