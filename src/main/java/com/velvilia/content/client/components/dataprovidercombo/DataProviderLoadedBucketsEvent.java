/*
 * Delivers the buckets loaded for a data provider to GWT handlers. A sender builds the event with
 * the provider, the bucket list and an identifier, then fires it on an event bus. The bus calls
 * dispatch for each handler registered under TYPE, so the event reaches
 * onDataProviderLoadedBucketsEvent.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.dataprovider.DataProvider;

import java.util.List;

public class DataProviderLoadedBucketsEvent extends GwtEvent<DataProviderLoadedBucketsHandler> {

	public static final GwtEvent.Type<DataProviderLoadedBucketsHandler> TYPE = new GwtEvent.Type<DataProviderLoadedBucketsHandler>();
	private String eventIdentifier;
	private List<Bucket> buckets;
	private DataProvider dataProvider;
	
	public DataProviderLoadedBucketsEvent(DataProvider dataProvider, List<Bucket> buckets, String eventIdentifier) {
		this.dataProvider = dataProvider;
		this.buckets = buckets;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<DataProviderLoadedBucketsHandler> getAssociatedType() {
		return TYPE;
	}

	/**
	 * Invoked by the event bus once for each matching handler, and every handler receives this
	 * same instance.
	 */
	@Override
	protected void dispatch(DataProviderLoadedBucketsHandler handler) {
		handler.onDataProviderLoadedBucketsEvent(this);	
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public List<Bucket> getBuckets() {
		return buckets;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}
}
