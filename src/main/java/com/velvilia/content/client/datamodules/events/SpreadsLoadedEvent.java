/*
 * Carries a list of spreads, an event identifier string and a boolean flag to SpreadsLoadedHandler
 * instances registered under TYPE. dispatch hands the event to onSpreadsLoadedEvent.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.spreads.Spread;

import java.util.List;

public class SpreadsLoadedEvent extends GwtEvent<SpreadsLoadedHandler> {
	public static final Type<SpreadsLoadedHandler> TYPE = new Type<SpreadsLoadedHandler>();
	
	private List<Spread> spreads; 
	private String eventIdentifier;
	/**
	 * Package-private and preset to false, but the only constructor always overwrites it with its
	 * argument.
	 */
	boolean spreadsForNonExistingToo=false;

	public List<Spread> getSpreads() {
		return spreads;
	}

	/**
	 * Replaces the list after construction, so handlers that run later read the new list.
	 */
	public void setSpreads(List<Spread> spreads) {
		this.spreads = spreads;
	}

	public SpreadsLoadedEvent(List<Spread> spreads, String eventIdentifier,boolean spreadsForNonExistingToo) {
		this.spreads = spreads;
		this.eventIdentifier = eventIdentifier;
		this.spreadsForNonExistingToo = spreadsForNonExistingToo;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	@Override
	public Type<SpreadsLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(SpreadsLoadedHandler handler) {
		handler.onSpreadsLoadedEvent(this);
		
	}

	public boolean isSpreadsForNonExistingToo() {
		return spreadsForNonExistingToo;
	}
}
