/*
 * Pairs a unit name with its translated text. KeyValuesUtils.convertUnit fills both, translating
 * for the requested language.
 */
package com.velvilia.content.shared.keyvalues;

import java.io.Serializable;

public class Unit implements Serializable {

	private static final long serialVersionUID = 7076355094192317467L;

	private String unitName;
	private String translation;

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}
}
