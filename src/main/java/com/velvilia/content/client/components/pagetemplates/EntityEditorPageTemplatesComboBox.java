/*
 * Page-template drop-down for the entity editor that fetches the templates of the current model
 * from the server when the base constructor calls loadData, and fills the list from the
 * asynchronous result. A failed fetch shows the error and hides all masks. Reloading by
 * publication is not supported, and the empty-message cause is always UNDEFINED.
 */
package com.velvilia.content.client.components.pagetemplates;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.pagetempates.PageTemplate;

import java.util.List;

public class EntityEditorPageTemplatesComboBox extends PageTemplatesComboBox {

    public EntityEditorPageTemplatesComboBox(String eventIdentifier) {
        super(eventIdentifier);
    }

    @Override
    void loadData(String eventIdentifier) {
        Services.SERVICE.getPagetemplates4document(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), new AsyncCallback<List<PageTemplate>>() {

            @Override
            public void onFailure(Throwable caught) {
                ErrorWindow.showErrorWindow(caught);
                Mask.hideAllMask();
            }

            @Override
            public void onSuccess(List<PageTemplate> result) {
                onPageTemplatesLoaded(result);
            }
        });
    }

    @Override
    public void setDisplayValueWhenNoValues(String emptyDisplayValue) {
        setEmptyDisplayValue(emptyDisplayValue);
    }

    @Override
    public EmptyMessageCause emptyMessageCause() {
        return EmptyMessageCause.UNDEFINED;
    }

    @Override
    public void reloadCombobox(List<String> publicationIds) {
        // Every call throws, so callers must not request publication reloads from this box.
        throw new UnsupportedOperationException();
    }
}
