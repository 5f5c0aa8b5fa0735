/*
 * Loads the context definitions of an entity through the asynchronous service and hands the first
 * one to a ContextDefinitionChangedNotify. getContextDefinitions starts the call. The callback
 * forwards a successful result to onDefinitionLoaded, while a failure shows the error window and
 * hides all masks.
 */
package com.velvilia.content.client.components.details.texts.contextdefinitions;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contextdefinition.ContextDefinition;

import java.util.List;

/**
 * Class to load existing definitions from the service and pass the first one on.
 *
 */
public class ContextDefinitionsHelper {

    public void getContextDefinitions(String entityIdentifier,
            final ContextDefinitionChangedNotify newTextWindow) {
        // The call is asynchronous, so this method returns before the notifier is invoked; the
        // session id and model name come from ConstantsLib.
        Services.SERVICE.getContextDefinitions(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
                entityIdentifier, new AsyncCallback<List<ContextDefinition>>() {
                    @Override
                    public void onSuccess(List<ContextDefinition> result) {
                        onDefinitionLoaded(newTextWindow, result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                        // Only the failure path hides the masks here; the success path leaves them
                        // as they are.
                        Mask.hideAllMask();
                    }

                });
    }

    /**
     * Set definition to  context definition window
     *
     * @param window
     * @param result
     */
    private void onDefinitionLoaded(ContextDefinitionChangedNotify window,
            List<ContextDefinition> result) {
        // A null or empty result notifies nothing, and any definitions after the first are
        // ignored.
        if (result != null && !result.isEmpty()) {
            ContextDefinition definition = result.get(0);
            window.definitionChanged(definition);
        }
    }

}
