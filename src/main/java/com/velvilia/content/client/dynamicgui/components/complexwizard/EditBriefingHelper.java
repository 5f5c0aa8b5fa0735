/*
 * Opens the content-creation wizard in edit mode for the first planning selected in the briefing.
 * It first fetches that planning's texts. If the planning is unchanged and already saved on the
 * server, the wizard runs at once with the first text. Otherwise the user is asked to save first,
 * and a one-shot PlanningSavedEvent listener runs the wizard after save-all completes.
 * realGridPlanning provides the wizard configuration name and the callback, while the selected
 * planning is the one being edited.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.MetaDataHelper;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.SaveAllButtonFactory;
import com.velvilia.content.client.components.planning.events.PlanningSavedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSavedHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.callback.WizardCallback;
import com.velvilia.content.client.dynamicgui.components.wizard.utils.WizardUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.text.Text;
import com.velvilia.content.shared.wizard.WizardCall;
import com.velvilia.content.shared.wizard.WizardCallConfiguration;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditBriefingHelper {

	private String eventIdentifier;

	private Planning realGridPlanning;

	private HandlerRegistration planningSavedHandler;

	/**
	 * Set by tryToRunWizard and read by the later callbacks; calling again before they finish
	 * replaces it.
	 */
	private Planning planning;
	
	public EditBriefingHelper(String eventIdentifier, Planning realGridPlanning) {
		this.eventIdentifier = eventIdentifier;
		this.realGridPlanning = realGridPlanning;
	}

	public void tryToRunWizard() {
		// Only the first selected planning is used, so the selection must not be empty.
		planning = (Planning) BriefingSelectionService.getSelectedPlannings().get(0);
		Services.SERVICE.getTexts(ConstantsLib.SESSION_ID, 
				planning.getBucketEntityModel(), 
				planning.getBucketId(), 
				planning.getBucketEntityIdentifier(),
				planning.getContext(),
				getTextCallback());
	}
	
	private AsyncCallback<List<Text>> getTextCallback() {
		return new AsyncCallback<List<Text>>() {

			@Override
			public void onSuccess(List<Text> result) {
				if (!planning.isChanged() && planning.isSavedOnServer()) {
					// The first fetched text is passed on, or null when there is none.
					runEditWizard(realGridPlanning, planning, result != null && ! result.isEmpty() ? result.get(0) : null);
				} else {					
					SC.ask(Services.getTranslations().save(), 
							Services.getTranslations().askSavePlanningBeforeBriefingEdit(), 
							askSavePlanningCallback(result));
				}					
			}

			@Override
			public void onFailure(Throwable caught) {
				// Failure shows the error and removes every mask.
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
				
			}
		};
	}
	
	private BooleanCallback askSavePlanningCallback(final List<Text> result) {
		return new BooleanCallback() {
			
			@Override
			public void execute(Boolean value) {
				// Declining leaves the wizard unopened and the planning unsaved.
				if (value) {
					addPlanningSavedListener(result != null && ! result.isEmpty() ? result.get(0) : null);
					SaveAllButtonFactory.onSaveAllClick(eventIdentifier);						
				}
			}
		};
	}

	private static void runEditWizard(Planning realGridPlanning,
			Planning modifiedPlanning, Text text) {
		// Builds a single WizardCall whose wizard name comes from realGridPlanning's content
		// metadata.
		WizardCallConfiguration wizardCalls = new WizardCallConfiguration();
		
		WizardCall wizardCall = new WizardCall();
		wizardCall.setWizardName(MetaDataHelper.getContentCreationWizardConfigName(
				realGridPlanning.getContentMetaData()));
		
		wizardCalls.setWizardCalls(Arrays.asList(wizardCall));
		
		WizardCallback callback = BriefingController.getInstance()
				.getRealGridElementForPlanning(realGridPlanning);
		new WizardUtils().runWizard(wizardCalls, modifiedPlanning, callback,
				prepareInputMapForCall(modifiedPlanning, text), ConstantsLib.Operation.EDIT);
	}

	private static Map<String, String> prepareInputMapForCall(
			Planning modifiedPlanning, Text text) {
		// DOCUMENT_ID is always present. The five text entries are added only when a text exists,
		// giving six entries instead of one.
		Map<String,String> result = new HashMap<String, String>();
		result.put("DOCUMENT_ID", modifiedPlanning.getDocumentId());
		if (text != null) {
			result.put("textEntity", text.getEntityIdentifier());
			result.put("textValue", text.getText());
			result.put("textIdentifier", text.getIdentifier());
			result.put("enabled", "false");
			result.put("editing", "true");
		}
		return result;
	}
	
	private void addPlanningSavedListener(final Text text){
		planningSavedHandler = Services.getEventBus().addHandler(
				PlanningSavedEvent.TYPE, new PlanningSavedHandler() {

					@Override
					public void onPlanningSavedEvent(PlanningSavedEvent event) {
						// The handler ignores saves from other event identifiers and removes
						// itself on the first match, so one confirmation opens the wizard once.
						if (event.getEventIdentifier().equals(eventIdentifier)) {
							planningSavedHandler
									.removeHandler();
							runEditWizard(realGridPlanning, planning, text);
						}
					}
				});
	}
}
