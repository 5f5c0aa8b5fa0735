/*
 * A read-only-capable text field with a search icon that opens a placeholder-type selection
 * window. When the window closes, the chosen types are joined with ", " and written both to the
 * text item and to the component's wizard value; setValue keeps the same two in step. The window
 * is created on the first click and reused after that, and getValue reads the text item back,
 * giving "" instead of null.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.placeholders.PlaceholderTypeSelectionWindow;
import com.velvilia.content.client.components.placeholders.PlaceholdersTypeWindowClosedNotify;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.PickerIcon;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.FormItemClickHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemIconClickEvent;

import java.util.List;

public class PlaceholderTypeSelect extends AbstractDynamicGuiComponent
		implements EditableGuiComponent, PlaceholdersTypeWindowClosedNotify {

	private Component component;
	private String eventIdentifier;
	private TextItem placeholderTypeItem;
	private PlaceholderTypeSelectionWindow window;
	// passed on when creating the form and validator for the item
	private final DynamicForm parentForm;

	public PlaceholderTypeSelect(Component component, String eventIdentifier, boolean createWithForm) {
		this(component, eventIdentifier, createWithForm, null);
	}
	
	public PlaceholderTypeSelect(Component component, String eventIdentifier, boolean createWithForm, DynamicForm parentForm) {
		this.component = component;
		this.parentForm = parentForm;
		setEventIdentifier(eventIdentifier);
		createComponents(createWithForm);
	}

	private void createComponents(boolean createWithForm) {
		placeholderTypeItem = CustomTextItem.createTextItem();
		placeholderTypeItem.setTitle(component.getLabel());
		placeholderTypeItem.setWidth("*");

		PickerIcon searchPicker = new PickerIcon(PickerIcon.SEARCH,
				new FormItemClickHandler() {

					@Override
					public void onFormItemClick(FormItemIconClickEvent event) {
						onShowPlaceholdersTypesClick();
					}
				});
		// The picker stays usable when the item is read-only, so a non-editable component can
		// still be set through the window; it is disabled only when the component cannot be
		// updated.
		searchPicker.setAttribute("disableOnReadOnly", false);
		searchPicker.setAttribute("disabled", !component.isCanUpdate());
		placeholderTypeItem.setIcons(searchPicker);

		placeholderTypeItem.setAttribute("readOnly", !component.isEditable());
		createFormAndSetValidatorForComponent(placeholderTypeItem, component,
				this,createWithForm, parentForm);

		// Visibility and disabled state are set after the form and validator are created.
		placeholderTypeItem.setVisible(component.isVisible());
		placeholderTypeItem.setDisabled(!component.isCanUpdate());

		placeholderTypeItem.setDisabled(!component.isCanUpdate());
	}

	private void onShowPlaceholdersTypesClick() {
		// Created once with this component as the close target and the current event identifier;
		// later clicks show the same window.
		if (window == null) {
			window = new PlaceholderTypeSelectionWindow(this, eventIdentifier);
		}
		window.show();
	}

	@Override
	public void onDialogClosed(List<String> placeholderTypes) {
		// A null list gives "", which clears both the item and the wizard value.
		String types = typesToString(placeholderTypes);
		placeholderTypeItem.setValue(types);
		component.setWizardValue(types);
	}

	/**
	 * Concatenate the elements of list placeholderType to string separated by
	 * ", "
	 */
	private String typesToString(List<String> placeholderType) {
		StringBuilder result = new StringBuilder();
		if (placeholderType != null) {
			for (String string : placeholderType) {
				// The separator depends on the builder's length, not on position. Example: ["A",
				// "B", "C"] gives "A, B, C", but ["", "B"] gives "B" because the empty first
				// element leaves the builder empty.
				if (result.length() != 0) {
					result.append(", ");
				}
				result.append(string);
			}
		}
		return result.toString();
	}

	@Override
	public String getValue() {
		String placeholderValue = placeholderTypeItem.getValueAsString();
		return Optional.emptyIfNull(placeholderValue);
	}

	@Override
	public void setValue(String value) {
		placeholderTypeItem.setValue(value);
		component.setWizardValue(value);
	}

	@Override
	public int getDynamicHeight() {
		// Reports the text item's height as the component's height.
		return placeholderTypeItem.getHeight();
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Object getRawGuiComponent() {
		return placeholderTypeItem;
	}

	@Override
	public Component getComponent() {
		return component;
	}


}
