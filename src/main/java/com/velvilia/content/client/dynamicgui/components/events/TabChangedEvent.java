/*
 * Wraps a SmartGWT TabSelectedEvent, a tab count and an identifier string. dispatch delivers them
 * to each TabChangedEventHandler registered under TYPE.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;
import com.smartgwt.client.widgets.tab.events.TabSelectedEvent;

/**
 * This event is fired when a tab changed event is thrown.
 * 
 */
public class TabChangedEvent extends GwtEvent<TabChangedEventHandler> {

	public static final Type<TabChangedEventHandler> TYPE = new Type<TabChangedEventHandler>();

	private String eventIdentifier;
	/**
	 * The original SmartGWT event, kept by reference so handlers can read the selected tab from
	 * it.
	 */
	private TabSelectedEvent event;
	/**
	 * Supplied by the sender and not checked against the wrapped event, so it can be any int.
	 */
	private int tabsCount;

	public TabChangedEvent(String eventIdentifier, TabSelectedEvent event, int tabsCount) {
		this.eventIdentifier = eventIdentifier;
		this.event = event;
		this.tabsCount = tabsCount;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<TabChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(TabChangedEventHandler handler) {
		handler.onTabChangedEvent(this);
	}

	public TabSelectedEvent getEvent() {
		return event;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	public int getTabsCount() {
		return tabsCount;
	}
}
