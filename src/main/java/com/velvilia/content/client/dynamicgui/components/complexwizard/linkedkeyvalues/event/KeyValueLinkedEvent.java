package com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.LinkedKeyValuesComponent;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;

import java.util.List;

/**
 * @use Event is fired when key values info changed. <br>
 */
public class KeyValueLinkedEvent extends GwtEvent<KeyValueLinkedEventHandler> {
	
	/**
	 * A single type is shared by every wizard instance on the bus, so handlers must compare
	 * getEventIdentifier() to their own to ignore events from other wizards.
	 */
	public static final Type<KeyValueLinkedEventHandler> TYPE = new Type<KeyValueLinkedEventHandler>();
	private String eventIdentifier;
	private List<LinkedKeyValueInfo> keyValuesInfo;
	private LinkedKeyValuesComponent sender;
	
	/**
	 * Constructor class.
	 * 
	 * @param eventIdentifier identifies the instance of the complex wizard component
	 * and allows to recognize event to which complex wizard component it belongs to 
	 * 
	 * @param keyValuesInfo
	 * 
	 * @param sender
	 * 
	 */
	public KeyValueLinkedEvent(String eventIdentifier, List<LinkedKeyValueInfo> keyValuesInfo,
	    LinkedKeyValuesComponent sender) {
		this.eventIdentifier = eventIdentifier;
		// The list reference is kept as given, so handlers see later changes made to it by the
		// sender.
		this.keyValuesInfo = keyValuesInfo;
		this.sender = sender;
	}
	
	@Override
	protected void dispatch(KeyValueLinkedEventHandler handler) {
		handler.onKeyValueLinkedEvent(this);
	}
	
	@Override
	public Type<KeyValueLinkedEventHandler> getAssociatedType() {
		return TYPE;
	}
	
	/**
	 * @return eventIdentifier
	 */
	public String getEventIdentifier() {
		return this.eventIdentifier;
	}

	/**
	 * @return list of key values
	 */
	public List<LinkedKeyValueInfo> getKeyValues() {
		return this.keyValuesInfo;
	}

	/**
	 * @return sender of event
	 */
	public LinkedKeyValuesComponent getSender() {
		return this.sender;
	}
}
