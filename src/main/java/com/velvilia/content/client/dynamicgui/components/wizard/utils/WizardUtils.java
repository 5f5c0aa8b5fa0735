/*
 * Chooses which named wizard to open for a WizardCallConfiguration, then launches it. runWizard
 * stores the configuration, entity, callback and input map in fields and then picks a wizard call.
 * For an existing entity it tries metadata-keyed calls first, entity-specific before generic, and
 * reads their wizard name from the server; next a call whose entity matches the entity identifier;
 * and last a default call that has neither an entity nor a metadata entity id. Without an entity,
 * only the default is tried. The chosen name opens through Wizard.runWizard with a value from
 * GUID.get(). The operation lives in a static field shared by all instances.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.utils;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.dynamicgui.components.wizard.Wizard;
import com.velvilia.content.client.dynamicgui.components.wizard.callback.WizardCallback;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.wizard.WizardCall;
import com.velvilia.content.shared.wizard.WizardCallConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WizardUtils
{
    private WizardCallConfiguration wizardCallConfiguration;
    private EntityClass dataToEdit;
    private WizardCallback callback;
    private Map<String, String> inputMap;
    /**
     * Static, so the latest setOperation value applies to every instance and caller until it is
     * set again.
     */
    private static ConstantsLib.Operation operation;


    public void runWizard(WizardCallConfiguration wizardCallConfiguration, EntityClass dataToEdit,
            WizardCallback callback, final Map<String, String> inputMap)
    {
        this.wizardCallConfiguration = wizardCallConfiguration;
        this.dataToEdit = dataToEdit;
        this.callback = callback;
        this.inputMap = inputMap;
        // Nothing happens when the configuration has no wizard calls list.
        getWizardNameToRun();
    }

    public void runWizard(final WizardCallConfiguration wizardCallConfiguration, final EntityClass dataToEdit,
            final WizardCallback callback, final Map<String, String> inputMap, final ConstantsLib.Operation operation)
    {
        // The operation is stored first, so it is in place by the time the wizard is launched.
        setOperation(operation);
        runWizard(wizardCallConfiguration, dataToEdit, callback, inputMap);
    }


    private void getWizardNameToRun()
    {
        if (wizardCallConfiguration.getWizardCalls() != null)
        {
            if (dataToEdit != null)
            {
                getWizardForExistingData(dataToEdit, wizardCallConfiguration.getWizardCalls());

            }
            else
            {
                runDefaultWizardCall(wizardCallConfiguration.getWizardCalls());
            }
        }
    }


    private void getWizardForExistingData(final EntityClass dataToEdit, final List<WizardCall> wizardCalls)
    {
        // Metadata calls take priority. When one matches, the entity and default lookups are
        // skipped, even though its wizard name only arrives later from the server.
        boolean runForMetaData = runWizardForMetaData(dataToEdit, wizardCalls);
        if (!runForMetaData && !runWizardForEntityId(dataToEdit.getEntityIdentifier(), wizardCalls))
        {
            runDefaultWizardCall(wizardCalls);
        }
    }


    private boolean runWizardForMetaData(final EntityClass dataToEdit, final List<WizardCall> wizardCalls)
    {
        boolean result = false;
        // Two passes: first a metadata call bound to this exact entity identifier, then a metadata
        // call with a blank entity. For example, with calls [generic metadata, entity X metadata]
        // and entity X, the second call is chosen even though the generic one comes first.
        WizardCall call = getWizardCallForMetaData(dataToEdit, wizardCalls, true);
        if (call == null)
        {
            call = getWizardCallForMetaData(dataToEdit, wizardCalls, false);
        }
        if (call != null)
        {
            result = true;
            // True means the request was sent, not that a name was found. Later outcomes are
            // handled in the callback, not by the entity and default fallbacks.
            runWizardForMetaDataCall(dataToEdit, call, wizardCalls);
        }
        return result;
    }


    private void runWizardForMetaDataCall(final EntityClass dataToEdit, final WizardCall call,
            final List<WizardCall> wizardCalls)
    {
        Services.SERVICE.getMetaDataForEntityClass(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), dataToEdit,
                call.getMetaDataEntityId(), call.getMetaDataKey(), new AsyncCallback<ContentMetaData>()
                {

                    @SuppressWarnings("synthetic-access")
                    @Override
                    public void onSuccess(final ContentMetaData result)
                    {
                        // Resolves to the private overload that takes ContentMetaData, not the
                        // boolean-returning one with the same name.
                        runWizardForMetaData(result, wizardCalls, call);
                    }


                    @Override
                    public void onFailure(final Throwable caught)
                    {
                        ErrorWindow.showErrorWindow(caught);
                    }
                });
    }


    private void runWizardForMetaData(final ContentMetaData result, final List<WizardCall> wizardCalls,
            final WizardCall call)
    {
        // The metadata value itself is the name of the wizard to open.
        if (result != null && result.getValue() != null && !result.getValue().trim().isEmpty())
        {
            runWizard(result.getValue());
        }
        else
        {
            // Without a usable value, the default wizard still opens, and a message is also shown
            // with the call's metadata entity id and key in place of the %s1 and %s2 placeholders.
            runDefaultWizardCall(wizardCalls);
            String message = Services.getTranslations().wizardMetaDataLoadingNotFoundMessage()
                    .replace("%s1", call.getMetaDataEntityId())
                    .replace("%s2", call.getMetaDataKey());
            ErrorWindow.showErrorWindowForMessage(message, Services.getTranslations()
                    .wizardMetaDataLoadingNotFoundTitle());
        }
    }


    private WizardCall getWizardCallForMetaData(final EntityClass dataToEdit, final List<WizardCall> wizardCalls,
            final boolean withEntityIdentifier)
    {
        WizardCall result = null;
        // The first match in list order wins.
        for (WizardCall wizardCall : wizardCalls)
        {
            if (metaDataNotEmpty(wizardCall)
                    && conditionForMetaDataAndEntity(dataToEdit.getEntityIdentifier(), wizardCall, withEntityIdentifier))
            {
                result = wizardCall;
                break;
            }
        }
        return result;
    }


    private boolean conditionForMetaDataAndEntity(final String entityIdentifier, final WizardCall wizardCall,
            final boolean withEntityIdentifier)
    {
        boolean result = false;
        if (withEntityIdentifier)
        {
            // Exact, case-sensitive match against the entity identifier.
            result = wizardCall.getEntity() != null && wizardCall.getEntity().equals(entityIdentifier);
        }
        else
        {
            // A call with a null or blank entity counts as generic.
            result = wizardCall.getEntity() == null || wizardCall.getEntity().trim().isEmpty();
        }
        return result;
    }


    private boolean runWizardForEntityId(final String entityIdentifier, final List<WizardCall> wizardCalls)
    {
        for (WizardCall wizardCall : wizardCalls)
        {
            // An entity call counts only when its metadata entity id is blank; a metadata key
            // alone does not rule it out.
            if (conditionForEntity(wizardCall, entityIdentifier) && metaDataEmpty(wizardCall))
            {
                runWizard(wizardCall.getWizardName());
                return true;
            }
        }
        return false;
    }


    private boolean metaDataNotEmpty(final WizardCall wizardCall)
    {
        // Needs both the entity id and the key to be non-blank, while metaDataEmpty checks only
        // the entity id. A call with an id but a blank key therefore passes neither test.
        return wizardCall.getMetaDataEntityId() != null
                && !wizardCall.getMetaDataEntityId().trim().isEmpty() && wizardCall.getMetaDataKey() != null
                && !wizardCall.getMetaDataKey().trim().isEmpty();
    }


    private boolean metaDataEmpty(final WizardCall wizardCall)
    {
        return wizardCall.getMetaDataEntityId() == null
                || wizardCall.getMetaDataEntityId().trim().isEmpty();
    }


    private boolean conditionForEntity(final WizardCall wizardCall, final String entityId)
    {
        // The blank check stops a blank entity from matching a blank identifier.
        return wizardCall.getEntity() != null
                && !wizardCall.getEntity().trim().isEmpty() && wizardCall.getEntity().equals(entityId);
    }


    /**
     * Opens the first call that has a blank entity and a blank metadata entity id. If none exists,
     * it returns false without opening or showing anything.
     */
    private boolean runDefaultWizardCall(final List<WizardCall> wizardCalls)
    {
        for (WizardCall wizardCall : wizardCalls)
        {
            if (wizardCall.getEntity() == null || wizardCall.getEntity().trim().isEmpty())
            {
                if (metaDataEmpty(wizardCall))
                {
                    runWizard(wizardCall.getWizardName());
                    return true;
                }
            }
        }
        return false;
    }


    private void runWizard(final String wizardName)
    {
        // A name rejected by Optional.isNullOrEmpty shows the missing-default-configuration error
        // instead of opening a wizard.
        if (!Optional.isNullOrEmpty(wizardName))
        {
            List<EntityClass> inputDataAsList = new ArrayList<EntityClass>();
            // The edited entity, if there is one, goes in as a one-element input list; a run for
            // new data gets an empty list.
            if (dataToEdit != null)
            {
                inputDataAsList.add(dataToEdit);
            }
            Wizard.runWizard(GUID.get(), wizardName, callback, inputDataAsList, inputMap);
        }
        else
        {
            ErrorWindow.showErrorWindowForMessage(Services.getTranslations()
                    .cantGetDefaultWizardConfig());
        }
    }


    public static ConstantsLib.Operation getOperation()
    {
        return operation;
    }


    public static void setOperation(final ConstantsLib.Operation operation)
    {
        WizardUtils.operation = operation;
    }

}
