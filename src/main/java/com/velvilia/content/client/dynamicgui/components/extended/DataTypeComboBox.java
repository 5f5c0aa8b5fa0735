/*
 * Combo box offering a fixed list of data types, with an optional preselected type taken from the
 * DATA_TYPES parameter. Construction is handed to ComboBox first, then the list is put on
 * whichever item the base created, ComboBoxItem or SelectItem.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.dynamicgui.components.ComboBox;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataTypeComboBox extends ComboBox {


   public DataTypeComboBox(Component component, String eventIdentifier, boolean createWithForm, Map<ParameterType, Object> parameters) {
      this(component, eventIdentifier, createWithForm, parameters, (DynamicForm) null);
   }

   public DataTypeComboBox(Component component, String eventIdentifier, boolean createWithForm, Map<ParameterType, Object> parameters, DynamicForm parentForm) {
      super(component, eventIdentifier, createWithForm, parentForm);
      // A null parameter map becomes "", and a map without DATA_TYPES gives null; setStartupValue
      // ignores both. The value is cast to String, so a non-string entry there fails the cast.
      setData(parameters != null ? (String) parameters.get(ParameterType.DATA_TYPES) : "");
   }


   /**
    * Keys are the stored values and entries are the shown labels. For example, picking "String
    * height in lines" stores "StringHeightInLines". LinkedHashMap keeps the list in this insertion
    * order.
    */
   private void setData(String param) {
      LinkedHashMap<String, String> mapOfValues = new LinkedHashMap<>();
      mapOfValues.put("Boolean", "Boolean");
      mapOfValues.put("Date", "Date");
      mapOfValues.put("DateTime", "DateTime");
      mapOfValues.put("Float", "Float");
      mapOfValues.put("Integer", "Integer");
      mapOfValues.put("StringHeightInLines", "String height in lines");
      mapOfValues.put("StringUnformatted", "String unformatted");
      mapOfValues.put("Time", "Time");
      // If the raw component is neither item type, no list and no startup value are applied.
      if (getRawGuiComponent() instanceof ComboBoxItem) {
         ((ComboBoxItem) this.getRawGuiComponent()).setValueMap(mapOfValues);
         setStartupValue((ComboBoxItem) getRawGuiComponent(), param);
      } else if (getRawGuiComponent() instanceof SelectItem) {
         ((SelectItem) this.getRawGuiComponent()).setValueMap(mapOfValues);
         setStartupValue((SelectItem) getRawGuiComponent(), param);
      }
   }

   /**
    * A blank or whitespace-only param leaves the item untouched. Any other param is set as given,
    * without checking that it is one of the listed keys.
    */
   private void setStartupValue(SelectItem rawGuiComponent, String param) {
      if (param != null && !param.trim().isEmpty()) {
         rawGuiComponent.setValue(param);
      }
   }

   private void setStartupValue(ComboBoxItem rawGuiComponent, String param) {
      if (param != null && !param.trim().isEmpty()) {
         rawGuiComponent.setValue(param);
      }
   }
}
