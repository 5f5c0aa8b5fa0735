package com.velvilia.content.client.utils;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.dialog.DialogYesNoCancel;
import com.velvilia.content.client.components.dialog.event.DialogYesNoCancelEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.events.CheckPlannedBucketEvent;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.PlanningConfig;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;

import java.util.List;
import java.util.Map;

/**
 * Diese Klasse beschaftigt sich mit der Pruefung des Status der geplanten Buckets.
 * Es handelt sich um eine Client Side Prufung mit Server Aufruf fur eine Prufung.
 */
public class CheckEntityExistsUtils{

	private static final String OK = "ok";
	private static final String NO = "no";

	
	/**
	 * no constructor
	 */
	private CheckEntityExistsUtils() {
	}
	
	/**
	 * Abfangen der Antwort der Dialogbox
	 */
	public static void onDialogYesNoCancel(
			DialogYesNoCancelEvent event, PlanningsTreeGrid planningGrid){
		List<Planning> plannings = null;
		PlanningConfiguration configuration = PlanningConfig.getPlanningConfig();
		int deeplevel = 0;
		// Answers from dialogs of another grid are ignored. The additional info carries the menu
		// item identifier given when the dialog was created.
		if(event.getEventIdentifier().equals(planningGrid.getEventIdentifier())){
			if("selectedRecordsCheck".equals(event.getAdditionalInfo()))
				plannings = planningGrid.getSelectedPlanning();
			else if ("allRecordsCheck".equals(event.getAdditionalInfo()))
				plannings = planningGrid.getAllRootPlanning();
			// Any other button, such as cancel, ends here without a server call.
			if(OK.equals(event.getButtonIdentifier())){
				if(null != configuration.getPropertyByName("plannedBucketStatusLevel")){
					// A non-numeric property value makes parseInt throw NumberFormatException.
					deeplevel = Integer.parseInt(configuration.getPropertyByName("plannedBucketStatusLevel").getValue());
				}
				checkStatusofPlannedBucket(plannings, deeplevel, planningGrid);
			} else if(NO.equals(event.getButtonIdentifier())){
				// Answer "no" leaves deeplevel at 0, so only the listed plannings are checked and
				// their sub-plannings are skipped.
				checkStatusofPlannedBucket(plannings, deeplevel, planningGrid);
			}
		}
	}
	
	/**
	 * Leitet den Kontrollfluss der Pruefung ein. Gibt es Unterplanungen,
	 * wird vorher nachgefragt, ob diese mitgeprueft werden sollen.
	 * 
	 * @param event {@link CheckPlannedBucketEvent}
	 */
	public static void checkPlannedBucket(CheckPlannedBucketEvent event, PlanningsTreeGrid planningGrid){
		List<Planning> plannings = null;
		PlanningConfiguration configuration = PlanningConfig.getPlanningConfig();
		int deeplevel = 0;
		if(null != configuration.getPropertyByName("plannedBucketStatusLevel")){
			deeplevel = Integer.parseInt(configuration.getPropertyByName("plannedBucketStatusLevel").getValue());
		}
		if("selectedRecordsCheck".equals(event.getMenuItemIdentifier()))
			plannings = planningGrid.getSelectedPlanning();
		else if ("allRecordsCheck".equals(event.getMenuItemIdentifier()))
			plannings = planningGrid.getAllRootPlanning();
		// The dialog appears only when a depth above 0 is configured and some planning has
		// sub-plannings. Otherwise the check runs at once.
		if(showAskMessage(plannings, deeplevel > 0)){
			// The grid's event identifier and the menu item identifier travel with the dialog, so
			// onDialogYesNoCancel can match the grid and rebuild the same list.
			DialogYesNoCancel dialog = new DialogYesNoCancel(Services.getTranslations().checkPlanningRecords(), 
					Services.getTranslations().checkSubPlanningToo(), NO, planningGrid.getEventIdentifier(), event.getMenuItemIdentifier());
		
			dialog.show();
		} else {
			checkStatusofPlannedBucket(plannings, deeplevel, planningGrid);
		}
	}

	/**
	 * Ruft den Service auf, um den Status der geplanten Buckets fuer die
	 * uebergebenen Planungen zu pruefen. Das Ergebnis der Pruefung wird in
	 * Form einer Map zuruckgegeben und in der {@link PlanningsTreeGrid}
	 * gespeichert.
	 * 
	 * @param plannings
	 *            Liste an zu pruefenden Planungen
	 * @param deeplevel
	 *            Tiefe der mitzupruefenden Unterplanungen
	 */
	private static void checkStatusofPlannedBucket(List<Planning> plannings, int deeplevel,
			 final PlanningsTreeGrid planningGrid) {
		 
		Services.SERVICE.checkStatusOfPlannedBuckets(
				ConstantsLib.SESSION_ID,
				ConstantsLib.getModelName(), plannings, deeplevel, 
				new AsyncCallback<Map<String, String>>() {
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
					}

					@Override
					public void onSuccess(Map<String, String> res) {
						// This runs asynchronously, so the grid receives the result map only after
						// the call returns.
						planningGrid.setExistFlag(res);
					}
				});
	}
	
	private static boolean showAskMessage(List<Planning> plannings, boolean check){
		if (null != plannings && check) {
			for (Planning subPlanning : plannings) {
				if(null != subPlanning.getListPlanning() && !subPlanning.getListPlanning().isEmpty()){
					return true;
				}
			}
		}
		return false;
	}

}
