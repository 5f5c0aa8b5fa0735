package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.dynamicgui.components.events.TabChangedEvent;
import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.dynamicgui.components.wizard.buttons.WizardButtons;
import com.velvilia.content.client.dynamicgui.components.wizard.buttons.events.WizardButtonEvent;
import com.velvilia.content.client.dynamicgui.components.wizard.buttons.events.WizardButtonEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.types.Side;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tab.TabSet;
import com.smartgwt.client.widgets.tab.events.TabSelectedEvent;
import com.smartgwt.client.widgets.tab.events.TabSelectedHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The TabSet component.
 */
public class Tabset extends AbstractDynamicGuiComponent implements DynamicGuiContainer {

    /**
     * The representing component.
     */
    private Component component;

    /**
     * The eventidentifier used for the events on the event bus.
     */
    private String eventIdentifier;

    /**
     * The tabset component.
     */
    private TabSet tabSetComponent;

    /**
     * The child components.
     */
    private List<DynamicGuiComponent> childComponents;

    /**
     * The constructor. Creates all components with the given parameters.
     * 
     * @param component
     *            The representing component from which all components are created.
     * @param childComponents
     *            The list to add the components of this panel.
     * @param eventIdentifier
     *            The eventidentifier used for the events on the event bus.
     * @param parameters
     *            The parameters used for the creation of the panel and all child components.
     * @param wizardInput
     *            The wizard input
     */
    public Tabset(final Component component, final List<DynamicGuiComponent> childComponents,
            final String eventIdentifier, final Map<ParameterType, Object> parameters, final WizardInput wizardInput) {
        this.component = component;
        this.childComponents = childComponents;
        this.eventIdentifier = eventIdentifier;
        // The wizard input must be set before createComponents, because each tab's
        // DynamicGuiComponent is built with getWizardInput().
        setWizardInput(wizardInput);
        // Size and visibility come from the representing component. The inner TabSet is then sized
        // at 100% of this panel.
        setProperties();
        createComponents(parameters);
        addEventListeners();
    }

    /**
     * Sets properties like width,height....
     */
    private void setProperties() {
        setWidth(component.getWidth());
        setHeight(component.getHeight());
        setVisible(component.isVisible());
    }

    /**
     * Creates all needed components.
     * 
     * @param parameters
     *            The parameters used for the creation of the panel and all child components.
     */
    private void createComponents(final Map<ParameterType, Object> parameters) {
        // The handler is registered only when the property value equals "true" exactly. Any other
        // value, including a missing one, leaves tab changes unpublished.
        tabSetComponent =
                createTabSet(Boolean.TRUE.toString().equals(
                        component.getPropertyValueCaseInsensitive("dispatchTabChangedEvent")));
        // Without child components an empty TabSet is still created and added.
        if (component.getComponents() != null) {
            List<com.smartgwt.client.widgets.tab.Tab> tabs = new ArrayList<com.smartgwt.client.widgets.tab.Tab>();
            com.smartgwt.client.widgets.tab.Tab defaultTab = createTabsForTabset(parameters, tabs);
            // setTabs is skipped when no tab was produced, for example when every Tab is
            // unreadable or invisible.
            if (!tabs.isEmpty()) {
                tabSetComponent.setTabs(tabs.toArray(new com.smartgwt.client.widgets.tab.Tab[tabs.size()]));
            }
            // Selection happens after setTabs so the default tab is already part of the set.
            if (defaultTab != null) {
                tabSetComponent.selectTab(defaultTab);
            }
        }
        // The inner TabSet is added as a child in every case, so getRawGuiComponent never returns
        // an unattached widget.
        addChild(tabSetComponent);
    }

