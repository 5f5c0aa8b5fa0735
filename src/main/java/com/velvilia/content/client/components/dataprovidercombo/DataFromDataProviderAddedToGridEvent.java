/*
 * A GWT bus event that announces entities added to a grid from a data provider. It carries the
 * entity type, an identifier that scopes the event to one group of components, and the loaded
 * entity strings. Dispatching it calls onDataFromDataProviderAddedToGridEvent on each registered
 * handler.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.entitycombobox.EntityType;

import java.util.List;

public class DataFromDataProviderAddedToGridEvent extends GwtEvent<DataFromDataProviderAddedToGridHandler> {

	/**
	 * A single shared key; handlers must register with this TYPE to receive the event.
	 */
	public static final Type<DataFromDataProviderAddedToGridHandler> TYPE = new Type<DataFromDataProviderAddedToGridHandler>();
	private String eventIdentifier;
	private EntityType entityType;
	private List<String> loadedEntities;
	
	public DataFromDataProviderAddedToGridEvent(EntityType entityType, String eventIdentifier, List<String> loadedEntities) {
		super();
		this.entityType = entityType;
		this.eventIdentifier = eventIdentifier;
		// The list reference is stored as passed, without copying.
		this.loadedEntities = loadedEntities;
	}

	@Override
	public Type<DataFromDataProviderAddedToGridHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DataFromDataProviderAddedToGridHandler handler) {
		handler.onDataFromDataProviderAddedToGridEvent(this);
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	public EntityType getEntityType() {
		return entityType;
	}
	
	public List<String> getLoadedEntities() {
		return loadedEntities;
	}
}
