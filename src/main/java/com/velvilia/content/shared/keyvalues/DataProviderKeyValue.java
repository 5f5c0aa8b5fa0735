/*
 * Gathers a key value, its identifier and its data provider into one serializable object. It is
 * built from an EntityPlanningReference and can be changed afterwards through setters.
 */
package com.velvilia.content.shared.keyvalues;

import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.planning.EntityPlanningReference;

import java.io.Serializable;

/**
 * A KeyValue together with its identifier and data provider
 *
 */
public class DataProviderKeyValue implements Serializable {
	private static final long serialVersionUID = -3195119168885408146L;

	/** the identifier of the KeyValue entity */
	private String keyValueId;
	private DataProvider dataProvider;
	private KeyValue keyValue;

	/**
	 * The reference must not be null. Its object must be a KeyValue or null, since any other type
	 * makes the cast throw ClassCastException.
	 */
	public DataProviderKeyValue(EntityPlanningReference ref) {
		keyValueId = ref.getIdentifier();
		dataProvider = ref.getDataProvider();
		keyValue = (KeyValue) ref.getObject();
	}

	public String getKeyValueId() {
		return keyValueId;
	}

	public void setKeyValueId(String keyValueId) {
		this.keyValueId = keyValueId;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public KeyValue getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(KeyValue keyValue) {
		this.keyValue = keyValue;
	}
}