    /**
     * Adds all needed event listeners.
     */
    private void addEventListeners() {
        // listens on the events of the wizardbuttons and sets the selected tab
        Services.getEventBus().addHandler(WizardButtonEvent.TYPE, new WizardButtonEventHandler() {
            @Override
            public void onWizardButtonEvent(final WizardButtonEvent event) {
                // The event bus is shared by every dynamic GUI. Only wizard events with this
                // tabset's identifier move the selection.
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    onWizardButtonClicked(event.getClickedButtonType());

                }
            }
        });
    }

    /**
     * Set the correct selected tab, when an wizard button is clicked.
     * 
     * @param clickedButtonType
     *            The wizard button which was clicked (next or previous).
     */
    private void onWizardButtonClicked(final WizardButtons clickedButtonType) {
        // NEXT and PREVIOUS move the selection by exactly one position from the current tab. Any
        // other button type is ignored.
        if (clickedButtonType == WizardButtons.NEXT) {
            tabSetComponent.selectTab(tabSetComponent.getSelectedTabNumber() + 1);
        } else if (clickedButtonType == WizardButtons.PREVIOUS) {
            tabSetComponent.selectTab(tabSetComponent.getSelectedTabNumber() - 1);
        }
    }

    /**
     * Creates the needed tabs.
     * 
     * @param parameters
     *            The parameters used for the creation of the tabs and all child components.
     * @param tabs
     *            The list to add all the tabs.
     * @return The default tab
     */
    private com.smartgwt.client.widgets.tab.Tab createTabsForTabset(final Map<ParameterType, Object> parameters,
            final List<com.smartgwt.client.widgets.tab.Tab> tabs) {
        // Stays null unless some readable Tab with a readable first child is marked as default.
        com.smartgwt.client.widgets.tab.Tab defaultTab = null;
        // we need to go through all components and filter out all tabs.
        for (Component comp : component.getComponents()) {
            // Only readable children of type "Tab" become tabs. Other component types in the list
            // are skipped.
            if (comp.getType().equals("Tab") && comp.isCanRead()) {
                com.smartgwt.client.widgets.tab.Tab tab = createTab(parameters, tabs, defaultTab, comp);
                if (tab != null) {
                    // createTab returns the current default (or a newly chosen one), so a non-null
                    // result never replaces an earlier default with a later one.
                    defaultTab = tab;
                }
            }
        }
        return defaultTab;
    }

    /**
     * Creates a tab for the given component and adds it to the tabs if it is visible.
     * 
     * @param parameters
     *            The parameters used for the creation of the tabs and all child components.
     * @param tabs
     *            The list to add all the tabs.
     * @param defaultTab
     *            The default tab
     * @param comp
     *            The component
     * @return the default tab or null
     */
    private com.smartgwt.client.widgets.tab.Tab createTab(final Map<ParameterType, Object> parameters,
            final List<com.smartgwt.client.widgets.tab.Tab> tabs, com.smartgwt.client.widgets.tab.Tab defaultTab,
            final Component comp) {
        DynamicGuiComponent dynamicComponent = null;
        // A tab is built only when its first child exists and is readable. Only that first child
        // becomes the pane, and any further children are not rendered.
        if (checkIfFirstComponentIsVisible(comp)) {
            dynamicComponent =
                    new DynamicGuiComponent(comp.getComponents().get(0), eventIdentifier, parameters, null,
                            getWizardInput());
            // Without update rights the whole tab content is disabled, though it stays readable.
            dynamicComponent.setDisabled(!comp.isCanUpdate());
            // The child is registered even when the tab is hidden, so its values still take part
            // in the parent's child list.
            childComponents.add(dynamicComponent);
            com.smartgwt.client.widgets.tab.Tab tab = createTab(dynamicComponent, comp.getLabel());
            // An invisible tab is created and registered but never added to the tab bar.
            if (comp.isVisible()) {
                tabs.add(tab);
            }
            // The first Tab marked as default wins. Later default flags are ignored.
            if (comp.isDefaultTab() && defaultTab == null) {
                defaultTab = tab;
            }
            setUpdateRightForChildren(component.getComponents(), component.isCanUpdate());
            return defaultTab;
        }
        // Null tells the caller that no tab was built, so it keeps its current default.
        return null;
    }

    /**
     * Checks the first component of a component. If the component has no components or the first is not readable, <code>false</code> is returned. Otherwise
     * <code>true</code>.
     * 
     * @param comp
     *            The component
     * @return the check result
     */
    private boolean checkIfFirstComponentIsVisible(final Component comp) {
        return comp.getComponents() != null && !comp.getComponents().isEmpty() && comp.getComponents().get(0).isCanRead();
    }

    /**
     * Creates the tabset with some properties.
     * 
     * @param dispatchTabChangedEvent
     *            Indicates if the tab changed event must be dispatched.
     * @return the tabset
     */
    private TabSet createTabSet(final boolean dispatchTabChangedEvent) {
        TabSet result = new TabSet();
        result.setTabBarPosition(Side.TOP);
        result.setTabBarAlign(Side.LEFT);
        result.setWidth100();
        result.setHeight100();
        // The style name combines an identifier-specific class with the shared "dynamicGuiTabset"
        // class.
        result.setStyleName("_debug_style_name_" + component.getIdentifier()
                + " " + "dynamicGuiTabset");
        if (dispatchTabChangedEvent) {
            result.addTabSelectedHandler(new TabSelectedHandler() {

                @Override
                public void onTabSelected(final TabSelectedEvent event) {
                    dispatchTabChangedEvent(event);
                }
            });
        }
        return result;
    }

    /**
     * Dispatches the tab changed event.
     * 
     * @param event
     *            The tab selected event used by the tab changed event.
     */
    private void dispatchTabChangedEvent(final TabSelectedEvent event) {
        // A TabSet without tabs reports a count of 0 instead of failing on a null array.
        int tabsCount = tabSetComponent.getTabs() != null ? tabSetComponent.getTabs().length : 0;
        Services.getEventBus().fireEvent(new TabChangedEvent(eventIdentifier, event, tabsCount));
    }

    /**
     * Creates a tab with the given parameters.
     * 
     * @param canvas
     *            The canvas of the tab.
     * @param label
     *            The label.
     * @return the tab
     */
    private com.smartgwt.client.widgets.tab.Tab createTab(final Canvas canvas, final String label) {
        com.smartgwt.client.widgets.tab.Tab basic = new com.smartgwt.client.widgets.tab.Tab(label);
        // With a null canvas the tab is created with a label only and no pane.
        if (canvas != null) {
            basic.setPane(canvas);
        }
        return basic;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValue() {
        // not needed
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(final String value) {
        // not needed
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ListGridRecord> getValues() {
        // not needed
        return Collections.emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getDynamicHeight() {
        // not needed
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValueAtStartup() {
        // no value
    }

    @Override
    public Object getRawGuiComponent() {
        // Returns the inner SmartGWT TabSet, not this wrapper canvas.
        return tabSetComponent;
    }

}
