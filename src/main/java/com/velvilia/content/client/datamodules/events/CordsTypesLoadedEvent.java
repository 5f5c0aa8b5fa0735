/*
 * GWT event that carries a list of cords type names. Its dispatch method passes the event to the
 * onCordsTypesLoadedEvent method of each handler registered under the shared static TYPE.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class CordsTypesLoadedEvent extends GwtEvent<CordsTypesLoadedHandler> {

	public static final Type<CordsTypesLoadedHandler> TYPE = new Type<CordsTypesLoadedHandler>();

	private List<String> cordsTypes;

	public CordsTypesLoadedEvent(List<String> cordsTypes) {
		this.cordsTypes = cordsTypes;
	}

	public Type<CordsTypesLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(CordsTypesLoadedHandler handler) {
		handler.onCordsTypesLoadedEvent(this);
	}

	public List<String> getCordsTypes() {
		return cordsTypes;
	}

}
