/*
 * Serializable wrapper that splits a planning reference into a text id, its data provider and its
 * Text object.
 */
package com.velvilia.content.shared.text;

import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.planning.EntityPlanningReference;

import java.io.Serializable;

public class DataProviderText implements Serializable {
	private static final long serialVersionUID = 2993982513257960833L;

	private String textId;
	private DataProvider dataProvider;
	private Text text;
	
	/**
	 * The reference must be non-null. Its object is cast to Text, so a reference holding any other
	 * type throws ClassCastException here.
	 */
	public DataProviderText(EntityPlanningReference ref){
		textId = ref.getIdentifier();
		dataProvider = ref.getDataProvider();
		text = (Text) ref.getObject();
		
	}

	public String getTextId() {
		return textId;
	}

	public void setTextId(String textId) {
		this.textId = textId;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}
	
	
	
}
