/*
 * Reports the prices loaded for a data provider through GWT's event mechanism, holding the
 * provider, the price list and an identifier. When the event is fired on an event bus, every
 * handler registered under TYPE gets it through dispatch and onDataProviderLoadedPricesEvent.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.price.Price;

import java.util.List;

public class DataProviderLoadedPricesEvent extends GwtEvent<DataProviderLoadedPricesHandler> {

	public static final GwtEvent.Type<DataProviderLoadedPricesHandler> TYPE = new GwtEvent.Type<DataProviderLoadedPricesHandler>();
	private String eventIdentifier;
	private List<Price> prices;
	private DataProvider dataProvider;
	
	/**
	 * Arguments are stored without checks, so null values reach handlers as null.
	 */
	public DataProviderLoadedPricesEvent(DataProvider dataProvider, List<Price> prices, String eventIdentifier) {
		this.dataProvider = dataProvider;
		this.prices = prices;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<DataProviderLoadedPricesHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DataProviderLoadedPricesHandler handler) {
		handler.onDataProviderLoadedPricesEvent(this);	
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<Price> getPrices() {
		return prices;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}
}
