/*
 * A GWT event carrying the key values loaded for a master record, together with the identifier of
 * the list they belong to. Handlers register against its type constant, and dispatch calls their
 * single callback.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;

import java.util.List;

public class KeyValuesOfMasterLoadedEvent extends GwtEvent<KeyValuesOfMasterLoadedHandler>
{
    public static final Type<KeyValuesOfMasterLoadedHandler> TYPE = new Type<KeyValuesOfMasterLoadedHandler>();

    private String eventIdentifier;
    /**
     * The loaded entries, handed to handlers exactly as given to the constructor.
     */
    private List<LinkedKeyValueInfo> result;

    public KeyValuesOfMasterLoadedEvent(String eventIdentifier, List<LinkedKeyValueInfo> result)
    {
        this.eventIdentifier = eventIdentifier;
        this.result = result;
    }

    @Override
    public Type<KeyValuesOfMasterLoadedHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(KeyValuesOfMasterLoadedHandler handler)
    {
        // Called by the bus once for each registered handler.
        handler.onKeyValuesOfMasterLoadedEvent(this);

    }

    public String getEventIdentifier()
    {
        return eventIdentifier;
    }
    
    public List<LinkedKeyValueInfo> getResult()
    {
        return result;
    }

}
