/*
 * A GWT bus event that signals a wizard's content has been laid out. It carries a string
 * identifier so that listeners on the shared bus can tell which wizard it came from, and dispatch
 * hands the event to the handler's single callback.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.events;

import com.google.gwt.event.shared.GwtEvent;

public class WizardRenderedEvent extends GwtEvent<WizardRenderedEventHandler>
{
    /**
     * Shared type key. Every handler registered under it receives every instance, whatever its
     * identifier.
     */
    public static final Type<WizardRenderedEventHandler> TYPE = new Type<WizardRenderedEventHandler>();


    private String eventIdentifier;


    public WizardRenderedEvent(String eventIdentifier)
    {
        this.eventIdentifier = eventIdentifier;
    }


    @Override
    public Type<WizardRenderedEventHandler> getAssociatedType()
    {
        return TYPE;
    }


    @Override
    protected void dispatch(WizardRenderedEventHandler handler)
    {
        handler.onWizardRenderedEvent(this);
    }


    /**
     * Gets the identifier.
     *
     * @return the identifier
     */
    public String getEventIdentifier()
    {
        return eventIdentifier;
    }

}
