/*
 * Builds a horizontal or vertical layout from a component definition and fills it with one
 * DynamicGuiComponent per readable child. Each child shares the event identifier, the parameters
 * and the wizard input. Created children are appended to the list the caller passed in, so the
 * caller sees them after construction.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.Layout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;
import java.util.Map;

public class CanvasLayout extends AbstractDynamicGuiComponent implements DynamicGuiContainer {

  private Component component;
  private Layout layout;
  private List<DynamicGuiComponent> childComponents;
  private String eventIdentifier;
  private Map<ParameterType, Object> parameters;

  public CanvasLayout(Component component, List<DynamicGuiComponent> childComponents,
      String eventIdentifier, Map<ParameterType, Object> parameters, WizardInput wizardInput) {
    this.component = component;
    this.childComponents = childComponents;
    this.eventIdentifier = eventIdentifier;
    this.parameters = parameters;
    setWizardInput(wizardInput);

    createComponents();
  }

  private void createComponents() {

    // Update rights are pushed down the subtree before children are built, so each child is
    // created with its combined right.
    setUpdateRightForChildren(component.getComponents(), component.isCanUpdate());

    // A null or "horizontal" layout gives an HLayout and "vertical" a VLayout, ignoring case. Any
    // other value returns early, so no layout is built, visibility and colour are not applied, and
    // getRawGuiComponent returns null.
    if (component.getLayout() == null || component.getLayout().equalsIgnoreCase("horizontal")) {
      layout = new HLayout();
    } else if (component.getLayout().equalsIgnoreCase("vertical")) {
      layout = new VLayout();
    } else {
      return;
    }

    layout.setWidth100();
    layout.setHeight100();

    List<Component> components = component.getComponents();
    if (components != null) {
      for (Component c : components) {
        // Unreadable children are skipped entirely; readable but invisible ones are created and
        // listed but not added as layout members.
        if (c.isCanRead()) {
          DynamicGuiComponent dynamicGuiComponent =
              new DynamicGuiComponent(c, eventIdentifier, parameters, null, getWizardInput());
          if (c.isVisible()) {
            layout.addMember(dynamicGuiComponent);
          }
          childComponents.add(dynamicGuiComponent);
        }
      }
    }
    this.setVisible(component.isVisible());
    // The "backgroundColor" property is looked up ignoring case and applied to the inner layout
    // only when it is non-empty.
    setBackgroundColorToCanvas(component.getPropertyValueCaseInsensitive("backgroundColor"), layout);

    this.addChild(layout);
  }

  @Override
  public Object getRawGuiComponent() {
    return layout;
  }
}
