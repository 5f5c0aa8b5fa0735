/*
 * Builds a SmartGWT TabSet, with the tab bar on top and left-aligned, holding one tab per readable
 * child of the configured component. Each tab pane is a new DynamicGuiComponent that shares this
 * tab's event identifier, parameters and wizard input. Each pane is also appended to the
 * childComponents list passed in, so the caller sees that list grow.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.types.Side;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tab.TabSet;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tab extends AbstractDynamicGuiComponent implements DynamicGuiContainer {

    private Component component;
    private String eventIdentifier;
    private List<DynamicGuiComponent> childComponents;

    /**
     * setWizardInput must run before createComponents, because each pane is given the value of
     * getWizardInput().
     */
    public Tab(Component component, List<DynamicGuiComponent> childComponents, String eventIdentifier, Map<ParameterType, Object> parameters, WizardInput wizardInput) {

        this.component = component;
        this.childComponents = childComponents;
        this.eventIdentifier = eventIdentifier;

        setWizardInput(wizardInput);

        createComponents(parameters);
    }

    private void createComponents(Map<ParameterType, Object> parameters) {

        TabSet tabSet = new TabSet();
        tabSet.setTabBarPosition(Side.TOP);
        tabSet.setTabBarAlign(Side.LEFT);

        List<Component> components = component.getComponents();

        if (components != null) {
            for (Component c : components) {
                // A child that is not readable gets neither a tab nor an entry in childComponents,
                // and a null component list gives an empty TabSet.
                if (c.isCanRead()) {
                    com.smartgwt.client.widgets.tab.Tab tab = new com.smartgwt.client.widgets.tab.Tab(c.getLabel());
                    DynamicGuiComponent dynamicGuiComponent = new DynamicGuiComponent(c, eventIdentifier, parameters, null, getWizardInput());
                    tab.setPane(dynamicGuiComponent);
                    childComponents.add(dynamicGuiComponent);
                    tab.setAttribute("paneMargin", 0);

                    tabSet.addTab(tab);
                }
            }
        }

        addChild(tabSet);
    }

    @Override
    public String getValue() {
        // not used yet
        return null;
    }

    @Override
    public void setValue(String value) {
        // not used yet
    }

    @Override
    public int getDynamicHeight() {
        // not used yet
        return 0;
    }

    @Override
    public void setValueAtStartup() {
    }

    /**
     * Returns an immutable empty list, since the tab container itself holds no records.
     */
    @Override
    public List<ListGridRecord> getValues() {
        return Collections.emptyList();
    }

    @Override
    public Object getRawGuiComponent() {
        return null;
    }
}
