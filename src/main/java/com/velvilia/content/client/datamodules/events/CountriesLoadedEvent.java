/*
 * GWT event that carries a list of country strings. Its dispatch method passes the event to the
 * onCountriesLoaded method of each handler registered under the shared static TYPE.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class CountriesLoadedEvent extends GwtEvent<CountriesLoadedHandler> {

	public static final Type<CountriesLoadedHandler> TYPE = new Type<CountriesLoadedHandler>();

	private List<String> countries;

	public CountriesLoadedEvent(List<String> countries) {
		this.countries = countries;
	}

	public Type<CountriesLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(CountriesLoadedHandler handler) {
		handler.onCountriesLoaded(this);
	}

	public List<String> getCountries() {
		return countries;
	}

}
