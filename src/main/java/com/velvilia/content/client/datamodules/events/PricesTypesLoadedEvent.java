/*
 * Carries a list of price type names to PricesTypesLoadedHandler instances registered under TYPE
 * on a GWT event bus. dispatch hands the event to onPricesTypesLoadedEvent, and the handler reads
 * the list through getPricesTypes.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class PricesTypesLoadedEvent extends GwtEvent<PricesTypesLoadedHandler> {
	public static final Type<PricesTypesLoadedHandler> TYPE = new Type<PricesTypesLoadedHandler>();
	
	private List<String> pricesTypes; 
	
	public PricesTypesLoadedEvent(List<String> pricesTypes) {
		this.pricesTypes = pricesTypes;	
	}

	@Override
	public Type<PricesTypesLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PricesTypesLoadedHandler handler) {
		handler.onPricesTypesLoadedEvent(this);
		
	}

	public List<String> getPricesTypes() {
		return pricesTypes;
	}
}
