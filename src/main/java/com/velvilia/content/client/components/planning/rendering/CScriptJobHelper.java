package com.velvilia.content.client.components.planning.rendering;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.rendering.events.CScriptJobFinishedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.actions.Action;
import com.velvilia.content.shared.constants.ConstantsLib;

/**
 * Polls every five seconds while a job is still running for the document, then fires
 * CScriptJobFinishedEvent once. Polling starts in the constructor, so callers need not keep the
 * instance.
 */
public class CScriptJobHelper {
	private String documentId;
	private Action action;
	private String eventIdentifier;
	private Timer timer;
	private int TIMER_DELAY = 5000; //milliseconds

	public CScriptJobHelper(String documentId, Action action, String eventIdentifier) {
		this.documentId = documentId;
		this.action = action;
		this.eventIdentifier = eventIdentifier;
		createAndRunTimer();
	}

	private void createAndRunTimer() {
		timer = new Timer() {  
			@Override  
			public void run() {
				onTimer();
			}  
		};
		// The timer fires once; onCheckJobForDocument schedules it again for as long as a job
		// remains.
		timer.schedule(TIMER_DELAY); 
	}

	private void onTimer() {
		Services.SERVICE.checkIsJobForDocument(ConstantsLib.SESSION_ID, documentId, 
				new AsyncCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean result) {
						onCheckJobForDocument(result);	
					}

					@Override
					public void onFailure(Throwable caught) {
						// A failed check is not rescheduled, so polling stops without firing a
						// finished event.
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();	
					}
				});
	}

	private void onCheckJobForDocument(Boolean result) {
		if (result) {
			timer.schedule(TIMER_DELAY);
		} else {
			timer.cancel();
			timer = null;
			Services.getEventBus().fireEvent(new CScriptJobFinishedEvent(eventIdentifier, documentId, action), this);
		}
	}
}
