/*
 * Asks listeners to save, carrying an identifier and a SaveType; dispatch hands the event to each
 * PlanningSaveHandler registered under TYPE.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.enums.SaveType;

public class PlanningSaveEvent extends GwtEvent<PlanningSaveHandler> {

	public static final Type<PlanningSaveHandler> TYPE = new Type<PlanningSaveHandler>();
	
	/**
	 * Both fields are final and set only in the constructor, so a handler cannot change a save
	 * request after it has been fired.
	 */
	private final String eventIdentifier;
	
	private final SaveType saveType;
	
	public PlanningSaveEvent(String eId, SaveType saveType) {
		eventIdentifier = eId;
		this.saveType = saveType;
	}
	
	@Override
	public Type<PlanningSaveHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PlanningSaveHandler planningSaveHandler) {
		planningSaveHandler.onPlanningSaveEvent(this);		
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	public SaveType getSaveType() {
		return saveType;
	}
}
