/*
 * Carries the texts loaded for a data provider to GWT handlers, together with the provider and an
 * identifier string. The event bus routes it by the shared TYPE and calls dispatch on each
 * registered handler, which forwards to onDataProviderLoadedTextsEvent.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.text.Text;

import java.util.List;

public class DataProviderLoadedTextsEvent extends GwtEvent<DataProviderLoadedTextsHandler> {

	public static final GwtEvent.Type<DataProviderLoadedTextsHandler> TYPE = new GwtEvent.Type<DataProviderLoadedTextsHandler>();
	private String eventIdentifier;
	private List<Text> texts;
	private DataProvider dataProvider;
	
	/**
	 * The text list reference is kept as passed, and no copy is made here.
	 */
	public DataProviderLoadedTextsEvent(DataProvider dataProvider, List<Text> texts, String eventIdentifier) {
		this.dataProvider = dataProvider;
		this.texts = texts;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<DataProviderLoadedTextsHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DataProviderLoadedTextsHandler handler) {
		handler.onDataProviderLoadedTextsEvent(this);	
	}

	public List<Text> getTexts() {
		return texts;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}
}
