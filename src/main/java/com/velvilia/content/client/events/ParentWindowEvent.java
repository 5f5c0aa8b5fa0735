/*
 * GWT event wrapping one raw message string from the host window and dispatching it to handlers
 * registered under TYPE. The string is left unparsed here; ParentWindowEventParser splits it into
 * name, content and parameters.
 */
package com.velvilia.content.client.events;

import com.google.gwt.event.shared.GwtEvent;

public class ParentWindowEvent extends GwtEvent<ParentWindowEventHandler>
{
    public static final Type<ParentWindowEventHandler> TYPE = new Type<ParentWindowEventHandler>();

    private String rawEventData;

    public ParentWindowEvent(final String rawEventData)
    {
        this.rawEventData = rawEventData;
    }

    @Override
    public Type<ParentWindowEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(final ParentWindowEventHandler handler)
    {
        handler.onParentWindowEvent(this);
    }

    public String getRawEventData()
    {
        return rawEventData;
    }
}
