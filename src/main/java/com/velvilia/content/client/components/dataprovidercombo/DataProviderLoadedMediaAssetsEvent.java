/*
 * Passes the media assets loaded for a data provider on to GWT handlers, along with the provider
 * and an identifier. The event bus matches handlers by the static TYPE and invokes dispatch for
 * each one. Dispatch then calls onDataProviderLoadedMediaAssets, a name that lacks the Event
 * suffix the sibling handlers use.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.mediaasset.MediaAsset;

import java.util.List;

public class DataProviderLoadedMediaAssetsEvent extends GwtEvent<DataProviderLoadedMediaAssetsHandler> {

	public static final GwtEvent.Type<DataProviderLoadedMediaAssetsHandler> TYPE = new GwtEvent.Type<DataProviderLoadedMediaAssetsHandler>();
	private String eventIdentifier;
	private List<MediaAsset> mediaAssets;
	private DataProvider dataProvider;
	
	public DataProviderLoadedMediaAssetsEvent(DataProvider dataProvider, List<MediaAsset> mediaAssets, String eventIdentifier) {
		this.dataProvider = dataProvider;
		this.mediaAssets = mediaAssets;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<DataProviderLoadedMediaAssetsHandler> getAssociatedType() {
		return TYPE;
	}

	/**
	 * Called by the bus rather than directly, and each handler receives this same instance.
	 */
	@Override
	protected void dispatch(DataProviderLoadedMediaAssetsHandler handler) {
		handler.onDataProviderLoadedMediaAssets(this);	
	}

	public List<MediaAsset> getMediaAssets() {
		return mediaAssets;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}
}
