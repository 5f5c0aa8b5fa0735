/*
 * Links one wizard's lifecycle to server calls by listening on the shared event bus for events
 * that carry the wizard's identifier. After a render event, it sends the configured after-open
 * plugin method as a server precheck. On Save, it checks mandatory values, runs the before-save
 * precheck if one is configured, and saves only after that precheck succeeds; it then hands the
 * result to the wizard and destroys it. On Cancel, it destroys the wizard. Instances are created
 * only through create and are reachable only through the bus handlers they register.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.savecancelhelper;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.dynamicgui.components.mandatoryutils.MandatoryUtils;
import com.velvilia.content.client.dynamicgui.components.wizard.Wizard;
import com.velvilia.content.client.dynamicgui.components.wizard.buttons.WizardButtons;
import com.velvilia.content.client.dynamicgui.components.wizard.buttons.events.WizardButtonEvent;
import com.velvilia.content.client.dynamicgui.components.wizard.buttons.events.WizardButtonEventHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.events.WizardRenderedEvent;
import com.velvilia.content.client.dynamicgui.components.wizard.events.WizardRenderedEventHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.content.shared.wizard.WizardCallInputData;

import java.util.List;

public class SaveCancelHelper
{

    private String eventIdentifier;
    private Wizard wizard;


    private SaveCancelHelper(final String eventIdentifier, final Wizard wizard)
    {
        this.eventIdentifier = eventIdentifier;
        this.wizard = wizard;
        addEventListeners();
    }


    /**
     * The new helper is not returned or stored; its registered handlers refer back to it, which
     * keeps it reachable from the event bus.
     */
    public static void create(final String eventIdentifier, final Wizard wizard)
    {
        new SaveCancelHelper(eventIdentifier, wizard);
    }


    private void addEventListeners()
    {
        // handle events
        Services.getEventBus().addHandler(WizardButtonEvent.TYPE, new WizardButtonEventHandler()
        {
            @Override
            public void onWizardButtonEvent(final WizardButtonEvent event)
            {
                // All wizards share the bus, so events for other identifiers are ignored, and
                // button types other than SAVE and CANCEL do nothing.
                if (event.getEventIdentifier().equals(eventIdentifier))
                {
                    if (event.getClickedButtonType() == WizardButtons.SAVE)
                    {
                        onSaveClicked();
                    }
                    else if (event.getClickedButtonType() == WizardButtons.CANCEL)
                    {
                        onCancelClicked();
                    }
                }
            }
        });

        Services.getEventBus().addHandler(WizardRenderedEvent.TYPE, new WizardRenderedEventHandler()
        {
            @Override
            public void onWizardRenderedEvent(final WizardRenderedEvent event)
            {
                if (event.getEventIdentifier().equals(eventIdentifier))
                {
                    onWizardRendered();
                }
            }
        });
    }


    private void onWizardRendered()
    {
        // The after-render step runs only when both the plugin mapped name and the method name are
        // non-blank.
        if (pluginMethodValid(wizard.getWizardConfiguration().getAfterOpenAndRenderMethod()
                .getPluginMappedName(),
                wizard.getWizardConfiguration().getAfterOpenAndRenderMethod().getMethodName()))
        {
            final List<Component> components = this.wizard.getComponents();

            Services.SERVICE.callWizardPrecheck(ConstantsLib.SESSION_ID, prepareWizardInputData(components, wizard
                    .getWizardConfiguration().getAfterOpenAndRenderMethod()), new AsyncCallback<Void>()
            {

                // Success needs no follow-up; only a failure is shown to the user.
                @Override
                public void onSuccess(final Void result)
                {

                }


                @Override
                public void onFailure(final Throwable caught)
                {
                    ErrorWindow.showErrorWindow(caught);
                }
            });
        }
    }


    private void onSaveClicked()
    {
        final List<Component> components = wizard.getComponents();

        // If the mandatory check fails, the click ends here without any server call.
        if (MandatoryUtils.checkMandatoryValues(components))
        {
            if (pluginMethodValid(wizard.getWizardConfiguration().getBeforeSaveMethod().getPluginMappedName(), wizard
                    .getWizardConfiguration().getBeforeSaveMethod().getMethodName()))
            {
                // The save waits for the before-save precheck. If the precheck fails, the error is
                // shown and the wizard stays open, so Save can be clicked again.
                Services.SERVICE.callWizardPrecheck(ConstantsLib.SESSION_ID, prepareWizardInputData(components,
                        wizard.getWizardConfiguration().getBeforeSaveMethod()), new AsyncCallback<Void>()
                {

                    @Override
                    public void onSuccess(final Void result)
                    {
                        saveWizard(components);
                    }


                    @Override
                    public void onFailure(final Throwable caught)
                    {
                        ErrorWindow.showErrorWindow(caught);
                    }
                });

            }
            else
            {
                // With no before-save method configured, the save runs at once.
                saveWizard(components);
            }

        }
    }


    private boolean pluginMethodValid(final String pluginMappedName, final String methodName)
    {
        // A name counts as blank when it is empty after trimming; for example, "  " fails. A null
        // name throws NullPointerException, so the configuration must supply non-null names.
        return !pluginMappedName.trim().isEmpty() && !methodName.trim().isEmpty();
    }


    /**
     * One request object, shared by both prechecks and the save: the current component models, the
     * wizard's input data and input map, the plugin method to run and the model name.
     */
    private WizardCallInputData prepareWizardInputData(final List<Component> components, final PluginMethod pluginMethod)
    {
        WizardCallInputData inputData = new WizardCallInputData();
        inputData.setComponents(components);
        inputData.setInputData(wizard.getInputData());
        inputData.setInputMap(wizard.getInputMap());
        inputData.setPluginMethod(pluginMethod);
        inputData.setModelName(ConstantsLib.getModelName());
        return inputData;
    }


    private void saveWizard(final List<Component> components)
    {
        Services.SERVICE.saveWizard(ConstantsLib.SESSION_ID, prepareWizardInputData(components, wizard
                .getWizardConfiguration().getSaveMethod()), new AsyncCallback<WizardResult>()
        {
            @Override
            public void onSuccess(final WizardResult result)
            {
                // The result is handed over before destroy, so the wizard still exists when
                // onWizardSaved runs.
                wizard.onWizardSaved(result);

                wizard.destroy();
            }


            public void onFailure(final Throwable caught)
            {
                ErrorWindow.showErrorWindow(caught);
            }

        });
    }


    private void onCancelClicked()
    {
        // Cancel closes the wizard without a mandatory check or any server call.
        wizard.destroy();
    }
}
