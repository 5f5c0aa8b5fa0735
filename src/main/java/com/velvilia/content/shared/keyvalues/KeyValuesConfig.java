/*
 * Holds per-entity KeyValueConfig entries plus a dialog config, and answers lookups by entity
 * identifier. Each lookup takes the first entry whose identifier equals the given entity.
 */
package com.velvilia.content.shared.keyvalues;

import com.velvilia.content.shared.config.EntityDialogConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KeyValuesConfig implements Serializable {

	private static final long serialVersionUID = 183113727546904189L;

	private List<KeyValueConfig> keyValues;
	private EntityDialogConfig dialogConfig;

	public List<KeyValueConfig> getKeyValues() {
		return keyValues;
	}

	public void setKeyValues(List<KeyValueConfig> keyValues) {
		this.keyValues = keyValues;
	}

	public EntityDialogConfig getDialogConfig() {
		return dialogConfig;
	}

	public void setDialogConfig(EntityDialogConfig dialogConfig) {
		this.dialogConfig = dialogConfig;
	}

	/**
	 * Returns a new empty list when keyValues is null or nothing matches. On a match it returns
	 * the matching config's units list itself, so with two entries for entity A the first entry's
	 * units win. getKeysForEntity follows the same rule, and getDataType does too with an empty
	 * string as its default. Every entry must have a non-null identifier, since equals is called
	 * on it.
	 */
	public List<Unit> getUnitsForEntity(String entity) {
		List<Unit> result = new ArrayList<Unit>();
		if (keyValues != null) {
			for (KeyValueConfig config : keyValues) {
				if (config.getEntityIdentifier().equals(entity)) {
					result = config.getUnits();
					break;
				}
			}
		}
		return result;
	}

	public List<Key> getKeysForEntity(String entity) {
		List<Key> result = new ArrayList<Key>();
		if (keyValues != null) {
			for (KeyValueConfig config : keyValues) {
				if (config.getEntityIdentifier().equals(entity)) {
					result = config.getKeys();
					break;
				}
			}
		}
		return result;
	}
	
	public String getDataType(String entity) {
		String result = "";
		if (keyValues != null) {
			for (KeyValueConfig config : keyValues) {
				if (config.getEntityIdentifier().equals(entity)) {
					result = config.getDatatype();
					break;
				}
			}
		}
		return result;
	}
}
