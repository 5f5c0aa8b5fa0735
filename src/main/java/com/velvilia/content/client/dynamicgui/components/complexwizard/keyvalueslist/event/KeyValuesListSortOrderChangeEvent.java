/*
 * A GWT event announcing that the row order of a key-value list changed. It carries the list's
 * identifier, the grid that sent it and the sort meta data that was in use. Handlers register
 * against its type constant, and dispatch calls their single callback.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity;
import com.smartgwt.client.widgets.grid.ListGrid;

/**
 * This event has to be fired, when the order of a key-value list is been changed.
 * 
 */
public class KeyValuesListSortOrderChangeEvent extends GwtEvent<KeyValuesListSortOrderChangeEventHandler>
{
    /**
     * Shared type key that routes this event to handlers registered for it.
     */
    public static final Type<KeyValuesListSortOrderChangeEventHandler> TYPE = new Type<KeyValuesListSortOrderChangeEventHandler>();

    private String eventIdentifier;
    /**
     * May be null. In that case the sequence is kept in the key value instead of the sort meta
     * data.
     */
    private MetaDataEntity sortMetaData;
    /**
     * The grid whose order changed, so listeners can react only to their own list.
     */
    private ListGrid sender;

    public KeyValuesListSortOrderChangeEvent(String eventIdentifier, ListGrid sender, MetaDataEntity sortMetaData)
    {
        this.eventIdentifier = eventIdentifier;
        this.sender = sender;
        this.sortMetaData = sortMetaData;
    }

    public ListGrid getSender()
    {
        return this.sender;
    }

    @Override
    protected void dispatch(KeyValuesListSortOrderChangeEventHandler handler)
    {
        // Called by the bus once for each registered handler.
        handler.onKeyValuesListSortOrderChangeEvent(this);
    }

    @Override
    public Type<KeyValuesListSortOrderChangeEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    /**
     * @return eventIdentifier
     */
    public String getEventIdentifier()
    {
        return eventIdentifier;
    }
    
    public MetaDataEntity getSortMetaData()
    {
        return sortMetaData;
    }
    
}
