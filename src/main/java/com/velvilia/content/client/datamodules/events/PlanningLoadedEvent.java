/*
 * GWT event that carries planning lists keyed by string, plus a caller-chosen identifier and an
 * optional PlanningResult. Handlers registered under TYPE receive it through
 * onPlanningLoadedEvent. They can use the identifier to pick out the events meant for them.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.planning.PlanningResult;

import java.util.List;
import java.util.Map;

public class PlanningLoadedEvent extends GwtEvent<PlanningLoadedHandler> {

	public static final Type<PlanningLoadedHandler> TYPE = new Type<PlanningLoadedHandler>();

	private Map<String, List<Planning>> planning;
	private String eventIdentifier;
	/**
	 * Stays null when the two-argument constructor is used.
	 */
	private PlanningResult planningResult;

	public PlanningLoadedEvent(Map<String, List<Planning>> planning,
			String eventIdentifier, PlanningResult planningResult) {
		// Delegates to the two-argument constructor and then sets the result, so both constructors
		// store planning and identifier the same way.
		this(planning, eventIdentifier);
		setPlanningResult(planningResult);
	}

	public PlanningLoadedEvent(Map<String, List<Planning>> planning,
			String eventIdentifier) {
		this.planning = planning;
		this.eventIdentifier = eventIdentifier;
	}

	public Type<PlanningLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PlanningLoadedHandler handler) {
		handler.onPlanningLoadedEvent(this);
	}

	public Map<String, List<Planning>> getPlanning() {
		return planning;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public PlanningResult getPlanningResult() {
		return planningResult;
	}

	/**
	 * Public setter, so a result can also be attached after construction.
	 */
	public void setPlanningResult(PlanningResult planningResult) {
		this.planningResult = planningResult;
	}

}
