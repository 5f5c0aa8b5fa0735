/*
 * Reports a finished save back to PlanningSavedHandler listeners, carrying the identifier, the
 * SaveType and a map of PlanningInfo keyed by string. It repeats the identifier and SaveType
 * fields of PlanningSaveEvent and adds the result map.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.enums.SaveType;
import com.velvilia.content.shared.planning.PlanningInfo;

import java.util.Map;

public class PlanningSavedEvent extends GwtEvent<PlanningSavedHandler> {

	public static final Type<PlanningSavedHandler> TYPE = new Type<PlanningSavedHandler>();
	
	private String eventIdentifier;
	
	private SaveType saveType;
	
	/**
	 * Holds the caller's map reference. Keys and values are whatever the firing code put in, and a
	 * null map reaches handlers as null.
	 */
	private Map<String, PlanningInfo> infos;
	
	public PlanningSavedEvent(String eventIdentifier, SaveType saveType, Map<String, PlanningInfo> infos) {
		this.eventIdentifier = eventIdentifier;
		this.saveType = saveType;
		this.infos = infos;
	}
	
	@Override
	public Type<PlanningSavedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PlanningSavedHandler planningSavedHandler) {
		planningSavedHandler.onPlanningSavedEvent(this);		
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public SaveType getSaveType() {
		return saveType;
	}
	
	public Map<String, PlanningInfo> getInfos() {
		return infos;
	}
}
