/*
 * A Component with two extra strings, a key and a key-value entity identifier.
 * KeyValuesUtils.convertSelector fills them after the base component fields, and the resulting
 * list is sorted afterwards.
 */
package com.velvilia.content.shared.keyvalues;

import com.velvilia.content.shared.dynamicgui.Component;

import java.io.Serializable;

public class KeyValueSelector extends Component implements Serializable {

	private static final long serialVersionUID = 5278942616099217082L;

	private String keyValueEntityIdentifier;
	private String key;

	public String getKeyValueEntityIdentifier() {
		return keyValueEntityIdentifier;
	}

	public void setKeyValueEntityIdentifier(String keyValueEntityIdentifier) {
		this.keyValueEntityIdentifier = keyValueEntityIdentifier;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
