/*
 * GWT event that announces a model name together with an identifier string. When dispatch runs,
 * handlers registered on the bus under TYPE receive it through onModelChangedEvent.
 */
package com.velvilia.content.client.events;

import com.google.gwt.event.shared.GwtEvent;

public class ModelChangedEvent extends GwtEvent<ModelChangedHandler>
{
    /**
     * The key is static, so every instance routes to the same set of registered handlers.
     */
    public static final Type<ModelChangedHandler> TYPE = new Type<ModelChangedHandler>();
    private String modelName;
    private String eventIdentifier;

    public ModelChangedEvent(final String modelName, final String eventIdentifier)
    {
        this.modelName = modelName;
        this.eventIdentifier = eventIdentifier;
    }
    
    @Override
    public Type<ModelChangedHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(final ModelChangedHandler handler)
    {
        handler.onModelChangedEvent(this);
    }

    public String getModelName()
    {
        return modelName;
    }
    
    public String getEventIdentifier() {
        
        return eventIdentifier;
    }
}
