/*
 * Fills the dynamic ComboBox with units passed in by the caller, each shown by its translation
 * under its unit name. The units are read once, in the constructor, from the UNITS entry of the
 * parameters map. With no map or no entry, the combo keeps whatever the superclass set up.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.dynamicgui.components.ComboBox;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.keyvalues.Unit;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnitsComboBox extends ComboBox {

	public UnitsComboBox(Component component, String eventIdentifier, boolean createWithForm, Map<ParameterType, Object> parameters) {
		this(component, eventIdentifier, createWithForm, parameters, (DynamicForm) null);
	}

	public UnitsComboBox(Component component, String eventIdentifier, boolean createWithForm, Map<ParameterType, Object> parameters,
			DynamicForm parentForm) {
		super(component, eventIdentifier, createWithForm, parentForm);
		if (parameters != null) {
			setData(parameters.get(ParameterType.UNITS));
		}
	}

	/**
	 * Sets data
	 * 
	 * @param object
	 */
	@SuppressWarnings("unchecked")
	private void setData(Object object) {
		if (object != null) {
			// The UNITS entry must hold a List of Unit; anything else fails here or in the loop
			// below.
			List<Unit> units = (List<Unit>)object;

			setMapToCombo(units);
		}
	}

	private void setMapToCombo(List<Unit> units) {
		if (units != null) {
			// Prepare map for combo
			LinkedHashMap<String, String> mapOfValues = new LinkedHashMap<String, String>();

			for (Unit unit : units) {
				// The key is the unit name and the shown text is the translation; a repeated name
				// keeps its first position with the later translation.
				mapOfValues.put(unit.getUnitName(), unit.getTranslation());
			}

			// Other item types get no values.
			if (super.getRawGuiComponent() instanceof ComboBoxItem) {
				((ComboBoxItem) super.getRawGuiComponent()).setValueMap(mapOfValues);
			} else if (super.getRawGuiComponent() instanceof SelectItem) {
				((SelectItem) super.getRawGuiComponent()).setValueMap(mapOfValues);
			}
		}
	}
}
