/*
 * Saves the briefing view settings as a user property whenever a save-workspace event with this
 * instance's identifier arrives. createInstance is the only way to build one, and the private
 * constructor registers the handler at once, so each instance adds one listener. The saved values
 * are read from the static config that BriefingEventsHelper writes to on perspective, zoom, data
 * view, page view and template label changes.
 */
package com.velvilia.content.client.components.planning.briefing.controller;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.events.SaveBriefingWorkspaceEvent;
import com.velvilia.content.client.components.planning.events.SaveBriefingWorspaceHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.userproperty.UserProperty;

public class BriefingUserPropertyUtils {
	
	/**
	 * The event identifier.
	 */
	private String eventIdentifier;
	
	/**
	 * Constructor.
	 * 
	 * @param eventIdentifier event identifier
	 */
	private BriefingUserPropertyUtils(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		// Registering inside the constructor means the listener is live as soon as createInstance
		// returns.
		addEventListeners();
	}
	
	/**
	 * Create instance.
	 * @param eventIdentifier event identifier
	 * @return BriefingUserPropertyUtils
	 */
	public static BriefingUserPropertyUtils	createInstance(String eventIdentifier) {
		return new BriefingUserPropertyUtils(eventIdentifier);
	}
	
	private void addEventListeners() {
		Services.getEventBus().addHandler(SaveBriefingWorkspaceEvent.TYPE, new SaveBriefingWorspaceHandler() {
			
			@Override
			public void onSaveBriefingWorkspace(SaveBriefingWorkspaceEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					saveUserBriefingProperty();
				}
			}

		});
	}

	/**
	 * Saves user briefing property.
	 */
	private void saveUserBriefingProperty() {
		// If no config exists yet, the save request is skipped entirely and nothing is sent to the
		// server.
		if (BriefingController.getConfig() != null) {
			UserProperty userProperty = new UserProperty();
			userProperty.setBriefingPerspective(BriefingController.getConfig().getPerspective());
			userProperty.setBriefingZoomPercent(BriefingController.getConfig().getZoomValue());
			userProperty.setDataViewType(BriefingController.getConfig().getDataViewType());
			userProperty.setPageViewType(BriefingController.getConfig().getPageViewType());
			userProperty.setTemplateLabelVisibility(BriefingController.getConfig().getTemplateLabelVisibility());
			
			// The call is asynchronous, so the method returns before the save completes.
			Services.SERVICE.saveUserProperties(ConstantsLib.SESSION_ID, userProperty, new AsyncCallback<Void>() {

				@Override
				public void onSuccess(Void result) {
					//nothing to do
				}

				@Override
				public void onFailure(Throwable caught) {
					// On failure an error window is shown and every mask is hidden, so the view is
					// not left masked after the error.
					ErrorWindow.showErrorWindow(caught);
					Mask.hideAllMask();
				}
			});
		}
	}

}
