package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;
import java.util.List;

/**
 * The value configuration of a dynamic GUI component: a fixed value, a list of values with a default, or a
 * data provider to load them from.
 */
public class Values implements Serializable {

	private static final long serialVersionUID = 2296306946105263425L;

	private String defaultId;
	private String dataProvider;
	private String value;
	private List<Value> values;

	public String getDefaultId() {
		return defaultId;
	}

	public void setDefaultId(String defaultId) {
		this.defaultId = defaultId;
	}

	public String getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(String dataProvider) {
		this.dataProvider = dataProvider;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<Value> getValues() {
		return values;
	}

	public void setValues(List<Value> values) {
		this.values = values;
	}
}
