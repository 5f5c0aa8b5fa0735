/*
 * Wraps a CheckboxItem for a component, optionally inside its own form, and keeps the component's
 * wizard value in step with the box. Both user changes and setValue write the state to the
 * component as text. Values travel as strings and are parsed with Boolean.parseBoolean, so any
 * text other than "true", ignoring case, unchecks the box. The item is read-only and disabled when
 * the component is not editable or lacks the update right.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Values;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Collections;
import java.util.List;

public class CheckBox extends AbstractDynamicGuiComponent implements EditableGuiComponent {

  private CheckboxItem checkboxItem;
  private Component component;
  private String eventIdentifier;

  public CheckBox(Component component, String eventIdentifier, boolean createWithForm) {
    this.component = component;
    this.eventIdentifier = eventIdentifier;

    // The item must exist before its change handler can be attached, so components are built
    // first.
    createComponents(createWithForm);
    addEventHandlers();
  }

  private void addEventHandlers() {
    checkboxItem.addChangedHandler(new ChangedHandler() {
      @Override
      public void onChanged(ChangedEvent event) {
        // Each user change stores the new checked state on the component as "true" or "false".
        component.setWizardValue(checkboxItem.getValueAsBoolean().toString());
      }
    });
  }

  private void createComponents(boolean createWithForm) {
    checkboxItem = new CheckboxItem();
    checkboxItem.setTitle(component.getLabel());
    checkboxItem.setWidth("*");
    checkboxItem.setCellStyle("_debug_style_name_" + component.getIdentifier() + " "
        + "dynamicGuiCheckbox");
    // The configured height is applied only when it is non-empty; otherwise the item keeps its
    // default height.
    if (component.getHeight() != null && !component.getHeight().isEmpty()) {
      checkboxItem.setHeight(component.getHeight());
    }
    // Either a non-editable component or a missing update right is enough to lock the box.
    if (!component.isEditable() || !component.isCanUpdate()) {
      checkboxItem.setAttribute("readOnly", true);
      checkboxItem.setDisabled(true);
    }
    if (!component.isVisible()) {
      checkboxItem.setVisible(false);
    }

    // The startup value is applied before the item is wrapped in a form.
    setValueAtStartup();

    if (createWithForm) {
      DynamicForm form = createDynamicForm(component, checkboxItem);
      addChild(form);
    }
  }

  @Override
  public void setValueAtStartup() {
    // When task parameters exist but documents are null, the box starts unchecked. Otherwise the
    // configured value is applied only when it is non-empty, and the item keeps its default state.
    if (null != ConstantsLib.getTaskParameters() && null == ConstantsLib.getDocuments()) {
      setValue("false");
    } else {
      Values value = component.getValue();
      if (value != null) {
        String text = value.getValue();
        if (text != null && !text.isEmpty()) {
          setValue(text);
        }
      }
    }
  }

  @Override
  public String getValue() {
    Boolean selected = checkboxItem.getValueAsBoolean();
    String checkBoxValue = selected == null ? null : selected.toString();

    return Optional.emptyIfNull(checkBoxValue);
  }

  @Override
  public void setValue(String value) {
    // Null or "yes" parses to false and "TRUE" to true. The raw string, not the parsed flag, is
    // stored as the wizard value.
    boolean selected = Boolean.parseBoolean(value);
    component.setWizardValue(value);
    checkboxItem.setValue(selected);
  }

  @Override
  public int getDynamicHeight() {
    // Reports the item's own height.
    return checkboxItem.getHeight();
  }

  public String getEventIdentifier() {
    return eventIdentifier;
  }

  public void setEventIdentifier(String eventIdentifier) {
    this.eventIdentifier = eventIdentifier;
  }

  @Override
  public List<ListGridRecord> getValues() {
    return Collections.emptyList();
  }

  @Override
  public Object getRawGuiComponent() {
    return checkboxItem;
  }

  @Override
  public Component getComponent() {
    return component;
  }
}
