/*
 * Provides a text field for a session id, with a search icon that opens a session lookup window.
 * The window is created on the first icon click and reused afterwards. When it closes, it calls
 * onDialogClosed, which writes the chosen id into the field. getValue reads the field's text, and
 * the whole component is disabled when the Component does not allow updates.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.session.SessionLookupWindow;
import com.velvilia.content.client.components.session.SessionLookupWindowClosedNotify;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.PickerIcon;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.FormItemClickHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemIconClickEvent;

/**
 * Session selection for wizard
 */
public class SessionSelect extends AbstractDynamicGuiComponent implements EditableGuiComponent, SessionLookupWindowClosedNotify {
	private Component component;
	private String eventIdentifier;
	private TextItem sessionItem;
	private SessionLookupWindow window;

	public SessionSelect(Component component, String eventIdentifier) {
		super();

		this.component = component;
		this.setEventIdentifier(eventIdentifier);

		createComponents();
		setProperties();
	}

	private void setProperties() {
		setDisabled(!component.isCanUpdate());
	}

	private void createComponents() {
		sessionItem = CustomTextItem.createTextItem();
		sessionItem.setTitle(component.getLabel());
		sessionItem.setWidth("*");

		// Only the exact lowercase orientation "top" shifts the component 10 pixels;
		// getTitleOrientation must not return null here.
		if (component.getTitleOrientation().equals("top")) {
			setLeft(10);
		}

		PickerIcon searchPicker = new PickerIcon(PickerIcon.SEARCH, new FormItemClickHandler() {
			public void onFormItemClick(FormItemIconClickEvent event) {
				onShowSessionLookupClick();
			}
		});

		setDisabled(!component.isCanUpdate());

		sessionItem.setIcons(new FormItemIcon[] { searchPicker });

		DynamicForm form = createDynamicForm(component, sessionItem);
		setValidator(sessionItem, component);

		addChild(form);
	}

	protected void onShowSessionLookupClick() {
		// Created lazily and kept, so later clicks show the same window instance.
		if (window == null) {
			window = new SessionLookupWindow(this);
		}

		window.show();
	}

	@Override
	public String getValue() {
		return sessionItem.getValueAsString();
	}

	@Override
	public int getDynamicHeight() {
		// Returns the height of the text item, not of the whole component.
		return sessionItem.getHeight();
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public void onDialogClosed(String sessionId) {
		// Replaces any typed text with the id the lookup window returns.
		sessionItem.setValue(sessionId);
	}

	@Override
	public Component getComponent() {
		return component;
	}
}
