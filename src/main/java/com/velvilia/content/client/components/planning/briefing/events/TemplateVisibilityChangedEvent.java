/*
 * A GWT event carrying an identifier string and a boolean flag for whether templates are shown;
 * dispatch hands it to each handler registered under TYPE via onTemplateVisibilityChangedEvent.
 */
package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;

public class TemplateVisibilityChangedEvent extends GwtEvent<TemplateVisibilityChangedHandler> {

    public static final GwtEvent.Type<TemplateVisibilityChangedHandler> TYPE = new GwtEvent.Type<>();
    private String eventIdentifier;
    /**
     * A primitive, so it cannot be null and handlers always receive either true or false.
     */
    private boolean showTemplates;

    public TemplateVisibilityChangedEvent(String eventIdentifier, boolean showTemplates) {
        this.eventIdentifier = eventIdentifier;
        this.showTemplates = showTemplates;
    }

    public Type<TemplateVisibilityChangedHandler> getAssociatedType() {
        return TYPE;
    }

    protected void dispatch(TemplateVisibilityChangedHandler handler) {
        handler.onTemplateVisibilityChangedEvent(this);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public boolean isShowTemplates() {
        return showTemplates;
    }
}
