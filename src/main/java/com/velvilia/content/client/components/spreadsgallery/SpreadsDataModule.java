/*
 * Loads spreads for the documents selected in planning, caches them by document id and publishes
 * them on the event bus as a SpreadsLoadedEvent for one event identifier. A document selection
 * change or a reload event starts a load. The request goes to the shared spreads service, which
 * later calls updateSpreads because this module registers as its observer. The waitingForSpreads
 * flag lets only the first callback after a request through. Documents not marked as existing
 * become placeholder spreads that carry a message instead of pages.
 */
package com.velvilia.content.client.components.spreadsgallery;

import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.events.SpreadsReloadEvent;
import com.velvilia.content.client.components.planning.events.SpreadsReloadHandler;
import com.velvilia.content.client.components.spreadsgallery.events.HideSpreadsMaskEvent;
import com.velvilia.content.client.components.spreadsgallery.events.ShowSpreadsMaskEvent;
import com.velvilia.content.client.datamodules.events.SpreadsLoadedEvent;
import com.velvilia.content.client.datamodules.spreads.SpreadsObserver;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.servercallstatus.ServerCallStatus;
import com.velvilia.content.shared.spreads.Spread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpreadsDataModule implements SpreadsObserver {
    /**
     * Filled in onGetSpreads and read by getSelectedSpreads; entries are only added or replaced,
     * never removed here.
     */
    protected HashMap<String, List<Spread>> data;
    protected String eventIdentifier;
    /**
     * Starts true, so the first callback after construction is accepted even if this module has
     * not made a request yet.
     */
    private boolean waitingForSpreads = true;

    public SpreadsDataModule(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        data = new HashMap<String, List<Spread>>();
        Services.SPREADS.addObserver(this);
        setEventListeners();
    }

    private void setEventListeners() {
        Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {
            @Override
            public void onChangeAppDocument(DocumentChangeSelectionEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    loadData();
                }
            }
        });
        Services.getEventBus().addHandler(SpreadsReloadEvent.TYPE, new SpreadsReloadHandler() {
            @Override
            public void onSpreadsReloadEvent(SpreadsReloadEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    loadSpreadsFromServer(false);
                }
            }
        });
    }

    /**
     * A null selection from the grid means there is nothing to do. An empty selection republishes
     * from the cache without a server call. Otherwise a server load starts with the service's
     * cache allowed.
     */
    public void loadData() {
        List<DocumentsModel> selectedDocuments = DocumentsGrid.getSelectedDocuments();
        if (selectedDocuments == null) {
            return;
        }
        if (selectedDocuments.isEmpty()) {
            spreadsLoaded(getSelectedSpreads());
        } else {
            loadSpreadsFromServer(true);
        }
    }

    protected List<Spread> getSelectedSpreads() {
        List<Spread> result = new ArrayList<Spread>();
        // The result follows the order of the planning selection, and a document with no cached
        // entry is skipped entirely.
        for (DocumentsModel document : Services.DATA_MODULES.getPlanningDataModule().getSelectedDocuments()) {
            Collection<? extends Spread> spreads = data.get(document.getId());
            if (spreads != null) {
                // The exists flag is a string, so only exactly "true" counts; any other value,
                // null included, produces the placeholder.
                if ("true".equals(document.getDocumentExists())) {
                    result.addAll(spreads);
                } else {
                    final Spread spread = new Spread();
                    spread.setDocumentId(document.getId());
                    spread.setMessageForGallery(document.getName() + " : " + Services.getTranslations().noSpreadForDocument());
                    tryToGetTaskInfoAndAddToSpread(spreads, spread);
                    result.add(spread);
                }
            }
        }
        return result;
    }

    /**
     * Only the first cached spread is looked at, and its task fields are copied only when it has a
     * task name, so the placeholder carries the same task as the document's other spreads.
     */
    private void tryToGetTaskInfoAndAddToSpread(Collection<? extends Spread> spreads, final Spread spread) {
        if(spreads.iterator().hasNext()){
        	Spread spreadFromServer = spreads.iterator().next();
        	if(spreadFromServer.getTaskName()!=null){
        		spread.setTaskId(spreadFromServer.getTaskId());
        		spread.setTaskColor(spreadFromServer.getTaskColor());
        		spread.setTaskName(spreadFromServer.getTaskName());
        	}
        }
    }

    /**
     * With no documents selected nothing happens, not even the mask. Otherwise the flag is raised
     * before the request so the callback is accepted, the loading mask is shown, and all selected
     * ids go in one request. Reload events pass false for useCache.
     */
    private void loadSpreadsFromServer(boolean useCache) {
        if (!Optional.isNullOrEmpty(Services.DATA_MODULES.getPlanningDataModule().getSelectedDocuments())) {
            waitingForSpreads = true;
            Services.getEventBus().fireEvent(new ShowSpreadsMaskEvent(eventIdentifier, Services.getTranslations().loading()), this);
            List<String> documentIds = new ArrayList<String>();
            for (DocumentsModel document : Services.DATA_MODULES.getPlanningDataModule().getSelectedDocuments()) {
                documentIds.add(document.getId());
            }
            Services.SPREADS.getSpreads(documentIds, useCache);
        }
    }

    /**
     * Publication data is stamped on each spread before it is cached. The whole selection is then
     * republished, including documents that were cached earlier but are not in this response.
     */
    private void onGetSpreads(Map<String, List<Spread>> spreads) {
        Services.getEventBus().fireEvent(new HideSpreadsMaskEvent(eventIdentifier, Services.getTranslations().loading()), this);
        for (Map.Entry<String, List<Spread>> entry : spreads.entrySet()) {
            setSubPublicationsToSpreads(entry.getKey(), entry.getValue(), Services.DATA_MODULES.getPlanningDataModule().getSelectedDocuments());
            data.put(entry.getKey(), entry.getValue());//set cache
        }
        spreadsLoaded(getSelectedSpreads());
    }

    /**
     * A null list, or a document id that is not among the selected models, leaves the spreads
     * unchanged. All spreads of one document share the same set instance.
     */
    private void setSubPublicationsToSpreads(String docId, List<Spread> spreads, List<DocumentsModel> documentModels) {
        if(spreads!=null){
        	DocumentsModel model = getDocumentModel(docId, documentModels);
	        if (model != null) {
	            Set<String> subPub = toSetOfSubpublications(model.getSubPublications());
	            for (Spread spread : spreads) {
	                spread.setPublicationId(model.getPublicationId());
	                spread.setSubPublications(subPub);
	            }
	        }
        }
    }
    
    private DocumentsModel getDocumentModel(String docId, List<DocumentsModel> documentModels) {
    	if(documentModels!=null){
    		for (DocumentsModel documentModel : documentModels) {
	            // Ids are compared ignoring case, so "AB1" finds a model whose id is "ab1".
	            if (docId.equalsIgnoreCase(documentModel.getId())) {
	                return documentModel;
	            }
	        }
    	}
        return null;
    }
    
    /**
     * Copying into a set drops duplicates, and a null list gives an empty set rather than null.
     */
    private Set<String> toSetOfSubpublications(List<String> subPublications) {
        Set<String> result = new HashSet<String>();
        if(subPublications!=null){
        	for (String pubId : subPublications) {
                result.add(pubId);
            }
        }
        return result;
    }

    protected void spreadsLoaded(List<Spread> list) {
        Services.getEventBus().fireEvent(new SpreadsLoadedEvent(list, eventIdentifier, true), this);
    }

    /**
     * Late or repeated callbacks are ignored until the next load raises the flag again. When the
     * call fails, all masks are hidden, not only this module's, and no SpreadsLoadedEvent is
     * fired.
     */
    @Override
    public void updateSpreads(Map<String, List<Spread>> spreadsForDocuments) {
        if (!waitingForSpreads) {
            return;
        }
        waitingForSpreads = false;
        if (Services.SPREADS.getCallStatus().getStatus() == ServerCallStatus.CallStatus.OK) {
            onGetSpreads(spreadsForDocuments);
        } else {
            Mask.hideAllMask();
        }
    }

    
}
