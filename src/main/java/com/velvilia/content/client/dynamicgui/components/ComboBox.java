/*
 * Wraps a configured Component as either a free-text combo box or a fixed select list inside a
 * form, and copies each change into the component's wizard value. The constructor builds the item
 * first, because setProperties and addEventListeners both use cbItem. setValueAtStartup supplies
 * the choices, either from the static Values at once or from a data provider loaded
 * asynchronously; if that load fails, it falls back to the static list. An optional
 * setValueToComponent property also copies every change into another item of the same form.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.utils.DataProvidersValuesUtils;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Value;
import com.velvilia.content.shared.dynamicgui.Values;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComboBox extends AbstractDynamicGuiComponent implements EditableGuiComponent {
	private Component component;
	private FormItem cbItem;
	private DynamicForm parentForm;
	private String eventIdentifier;
	private static final String DEFAULT_HEIGHT = "25";
	public ComboBox(Component component, String eventIdentifier, boolean createWithForm) {
		this(component, eventIdentifier, createWithForm, (DynamicForm)null);
	}
	
	public ComboBox(Component component, String eventIdentifier, boolean createWithForm, DynamicForm parentForm) {
		this.parentForm = parentForm;
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		createComponents(createWithForm);
		setProperties();
		addEventListeners();
	}

	private void addEventListeners() {
		cbItem.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				String comboboxValue = (String) event.getValue();

				component.setWizardValue(Optional.emptyIfNull(comboboxValue));
			}
			
		});
		
	}

	private void setProperties() {
		// A blank or missing width falls back to "100%" and a blank or missing height to
		// DEFAULT_HEIGHT, so a component with height "" renders at 25.
		setWidth(component.getWidth() != null && !component.getWidth().isEmpty() ? component.getWidth() : "100%");
		setHeight(component.getHeight() != null && !component.getHeight().isEmpty() ? component.getHeight() : DEFAULT_HEIGHT);

		// When canUpdate is false, the whole wrapper is disabled, on top of the item-level
		// read-only state set in createComponents.
		setDisabled(!component.isCanUpdate());
	}

	private void createComponents(boolean createWithForm) {
		cbItem = createCombo();
		cbItem.setTitle(component.getLabel());
		cbItem.setWidth("*");
		cbItem.setHeight("100%");
		
		// Either flag being false is enough to make the item read-only and disabled.
		if(!component.isEditable() || !component.isCanUpdate()) {
			cbItem.setAttribute("readOnly", true);
			cbItem.setDisabled(true);
		}

		if(!component.isVisible()) {
			cbItem.setVisible(false);
		}
		
		setValueAtStartup();
		setAction();

		createFormAndSetValidatorForComponent(cbItem, component, this, createWithForm, parentForm);
	}

	private void setAction() {
		// The property names the identifier of another form item; when it is missing or blank, no
		// copy handler is attached.
		final String setValue = component.getPropertyValueCaseInsensitive("setValueToComponent");

		if (setValue != null && !setValue.trim().isEmpty()) {
			cbItem.addChangedHandler(new ChangedHandler() {

				@Override
				public void onChanged(ChangedEvent event) {
					onComboChanged((String) cbItem.getValue(), setValue);
				}

			});
		}

	}

	private void onComboChanged(String value, String identifier) {
		// Looks up the target in cbItem's own form at change time. If no item has that identifier,
		// nothing is set, and this handler does not set the wizard value either.
		FormItem componentToSetValue = DynamicFormsUtils.getFormItem(cbItem.getForm(), identifier);
		if (componentToSetValue != null) {
			componentToSetValue.setValue(value);
			component.setWizardValue(value);
		}

	}

	private FormItem createCombo() {
		FormItem result;
		String canEdit = component.getPropertyValueCaseInsensitive("canEditValue");
		// Only the text "true", in any letter case, allows typing a new value; any other or
		// missing setting yields a SelectItem limited to the listed choices.
		if (Boolean.toString(true).equalsIgnoreCase(canEdit)) {
			// The generated name is a prefix plus five characters taken from the dash-stripped
			// GUID, at indices 1 to 5, rather than the component identifier.
			String guid = "combo_" +  GUID.get().replace("-", "").substring(1, 6);
			result = new ComboBoxItem(guid);
			result.setAttribute("controlStyle", "customComboBox");
		} else {
			String guid = "select_" +  GUID.get().replace("-", "").substring(1, 6);
			result = new SelectItem(guid);
		}

		result.setAttribute("pickerIconStyle", "comboBoxPickerIconStyle");

		return result;
	}
	
	@Override
	public void setValueAtStartup() {
		// A data provider is used only when the Values object exists and names a non-empty
		// provider; otherwise the static list is applied immediately.
		if (component.getValue() == null  || component.getValue().getDataProvider() == null || component.getValue().getDataProvider().isEmpty()) {
			setStaticValues();
		} else {
			String dataProviderId = component.getValue().getDataProvider();
			
			DataProvidersValuesUtils.getInstance().loadValuesFromDataProvider(dataProviderId, new AsyncCallback<Map<String,String>>() {

				@Override
				public void onSuccess(Map<String, String> result) {
					// This runs asynchronously, so the choices can appear after construction has
					// finished.
					DataProvidersValuesUtils.getInstance().setValuesFromDataProvider(cbItem,result,component.getValue().getDefaultId(),component);
				}

				@Override
				public void onFailure(Throwable caught) {
					// If the data provider cannot be loaded, the static values are shown
					setStaticValues();
				}
			});
		}
	}

	private void setStaticValues() {
		Values values = component.getValue();
		if (values != null) {
			List<Value> values2 = values.getValues();
			if (values2 != null) {
				LinkedHashMap<String, String> comboData = new LinkedHashMap<String,String>();
				for (Value v : values2) {
					// Keys are value identifiers, and the shown text is the label, or the raw
					// value when the label is null or empty. A repeated identifier keeps its first
					// position but takes the later text, as LinkedHashMap does.
					comboData.put(v.getIdentifier(),v.getLabel() != null && !v.getLabel().isEmpty() ? v.getLabel() : v.getValue());
				}
				cbItem.setValueMap(comboData);
				DataProvidersValuesUtils.getInstance().setDefaultValue(values.getDefaultId(), cbItem, component);
			}
		}
	}

	@Override
	public String getValue() {
		String result = "";

		// createCombo only ever makes one of these two types, so one branch applies; the starting
		// "" would be returned only for any other type.
		if (cbItem instanceof ComboBoxItem) {
			result = ((ComboBoxItem)cbItem).getValueAsString();
		} else if (cbItem instanceof SelectItem) {
			result = ((SelectItem)cbItem).getValueAsString();
		}
		return result;
	}
	
	@Override
	public void setValue(String value) {
		cbItem.setValue(value);
		// Updates both the item and the wizard value so they agree.
		component.setWizardValue(value);
	}

	@Override
	public int getDynamicHeight() {
		return cbItem.getHeight();
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public Object getRawGuiComponent() {
		return cbItem;
	}

	@Override
	public Component getComponent() {
		return component;
	}

	public void setComponent(Component component) {
		this.component = component;
	}
	
}
