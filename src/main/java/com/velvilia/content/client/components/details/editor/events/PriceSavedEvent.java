/*
 * A GWT event carrying a list of prices, the editor operation and an event identifier. Handlers
 * register on an event bus under the static TYPE, which getAssociatedType returns for routing.
 * dispatch forwards the event to onPriceSavedEvent. Its constructor takes the operation before the
 * identifier, unlike the bucket and media asset events.
 */
package com.velvilia.content.client.components.details.editor.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.shared.price.Price;

import java.util.List;

public class PriceSavedEvent extends GwtEvent<PriceSavedHandler> {

    /**
     * One shared key used by every registration and firing of this event.
     */
    public static final Type<PriceSavedHandler> TYPE = new Type<PriceSavedHandler>();

    private List<Price> prices;
    private EntityEditorWindow.EntityEditorOperation operation;
    private String eventIdentifier;

    /**
     * Keeps the given list reference; getPrices returns that same list.
     */
    public PriceSavedEvent(List<Price> prices, EntityEditorWindow.EntityEditorOperation operation, String eventIdentifier) {
        this.prices = prices;
        this.operation = operation;
        this.eventIdentifier = eventIdentifier;
    }

    public Type<PriceSavedHandler> getAssociatedType() {
        return TYPE;
    }

    protected void dispatch(PriceSavedHandler handler) {
        handler.onPriceSavedEvent(this);
    }

    public List<Price> getPrices() {
        return prices;
    }

    public EntityEditorWindow.EntityEditorOperation getOperation() {
        return operation;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }
}
