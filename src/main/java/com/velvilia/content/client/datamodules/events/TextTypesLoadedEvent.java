/*
 * Carries a list of text type names to TextTypesLoadedHandler instances registered under TYPE.
 * dispatch calls onTextTypesLoadedEvent, and handlers read the list through getTextTypes.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class TextTypesLoadedEvent extends GwtEvent<TextTypesLoadedHandler> {
	public static final Type<TextTypesLoadedHandler> TYPE = new Type<TextTypesLoadedHandler>();
	
	private List<String> textTypes; 
	
	/**
	 * The list is stored by reference, not copied.
	 */
	public TextTypesLoadedEvent(List<String> textTypes) {
		this.textTypes = textTypes;	
	}

	@Override
	public Type<TextTypesLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(TextTypesLoadedHandler handler) {
		handler.onTextTypesLoadedEvent(this);
		
	}

	public List<String> getTextTypes() {
		return textTypes;
	}
}
