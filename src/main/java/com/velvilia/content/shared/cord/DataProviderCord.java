/*
 * Bundles a cord with the data provider it came from, built from an EntityPlanningReference by
 * copying its identifier, data provider and object.
 */
package com.velvilia.content.shared.cord;

import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.planning.EntityPlanningReference;

import java.io.Serializable;

public class DataProviderCord implements Serializable {

	private static final long serialVersionUID = 8888420281244720479L;

	private String cordId;
	
	private DataProvider dataProvider;
	
	private Cord cord;
	
	/**
	 * ref must be non-null, and its object must be null or a shared Cord, otherwise the cast
	 * throws ClassCastException.
	 */
	public DataProviderCord(EntityPlanningReference ref) {
		this.cordId = ref.getIdentifier();
		this.dataProvider = ref.getDataProvider();
		this.cord = (com.velvilia.content.shared.cord.Cord)ref.getObject();
	}

	public Cord getCord() {
		return cord;
	}

	public void setCord(Cord cord) {
		this.cord = cord;
	}

	public String getCordId() {
		return cordId;
	}

	public void setCordId(String cordId) {
		this.cordId = cordId;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}
	
	
}
