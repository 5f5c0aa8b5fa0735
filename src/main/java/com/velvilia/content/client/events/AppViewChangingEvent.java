/*
 * GWT event that carries a content name and a string-to-string parameter map to every
 * AppViewChangingEventHandler registered under TYPE. The bus calls dispatch once per handler, and
 * dispatch forwards the event to onAppViewChangingEvent.
 */
package com.velvilia.content.client.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.Map;

public class AppViewChangingEvent extends GwtEvent<AppViewChangingEventHandler>
{
    /**
     * The bus uses this single shared key to match fired events with the handlers registered for
     * them.
     */
    public static final Type<AppViewChangingEventHandler> TYPE = new Type<AppViewChangingEventHandler>();
    private String contentName;
    private Map<String, String> params;

    public AppViewChangingEvent(final String contentName, final Map<String, String> params)
    {
        this.contentName = contentName;
        this.params = params;
    }

    @Override
    public Type<AppViewChangingEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(final AppViewChangingEventHandler handler)
    {
        handler.onAppViewChangingEvent(this);
    }

    public String getContentName()
    {
        return contentName;
    }

    public Map<String, String> getParams()
    {
        return params;
    }
}
