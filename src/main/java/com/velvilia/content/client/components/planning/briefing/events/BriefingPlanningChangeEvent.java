package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.planning.briefing.enums.PlanningChangeType;
import com.velvilia.content.shared.planning.Planning;

import java.util.List;

/**
 * Event determine which planning has been changed
 *
 */
public class BriefingPlanningChangeEvent extends GwtEvent<BriefingPlanningChangeHandler> {

	/**
	 * Enum which determine fired object name
	 *
	 */
	public static enum CallingPlaceType {
		/**
		 * getDefaultValue returns PLANNING, but the constructor does not apply it, so a null
		 * calling place stays null.
		 */
		PLANNING, BRIEFFING;

		public static CallingPlaceType getDefaultValue() {
			return PLANNING;
		}
	}

	/**
	 * Handlers register for this event under this shared key.
	 */
	public static final Type<BriefingPlanningChangeHandler> TYPE = new Type<>();

	private String eventIdentifier;
	private PlanningChangeType changeType;
	private List<Planning> plannings;
	private CallingPlaceType callingPlace;

	/**
	 * Constructor
	 *
	 * @param eventIdentifier
	 * @param plannings
	 * @param callingPlace
	 * @param changeType
	 */
	public BriefingPlanningChangeEvent(final String eventIdentifier, final List<Planning> plannings,
			final CallingPlaceType callingPlace, final PlanningChangeType changeType) {
		// Arguments are stored as given, and the plannings list is not copied. The constructor
		// takes the calling place before the change type.
		this.eventIdentifier = eventIdentifier;
		this.plannings = plannings;
		this.callingPlace = callingPlace;
		this.changeType = changeType;
	}

	@Override
	public Type<BriefingPlanningChangeHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(final BriefingPlanningChangeHandler handler) {
		handler.onPlanningChangedEvent(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	/**
	 * @return planning change type
	 */
	public PlanningChangeType getChangeType() {
		return changeType;
	}

	/**
	 * @return List of plannings
	 */
	public List<Planning> getPlannings() {
		return plannings;
	}

	/**
	 * @return Calling Place Type (Briefing or Planning)
	 */
	public CallingPlaceType getCallingPlace() {
		return callingPlace;
	}

}
