/*
 * Serializable bundle of a price, its identifier and the data provider it came from, filled from a
 * planning reference.
 */
package com.velvilia.content.shared.price;

import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.planning.EntityPlanningReference;

import java.io.Serializable;

public class DataProviderPrice implements Serializable {

	private static final long serialVersionUID = -1807914351953088888L;
	
	private String priceId;
	private DataProvider dataProvider;
	private Price price;		

	
	/**
	 * ref must be non-null, and ref.getObject() is cast to Price, so any other object type throws
	 * ClassCastException here; a null object gives a null price.
	 */
	public DataProviderPrice(EntityPlanningReference ref){
		this.priceId = ref.getIdentifier();
		this.dataProvider = ref.getDataProvider();
		this.price = (Price) ref.getObject();
	}
	
	public String getPriceId() {
		return priceId;
	}

	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}


	public Price getPrice() {
		return price;
	}

	public void setPrice(Price price) {
		this.price = price;
	}
}
