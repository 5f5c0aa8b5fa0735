/*
 * Loads the planning configuration from the server asynchronously and rejects a null result or one
 * missing required parts. When task parameters exist, it overrides tab visibility, detail-panel
 * visibility and the default tab. It then stores the result in one static field shared by all
 * instances and fires a PlanningConfigLoadedEvent carrying the instance's event identifier.
 * Callers create an instance, call getConfiguration, and should read getPlanningConfig only after
 * that event arrives. Before then, or after a failed or rejected load, it holds whatever was
 * stored last, which is null initially.
 */
package com.velvilia.content.shared.config;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.workflow.task.utils.TaskUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.events.PlanningConfigLoadedEvent;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.util.SC;

public class PlanningConfig {

	/*** TASKMANAGER CONSTANTS***/

	private static final String BRIEFINGTAB_PRINT = "briefingtab_print";
	/**
	 * These constants serve as parameter keys and as values of the TAB parameter. PAGETAB is used
	 * both ways, while the two briefing values appear only as TAB values.
	 */
	private static final String BRIEFINGTAB_BASIC = "briefingtab_basic";
	private static final String BRIEFINGTAB = "briefingtab_";
	private static final String PAGETAB = "pagetab";
	private static final String TAB = "TAB";
	private static final String PLANNINGTAB = "planningtab";
	private static final String SHOW_NOTES_GRID = "showNotesGrid";
	private static final String SHOW_DETAILTAB = "showDetailtab";
	private static final String SHOW_CONTENTTAB = "showContenttab";
	private static final String SHOW_TEMPLATE_PANEL = "showTemplatePanel";

	/*** END OF TASKMANAGER CONSTANTS ***/

	private static PlanningConfiguration config;
	/**
	 * This is passed into the loaded event so that listeners can tell which request the event
	 * answers.
	 */
	private String eventIdentifier;
	
	public PlanningConfig(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	/**
	 * The call returns at once. The result arrives later through the callback, so the static
	 * config is not updated when this method returns.
	 */
	public void getConfiguration() {
		Services.SERVICE.getPlanningConfiguration(ConstantsLib.SESSION_ID, new AsyncCallback<PlanningConfiguration>() {
					// On failure the error is shown and all masks are hidden. The stored config is
					// left unchanged and no event is fired.
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}

					@Override
					public void onSuccess(PlanningConfiguration result) {
						onPlanningConfigLoaded(result);
					}
				});
	}

	private void onPlanningConfigLoaded(PlanningConfiguration result) {
		// Both warning branches leave the stored config untouched and fire no event, so listeners
		// waiting for the event are never notified.
		if (result == null) {
			SC.warn("Planning configuration is null");
		} else if (result.getCreateGroupDialogConfig() == null
				|| result.getSAVE_METHODS() == null) {
			SC.warn("Planning configuration is empty");
		} else {
			// Task overrides are applied before storing, so the stored object and the event's
			// listeners already see the adjusted visibility and default tab.
			if (null != ConstantsLib.getTaskParameters()) {
				setPlanningPropertiesFromTaskInfo(result);
			}

			// The config is stored before the event fires, so a listener can read it through
			// getPlanningConfig inside its handler.
			setPlanningConfig(result);
			Services.getEventBus().fireEvent(new PlanningConfigLoadedEvent(eventIdentifier));
			
		}
	}

	/***
	 * START OF TASKMANAGER SECTION
	 ***/
	private void setPlanningPropertiesFromTaskInfo(PlanningConfiguration result) {
		// The tab setters receive the parameter's string value, while the detail-section setters
		// below receive a boolean.
		if (TaskUtils.checkIfParametersContains(PLANNINGTAB)) {
			result.getPlanningTab().setVisible(
					TaskUtils.getStringValueFromParameters(PLANNINGTAB));
		}
		if (TaskUtils.checkIfParametersContains(BRIEFINGTAB)) {
			result.getBriefingTab().setVisible(
					TaskUtils.getStringValueFromParameters(BRIEFINGTAB));
		}
		if (TaskUtils.checkIfParametersContains(PAGETAB)) {
			result.getPagesTab().setVisible(
					TaskUtils.getStringValueFromParameters(PAGETAB));
		}

		if (TaskUtils.checkIfParametersContains(SHOW_NOTES_GRID)) {
			result.getDetails().getNotesgrid()
					.setVisible(TaskUtils.getBooleanValueFromParameters(SHOW_NOTES_GRID));
		}

		if(TaskUtils.checkIfParametersContains(SHOW_CONTENTTAB)) {
			result.getDetails().getContentTab()
			.setVisible(TaskUtils.getBooleanValueFromParameters(SHOW_CONTENTTAB));
		}
		if(TaskUtils.checkIfParametersContains(SHOW_TEMPLATE_PANEL)) {
			result.getDetails().getTemplate()
			.setVisible(TaskUtils.getBooleanValueFromParameters(SHOW_TEMPLATE_PANEL));
		}
		if (TaskUtils.checkIfParametersContains(SHOW_DETAILTAB)) {
			result.getDetails().getDetailTab()
					.setVisible(TaskUtils.getBooleanValueFromParameters(SHOW_DETAILTAB));
		}

		// The overall flag is reset to true whenever task parameters exist, which overrides any
		// server value, even if no show key is present.
		result.getDetails().setVisible(true);
		// The detail area is hidden only when all four sections are hidden. Example: with the
		// notes grid hidden by a parameter and the other three already hidden in the server
		// config, the area becomes hidden, but if any one section is visible it stays shown.
		if (!result.getDetails().getNotesgrid().isVisible() && !result.getDetails().getContentTab().isVisible()
				&& !result.getDetails().getTemplate().isVisible() && !result.getDetails().getDetailTab().isVisible()) {
			result.getDetails().setVisible(false);
		}

		// Exactly one of the three tabs ends up as the default, and the tabs are left as loaded
		// when TAB is absent.
		if (TaskUtils.checkIfParametersContains(TAB)) {
			String selectTabForWorkflow = TaskUtils.getStringValueFromParameters(TAB);
			switch (selectTabForWorkflow) {
				case BRIEFINGTAB_PRINT:
				case BRIEFINGTAB_BASIC:
					result.getPlanningTab().setDefaultTab(false);
					result.getBriefingTab().setDefaultTab(true);
					result.getPagesTab().setDefaultTab(false);
					break;

				case PAGETAB:
					result.getPlanningTab().setDefaultTab(false);
					result.getBriefingTab().setDefaultTab(false);
					result.getPagesTab().setDefaultTab(true);
					break;

				// Any other TAB value, including "planningtab", makes the planning tab the
				// default.
				default:
					result.getPlanningTab().setDefaultTab(true);
					result.getBriefingTab().setDefaultTab(false);
					result.getPagesTab().setDefaultTab(false);
					break;
			}
		}
	}

	/*** END OF TASKMANAGER SECTION ***/
	
	public static PlanningConfiguration getPlanningConfig() {
		return config;
	}

	/**
	 * The setter is public, so code outside this load path can replace the shared value without
	 * firing a PlanningConfigLoadedEvent.
	 */
	public static void setPlanningConfig(PlanningConfiguration config) {
		PlanningConfig.config = config;
	}

}
