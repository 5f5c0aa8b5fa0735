/*
 * Serializable bean that tracks one key value in a wizard: the KeyValue itself, the entity it is
 * saved to, the linked master records, meta data keys and entries, a sort meta data entry,
 * calculated column values by name, a sequence number, and the flags selected, new, deleted and
 * from master record. Identity rests on identifier alone. equals and hashCode ignore every other
 * field, so changing a flag or a list keeps an instance's place in a hash set or map, while
 * changing the identifier does not.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.masterrecord.MasterRecord;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A key value linked to the master records of a complex wizard, with its selection state, its meta data
 * and the values of the calculated columns. Infos with an identifier are equal when they are of the same
 * kind and have the same identifier (they are used as map keys).
 */
public class LinkedKeyValueInfo implements Serializable {

	private static final long serialVersionUID = -1863620516911337154L;

	private String identifier;
	private KeyValue keyValue;
	private String entityToSave;
	private List<MasterRecord> masterRecords;
	private List<MetaDataKeyToCopy> metaDataKeys;
	private List<ContentMetaData> metaData;
	private ContentMetaData sortMetaData;
	/**
	 * Calculated column values keyed by a String; the setter stores the caller's map itself, so
	 * later changes to that map show up here.
	 */
	private Map<String, CalculatedColumnValue> calculatedColumns;
	private int sequence;
	private boolean selected;
	private boolean isNew;
	private boolean deleted;
	private boolean fromMasterRecord;

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Set the identifier before putting the info in a HashSet or using it as a map key; changing
	 * it afterwards changes hashCode, and the stored entry can no longer be found.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public KeyValue getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(KeyValue keyValue) {
		this.keyValue = keyValue;
	}

	public String getEntityToSave() {
		return entityToSave;
	}

	public void setEntityToSave(String entityToSave) {
		this.entityToSave = entityToSave;
	}

	public List<MasterRecord> getMasterRecords() {
		return masterRecords;
	}

	public void setMasterRecords(List<MasterRecord> masterRecords) {
		this.masterRecords = masterRecords;
	}

	public void setMetaDataKeys(List<MetaDataKeyToCopy> metaDataKeys) {
		this.metaDataKeys = metaDataKeys;
	}

	public List<ContentMetaData> getMetaData() {
		return metaData;
	}

	public void setMetaData(List<ContentMetaData> metaData) {
		this.metaData = metaData;
	}

	public ContentMetaData getSortMetaData() {
		return sortMetaData;
	}

	public void setSortMetaData(ContentMetaData sortMetaData) {
		this.sortMetaData = sortMetaData;
	}

	public Map<String, CalculatedColumnValue> getCalculatedColumns() {
		return calculatedColumns;
	}

	public void setCalculatedColumns(Map<String, CalculatedColumnValue> calculatedColumns) {
		this.calculatedColumns = calculatedColumns;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isFromMasterRecord() {
		return fromMasterRecord;
	}

	public void setFromMasterRecord(boolean fromMasterRecord) {
		this.fromMasterRecord = fromMasterRecord;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// LinkedKeyValueInfo, which keeps equals symmetric.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		LinkedKeyValueInfo other = (LinkedKeyValueInfo) obj;
		// Two infos with null identifiers are unequal unless they are the same object; for
		// example, two new infos without an identifier stay separate entries in a set.
		return identifier != null && identifier.equals(other.identifier);
	}

	@Override
	public int hashCode() {
		// Falls back to the identity hash when identifier is null, which matches equals, since
		// equals then accepts only the same instance.
		return identifier != null ? identifier.hashCode() : super.hashCode();
	}
}
