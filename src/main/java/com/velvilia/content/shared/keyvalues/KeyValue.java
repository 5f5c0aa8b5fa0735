package com.velvilia.content.shared.keyvalues;

import com.velvilia.content.shared.bucket.EntityClass;

import java.io.Serializable;

/**
 * Key-value pair stored in a bucket, with the common entity fields inherited from EntityClass. The
 * referenced pair may itself hold a reference, so chains of any depth are possible.
 */
public class KeyValue extends EntityClass implements Serializable {

	private static final long serialVersionUID = -3374576891947640855L;

	/** the key part for the key-value-pair */
	private String key;
	
	/** the description of the key*/
	private String keyLabel;

	/** the value part for the key-value-pair */
	private String value;
	
	/** the data type of the values for the key */
	private String dataType;
	
	/** the identifier of the bucket in which the entity can be found */
	private String bucketId;
	
	/** the referenced key value and its identifier */
	private KeyValue refKeyValue;
	/**
	 * Kept separately from refKeyValue, and nothing here keeps the two in step.
	 * KeyValuesUtils.createKeyValue fills only refKeyValue.
	 */
	private String refKeyValueId;
	
	/** the identifier for a group of key values */
	private String groupIdentifier;
	
	/** the source of the key/value */
	private String source;
	
	/** the symbol of the key */
	private String keySymbol;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKeyLabel() {
		return keyLabel;
	}

	public void setKeyLabel(String keyLabel) {
		this.keyLabel = keyLabel;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getBucketId() {
		return bucketId;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public KeyValue getRefKeyValue() {
		return refKeyValue;
	}

	public void setRefKeyValue(KeyValue refKeyValue) {
		this.refKeyValue = refKeyValue;
	}

	public String getRefKeyValueId() {
		return refKeyValueId;
	}

	public void setRefKeyValueId(String refKeyValueId) {
		this.refKeyValueId = refKeyValueId;
	}

	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	public void setGroupIdentifier(String groupIdentifier) {
		this.groupIdentifier = groupIdentifier;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getKeySymbol() {
		return keySymbol;
	}

	public void setKeySymbol(String keySymbol) {
		this.keySymbol = keySymbol;
	}
}
