/*
 * Wraps a SectionStack that lets several sections be expanded at once and exposes it as the raw
 * component. The child list and event identifier are only stored for callers. The value hooks do
 * nothing, and getValue and getValues return null rather than the base class's empty values.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.types.VisibilityMode;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.SectionStack;

import java.util.List;

public class Accordion extends AbstractDynamicGuiComponent {

  private Component component;
  private List<DynamicGuiComponent> childComponents;
  private String eventIdentifier;

  private SectionStack accordion;

  public Accordion(Component component, List<DynamicGuiComponent> childComponents, String eventIdentifier) {
    this.component = component;
    this.childComponents = childComponents;
    this.setEventIdentifier(eventIdentifier);

    createComponents();
  }

  private void createComponents() {
    accordion = new SectionStack();
    accordion.setWidth100();
    accordion.setHeight100();
    // MULTIPLE lets more than one section be open at the same time.
    accordion.setVisibilityMode(VisibilityMode.MULTIPLE);

    component.getComponents();

    this.addChild(accordion);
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
    return 0;
  }

  @Override
  public void setValueAtStartup() {
  }

  public List<DynamicGuiComponent> getChildComponents() {
    return childComponents;
  }

  public void setChildComponents(List<DynamicGuiComponent> childComponents) {
    this.childComponents = childComponents;
  }

  @Override
  public List<ListGridRecord> getValues() {
    return null;
  }

  @Override
  public Object getRawGuiComponent() {
    return accordion;
  }

  public String getEventIdentifier() {
    return eventIdentifier;
  }

  public void setEventIdentifier(String eventIdentifier) {
    this.eventIdentifier = eventIdentifier;
  }
}
