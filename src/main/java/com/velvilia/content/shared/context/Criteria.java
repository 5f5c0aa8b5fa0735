package com.velvilia.content.shared.context;

import java.io.Serializable;
import java.util.List;

/**
 * One context criterion: its type, the entity it applies to, the allowed values and the default value.
 */
public class Criteria implements Serializable {

	private static final long serialVersionUID = -4634089187412371023L;

	private String type;
	private String enityIdentifier;
	private List<String> listOfValues;
	private String defaultValue;

	public void setType(String type) {
		this.type = type;
	}

	public void setEnityIdentifier(String enityIdentifier) {
		this.enityIdentifier = enityIdentifier;
	}

	public void setListOfValues(List<String> listOfValues) {
		this.listOfValues = listOfValues;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
