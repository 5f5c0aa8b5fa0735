/*
 * Receives the server's document list after a single-document refresh and copies each matching
 * document's exists flag and icon name into the planning module's selected documents, matching
 * them by id. Each server entry is compared with each local entry, so every duplicate is updated.
 * Afterwards, even if nothing matched, it redraws the owning grid and fires SpreadsReloadEvent
 * with the identifier given at construction; on failure it shows the error and hides all masks.
 */
package com.velvilia.content.client.components.documentsgrid;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.events.SpreadsReloadEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.documents.DocumentInfo;

import java.util.List;

public class DocumentsGridCallback implements AsyncCallback<List<DocumentInfo>> {

    private DocumentsGrid parent;
    private String parentEventIdentifier;

    public DocumentsGridCallback(DocumentsGrid parent, String parentEventIdentifier) {
        this.parent = parent;
        this.parentEventIdentifier = parentEventIdentifier;
    }

    @Override
    public void onSuccess(List<DocumentInfo> serverDocumentsInfos) {
        List<DocumentsModel> localDocuments = Services.DATA_MODULES.getPlanningDataModule().getSelectedDocuments();
        for (DocumentInfo documentInfo : serverDocumentsInfos) {
            for (DocumentsModel localDocumentsModel : localDocuments) {
                if (areDocumentsMatching(documentInfo, localDocumentsModel)) {
                    updateLocalDocumentsChosenFields(documentInfo, localDocumentsModel);
                }
            }
        }
        refreshUI();
    }

    @Override
    public void onFailure(Throwable caught) {
        ErrorWindow.showErrorWindow(caught);
        Mask.hideAllMask();
    }

    /**
     * Only these two values are copied; status, name and the other attributes keep their local
     * values.
     */
    private void updateLocalDocumentsChosenFields(DocumentInfo documentInfo, DocumentsModel localDocumentsModel) {
        localDocumentsModel.setDocumentExists(documentInfo.getDocumentExists());
        localDocumentsModel.setIconName(documentInfo.getIconName());
    }

    private boolean areDocumentsMatching(DocumentInfo documentInfo, DocumentsModel localDocumentsModel) {
        // Compares the local documentIdentifier attribute with the server's documentId.
        return localDocumentsModel.getId().equals(documentInfo.getDocumentId());
    }

    private void refreshUI() {
        parent.redraw();
        Services.getEventBus().fireEvent(new SpreadsReloadEvent(parentEventIdentifier));
    }
}
