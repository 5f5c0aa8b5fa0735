/*
 * Vertical layout that holds the wizard body built from a Gui description. drawGUI builds the
 * widget tree through DynamicGuiHelper, keeps it in a field, installs the top-level widgets as
 * members and schedules a deferred WizardRenderedEvent tagged with this layout's identifier.
 * getEditableGuiComponents then flattens the stored tree into component models. Until drawGUI has
 * run, the stored list is null and getEditableGuiComponents returns an empty list.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.layout;

import com.google.gwt.core.client.Scheduler;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiHelper;
import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.dynamicgui.components.wizard.events.WizardRenderedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicLayout extends VLayout
{
    private String eventIdentifier;

    /**
     * Top-level widgets from the most recent drawGUI call; null before the first call and replaced
     * on each later call.
     */
    private List<DynamicGuiComponent> components;

    public DynamicLayout(final String eventIdentifier)
    {
        this.eventIdentifier = eventIdentifier;
    }


    public void drawGUI(final Gui gui, final WizardInput wizardInput)
    {
        // Null goes as the helper's second argument, and the layout's identifier is passed along
        // with the wizard input.
        components = DynamicGuiHelper.createGuiForWizard(gui, null, eventIdentifier, wizardInput);

        addComponentsToDynamicLayout(components);
    }


    /**
     * Adds the components to dynamic layout and fires a deferred WizardRenderedEvent with the event identifier.
     *
     * @param components the components
     */
    protected void addComponentsToDynamicLayout(final List<DynamicGuiComponent> components)
    {
        DynamicGuiComponent[] componentsArray = components.toArray(new DynamicGuiComponent[components.size()]);
        setMembers(componentsArray);

        // Deferring lets the current event loop finish, including the member change above, before
        // listeners such as the save/cancel helper react with their after-render server call.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
        {
            @Override
            public void execute()
            {
                Services.getEventBus().fireEvent(new WizardRenderedEvent(eventIdentifier));
            }
        });
    }


    
    public List<Component> getEditableGuiComponents()
    {
        return getComponentsRecursive(components);
    }


    /**
     * Depth-first, pre-order walk: each component comes before its children. For example, a panel
     * holding two fields yields [panel, field1, field2]. A null list at any level adds nothing.
     */
    private List<Component> getComponentsRecursive(final List<DynamicGuiComponent> dynamicGuiComponents)
    {
        List<Component> result = new ArrayList<Component>();
        if (dynamicGuiComponents != null)
        {
            for (DynamicGuiComponent cmp : dynamicGuiComponents)
            {
                result.add(cmp.getComponent());
                result.addAll(getComponentsRecursive(cmp.getChildComponents()));
            }
        }
        return result;
    }


}
