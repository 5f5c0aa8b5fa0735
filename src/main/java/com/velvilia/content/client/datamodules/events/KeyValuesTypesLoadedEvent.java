/*
 * GWT event that carries a list of key-values type names. Its dispatch method passes the event to
 * the onKeyValuesTypesLoadedEvent method of each handler registered under the shared static TYPE.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class KeyValuesTypesLoadedEvent extends GwtEvent<KeyValuesTypesLoadedHandler> {

	public static final Type<KeyValuesTypesLoadedHandler> TYPE = new Type<KeyValuesTypesLoadedHandler>();

	private List<String> keyValuesTypes;

	public KeyValuesTypesLoadedEvent(List<String> keyValuesTypes) {
		this.keyValuesTypes = keyValuesTypes;
	}

	public Type<KeyValuesTypesLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(KeyValuesTypesLoadedHandler handler) {
		handler.onKeyValuesTypesLoadedEvent(this);
	}

	public List<String> getKeyValuesTypes() {
		return keyValuesTypes;
	}

}
