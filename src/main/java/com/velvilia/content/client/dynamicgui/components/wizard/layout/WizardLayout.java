/*
 * Full-size wizard body that stacks a DynamicLayout above a ButtonToolbar. The constructor creates
 * both with the same event identifier, so toolbar button events and render events can be matched
 * to this wizard. Drawing, mode-dependent buttons and component retrieval are each forwarded to
 * the matching child.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.layout;

import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.dynamicgui.components.wizard.buttons.ButtonToolbar;
import com.velvilia.content.client.dynamicgui.components.wizard.modes.WizardMode;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

/**
 * Layout for a wizard: the dynamic content above a button toolbar.
 */
public class WizardLayout extends VLayout
{
    private String eventIdentifier;

    private ButtonToolbar toolbar;
    private DynamicLayout dynamicLayout;


    public WizardLayout(final String eventIdentifier)
    {

        this.eventIdentifier = eventIdentifier;
        setProperties();
        // Both children exist once the constructor returns, so drawGui, setWizardModeButtons and
        // getComponents always have a target.
        createComponents();
    }


    private void setProperties()
    {
        setWidth100();
        setHeight100();
    }


    public void drawGui(final Gui gui, final WizardInput wizardInput)
    {
        dynamicLayout.drawGUI(gui, wizardInput);

    }


    private void createComponents()
    {
        toolbar = new ButtonToolbar(eventIdentifier);
        dynamicLayout = new DynamicLayout(eventIdentifier);

        // add all components
        setMembers(new Canvas[] { dynamicLayout, toolbar });

    }


    public void setWizardModeButtons(final WizardMode wizardMode)
    {
        toolbar.setWizardModeButtons(wizardMode);
    }


    public List<Component> getComponents()
    {
        return dynamicLayout.getEditableGuiComponents();
    }

}
