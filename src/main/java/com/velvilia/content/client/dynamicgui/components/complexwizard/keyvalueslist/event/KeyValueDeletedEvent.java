/*
 * A GWT event announcing that a key-value row was removed from a grid. It carries the identifier
 * of the list, the grid it left and the removed entry. The event's type constant is used to
 * register handlers, and dispatch calls each handler's single callback.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.smartgwt.client.widgets.grid.ListGrid;

/**
 * This event has to be fired, when a key-value is been deleted.
 * 
 */
public class KeyValueDeletedEvent extends GwtEvent<KeyValueDeletedEventHandler>
{
    /**
     * Shared type key. Handlers register against it, and getAssociatedType returns it so the bus
     * can route the event.
     */
    public static final Type<KeyValueDeletedEventHandler> TYPE = new Type<KeyValueDeletedEventHandler>();

    private String eventIdentifier;
    private ListGrid grid;
    /**
     * The removed entry. For master-record rows it has already been flagged as deleted before the
     * event is fired.
     */
    private LinkedKeyValueInfo removedKeyValue;

    public KeyValueDeletedEvent(String eventIdentifier, ListGrid grid, LinkedKeyValueInfo removedKeyValue)
    {
        this.eventIdentifier = eventIdentifier;
        this.grid = grid;
        this.removedKeyValue = removedKeyValue;
    }

    @Override
    public Type<KeyValueDeletedEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(KeyValueDeletedEventHandler handler)
    {
        // The bus calls this once for each registered handler.
        handler.onKeyValueDeletedEventHandler(this);
    }

    /**
     * @return eventIdentifier
     */
    public String getEventIdentifier()
    {
        return eventIdentifier;
    }

    /**
     * @return the grid.
     */
    public ListGrid getGrid()
    {
        return grid;
    }
    
    public LinkedKeyValueInfo getRemovedKeyValueInfo()
    {
        return removedKeyValue;
    }

}
