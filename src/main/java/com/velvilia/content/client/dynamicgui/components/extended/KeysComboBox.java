/*
 * A combo box whose choices come from the list of Key objects supplied under ParameterType.KEYS,
 * storing each key name and displaying its translation; when no list is supplied the widget gets
 * no value map.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.dynamicgui.components.ComboBox;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.keyvalues.Key;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Combo box based on keys.
 */
public class KeysComboBox extends ComboBox{

	public KeysComboBox(Component component, String eventIdentifier, boolean createWithForm, Map<ParameterType, Object> parameters) {
		this(component, eventIdentifier, createWithForm, parameters,null);
	}
	
	public KeysComboBox(Component component, String eventIdentifier, boolean createWithForm, Map<ParameterType, Object> parameters, DynamicForm parentForm) {
		super(component, eventIdentifier, createWithForm,parentForm);
		setData(parameters.get(ParameterType.KEYS));
		
	}

	private void setData(Object object) {
		if (object != null) {
			// Unchecked cast: the KEYS parameter must be a List of Key, or this throws
			// ClassCastException.
			List<Key> keys = (List<Key>) object;
			setMapToCombo(keys);

		}

	}

	private void setMapToCombo(List<Key> keys) {
		if (keys != null) {
			LinkedHashMap<String, String> mapOfValues = new LinkedHashMap<String, String>();
			for (Key key : keys) {
				// A repeated key name keeps its first position but shows the later translation.
				mapOfValues.put(key.getKeyName(), key.getTranslation());
			}
			// Widgets other than ComboBoxItem or SelectItem get no value map.
			if (getRawGuiComponent() instanceof ComboBoxItem) {
				((ComboBoxItem) getRawGuiComponent()).setValueMap(mapOfValues);
			} else {
				if (getRawGuiComponent() instanceof SelectItem) {
					((SelectItem) getRawGuiComponent()).setValueMap(mapOfValues);
				}

			}
		}
	}
}
