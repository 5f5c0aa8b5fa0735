/*
 * GWT event that carries a list of language strings. Its dispatch method passes the event to the
 * onLanguagesLoaded method of each handler registered under the shared static TYPE.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class LanguagesLoadedEvent extends GwtEvent<LanguagesLoadedHandler> {

	public static final Type<LanguagesLoadedHandler> TYPE = new Type<LanguagesLoadedHandler>();

	private List<String> languages;

	public LanguagesLoadedEvent(List<String> languages) {
		this.languages = languages;
	}

	public Type<LanguagesLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(LanguagesLoadedHandler handler) {
		handler.onLanguagesLoaded(this);
	}

	public List<String> getLanguages() {
		return languages;
	}

}
