/*
 * Shows a form of four text fields, with the session id prefilled from ConstantsLib.SESSION_ID,
 * and a button below it. Each click sends the four current field values to the planner service's
 * test call and reports either success or the failure message in a SmartClient dialog.
 */
package com.velvilia.pubserver.gui.client.test.testmethod;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.pubserver.gui.client.services.Services;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.TextItem;

/**
 * Test panel calling VelviliaPlannerService.test(sessionId, documentId, modelId, range).
 */
public class CallTestMethodPanel extends Canvas {

	public CallTestMethodPanel() {
		setWidth100();
		setHeight100();

		// The items are final so that the anonymous click handler below can read their values.
		final TextItem sessionId = new TextItem("sessionId", "Session id");
		sessionId.setValue(ConstantsLib.SESSION_ID);
		final TextItem documentId = new TextItem("documentId", "Document id");
		final TextItem modelId = new TextItem("modelId", "Model id");
		final TextItem range = new TextItem("range", "Range");

		DynamicForm form = new DynamicForm();
		form.setWidth(300);
		form.setHeight(120);
		form.setItems(sessionId, documentId, modelId, range);
		addChild(form);

		Button callButton = new Button("Call test()");
		// The form has no top set, so it sits at 0 and is 120 high; a top of 140 leaves a 20-pixel
		// gap under it.
		callButton.setTop(140);
		callButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The values are read at click time, so edits made after the panel is built are
				// what get sent.
				Services.VELVILIA_PLANNER_SERVICE.test(sessionId.getValueAsString(), documentId.getValueAsString(),
						modelId.getValueAsString(), range.getValueAsString(), new AsyncCallback<Void>() {

							@Override
							public void onSuccess(Void result) {
								SC.say("test() called");
							}

							@Override
							public void onFailure(Throwable caught) {
								SC.say("test() failed: " + caught.getMessage());
							}
						});
			}
		});
		addChild(callButton);
	}
}
