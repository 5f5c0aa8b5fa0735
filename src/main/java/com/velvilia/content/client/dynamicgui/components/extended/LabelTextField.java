/*
 * A text field whose text is set from the name carried by an EntityIdentifierChangedEvent with
 * this component's event identifier. The text is also kept in initText, so setValueAtStartup can
 * reapply it after the parent's startup logic, including when the event arrives before the text
 * item exists.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.dynamicgui.components.TextField;
import com.velvilia.content.client.dynamicgui.components.events.EntityIdentifierChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.EntityIdentifierChangedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.DynamicForm;

/**
 * Special text field based on {@link TextField} that listens on event {@link EntityIdentifierChangedEvent}
 **/
public class LabelTextField extends TextField {
	private String initText = null;

	public LabelTextField(Component component, String eventIdentifier,
			boolean createWithForm, String initText) {
		this(component, eventIdentifier, createWithForm);
		this.initText = initText;
	}

	public LabelTextField(Component component, String eventIdentifier,
			boolean createWithForm) {
		this(component, eventIdentifier, createWithForm, (DynamicForm) null);
	}

	public LabelTextField(Component component, String eventIdentifier,
			boolean createWithForm, DynamicForm parentForm) {
		super(component, eventIdentifier, createWithForm, parentForm);
		addListeners();
	
	}

	private void addListeners() {

		Services.getEventBus().addHandler(EntityIdentifierChangedEvent.TYPE,
				new EntityIdentifierChangedEventHandler() {

					@Override
					public void onEntityIdentifierChanged(
							EntityIdentifierChangedEvent event) {

						if (getEventIdentifier().equals(
								event.getEventIdentifier())) {
							// Stored even when the text item is not yet created, so
							// setValueAtStartup can apply it later.
							initText = event.getName();
							if( getTextItem()!=null){
								getTextItem().setValue(event.getName());
							}
							
						}
					}
				});

	}
	

	@Override
	public void setValueAtStartup() {
		 // The parent runs first, so initText overrides whatever value the parent set at startup.
		 super.setValueAtStartup();
		 if (initText != null&&getTextItem()!=null) {
				getTextItem().setValue(initText);
			}
	}

}
