/*
 * Bundles six type data modules and reloads all of them when a ModelChangedEvent carrying this
 * instance's identifier arrives. Each sub-module's constructor creates a data source that listens
 * on the bus. A load fires a typed event, which fills that data source, which then fires a
 * DataSourceChangedEvent. The type-loaded events carry no identifier, so any other data sources
 * listening for that event type on the same bus also react to this load.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.velvilia.content.client.events.ModelChangedEvent;
import com.velvilia.content.client.events.ModelChangedHandler;
import com.velvilia.content.client.services.Services;

public class DataProviderTesterDataModule {
	
	private TextsDataModule textsDataModule;
	private BucketsDataModule bucketsDataModule;
	private MediaAssetsDataModule mediaAssetsDataModule;
	private KeyValuesDataModule  keyValuesDataModule;
	private CordsDataModule cordsDataModule;
	private PricesDataModule pricesDataModule;
	
	/**
	 * Filter key compared with each ModelChangedEvent's identifier; it must be non-null, because
	 * equals is called on it.
	 */
	private String eventIdentifier;
	
	public DataProviderTesterDataModule(String eventIdentifier) {
		textsDataModule = new TextsDataModule();
		bucketsDataModule = new BucketsDataModule();
		mediaAssetsDataModule = new MediaAssetsDataModule();
		keyValuesDataModule = new KeyValuesDataModule();
		cordsDataModule = new CordsDataModule();
		pricesDataModule = new PricesDataModule();
		this.eventIdentifier = eventIdentifier;
		setEventListeners();
	}
	
	private void setEventListeners() {
		Services.getEventBus().addHandler(ModelChangedEvent.TYPE, new ModelChangedHandler() {
			
			@Override
			public void onModelChangedEvent(ModelChangedEvent event) {
				// Example: with eventIdentifier "a", an event tagged "b" is ignored, and an event
				// tagged null fails equals and is also ignored.
				if(eventIdentifier.equals(event.getEventIdentifier())) {
					onModelChanged(event.getModelName());
				}
			}
		});
	}
	
	protected void onModelChanged(String modelName) {
		loadData(modelName);
	}
	
	private void loadData(String model) {
		// The loads start in this order, but RPC results can arrive in any order; only cords can
		// finish synchronously, from the cache.
		textsDataModule.loadTextTypes(model);
		bucketsDataModule.loadBucketTypes(model);
		mediaAssetsDataModule.loadMediaAssetsTypes(model);
		keyValuesDataModule.loadKeyValuesTypes(model);
		cordsDataModule.loadCordsTypes(model);
		pricesDataModule.loadPricesTypes(model);
	}

	public TextsDataModule getTextsDataModule() {
		return textsDataModule;
	}

	/**
	 * A setter only swaps the field; the next loadData calls whichever module is set at that time.
	 */
	public void setTextsDataModule(TextsDataModule textsDataModule) {
		this.textsDataModule = textsDataModule;
	}
	
	public BucketsDataModule getBucketsDataModule() {
		return bucketsDataModule;
	}

	public void setBucketsDataModule(BucketsDataModule bucketsDataModule) {
		this.bucketsDataModule = bucketsDataModule;
	}

	public MediaAssetsDataModule getMediaAssetsDataModule() {
		return mediaAssetsDataModule;
	}
	
	public void setMediaAssetsDataModule(MediaAssetsDataModule mediaAssetsDataModule) {
		this.mediaAssetsDataModule = mediaAssetsDataModule;
	}

	public KeyValuesDataModule getKeyValuesDataModule() {
		return keyValuesDataModule;
	}

	public void setKeyValuesDataModule(KeyValuesDataModule keyValuesDataModule) {
		this.keyValuesDataModule = keyValuesDataModule;
	}

	public CordsDataModule getCordsDataModule() {
		return cordsDataModule;
	}

	public void setCordsDataModule(CordsDataModule cordsDataModule) {
		this.cordsDataModule = cordsDataModule;
	}

	public PricesDataModule getPricesDataModule() {
		return pricesDataModule;
	}

	public void setPricesDataModule(PricesDataModule pricesDataModule) {
		this.pricesDataModule = pricesDataModule;
	}

}
