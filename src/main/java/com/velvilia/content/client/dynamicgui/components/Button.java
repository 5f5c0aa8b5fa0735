/*
 * Shows one custom button that fills the canvas, labelled from the component and styled with a
 * class built from its identifier. The component holds no value, so getValue returns null,
 * setValue and setValueAtStartup do nothing, and getValues is empty. It reports a fixed height,
 * and the event identifier is only stored for callers.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Collections;
import java.util.List;

public class Button extends AbstractDynamicGuiComponent {

  /**
   * Fixed height reported by getDynamicHeight.
   */
  private static final int DEFAULT_HEIGHT = 30;
  private Component component;
  private IButton dynamicGuiButton;
  private String eventIdentifier;

  public Button(Component component, String eventIdentifier) {
    this.component = component;
    this.eventIdentifier = eventIdentifier;
    createComponents();
  }

  private void createComponents() {
    dynamicGuiButton = new ICustomButton(component.getLabel(), false);
    dynamicGuiButton.setWidth100();
    dynamicGuiButton.setHeight100();
    dynamicGuiButton.setShowFocused(false);
    // The base style carries two space-separated class names: one derived from the component
    // identifier and the shared "dynamicGuiButton".
    dynamicGuiButton.setBaseStyle("_debug_style_name_" + component.getIdentifier() + " " + "dynamicGuiButton");

    addChild(dynamicGuiButton);
  }

  @Override
  public String getValue() {
    return null;
  }

  @Override
  public void setValue(String value) {
  }

  @Override
  public int getDynamicHeight() {
    return DEFAULT_HEIGHT;
  }

  public String getEventIdentifier() {
    return eventIdentifier;
  }

  public void setEventIdentifier(String eventIdentifier) {
    this.eventIdentifier = eventIdentifier;
  }

  @Override
  public void setValueAtStartup() {
  }

  @Override
  public List<ListGridRecord> getValues() {
    return Collections.emptyList();
  }

  @Override
  public Object getRawGuiComponent() {
    return dynamicGuiButton;
  }
}
