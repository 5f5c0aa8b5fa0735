package com.velvilia.pubserver.gui.client.test.sdk;

/**
 * Carries the event type and the source component. The component is untyped, so handlers must
 * check it with instanceof.
 */
public class BasicEvent {
//zdarzenie komponentu
	/**
	 * rodzaj zdarzenia - click, onchange
	 */
	private String eventType;

	/**
	 * komponent z jakiego zostalo wygenrowane zdarzenie - trzeba sprawdzic instanceof
	 */
	private Object component;
	
	public BasicEvent(String eventType, Object component){
		this.eventType = eventType;
		this.component = component;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public Object getComponent() {
		return component;
	}

	public void setComponent(Object component) {
		this.component = component;
	}
}
