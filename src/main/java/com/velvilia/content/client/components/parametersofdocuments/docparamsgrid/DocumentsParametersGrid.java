/*
 * List grid that shows, for the chosen publication parameter, each document's status and three
 * values for that parameter. It reacts only to event-bus events that carry its own event
 * identifier. A publication-tree selection records the publication id and clears the rows. A
 * parameter selection stores the parameter list and fetches statuses from the service. Other
 * events toggle sub-publication documents, apply update-all, or refetch after parameters are
 * created or updated. Each server reply replaces all rows and reapplies the update-all selection.
 * Every selection change is republished as a DocParamsSelectionChangedEvent.
 */
package com.velvilia.content.client.components.parametersofdocuments.docparamsgrid;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.parametersofdocuments.events.DocParamsSelectionChangedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.ParameterCreatedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.ParameterCreatedHandler;
import com.velvilia.content.client.components.parametersofdocuments.events.ParametersUpdatedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.ParametersUpdatedHandler;
import com.velvilia.content.client.components.parametersofdocuments.events.PubParamsSelectionChangedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.PubParamsSelectionChangedHandler;
import com.velvilia.content.client.components.parametersofdocuments.events.ShowDocumentsOfSubpublicationsEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.ShowDocumentsOfSubpublicationsHandler;
import com.velvilia.content.client.components.parametersofdocuments.events.ShowParametersOfParentPublicationsEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.ShowParametersOfParentPublicationsHandler;
import com.velvilia.content.client.components.parametersofdocuments.events.UpdateAllDocumentsEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.UpdateAllDocumentsHandler;
import com.velvilia.content.client.components.parametersofdocuments.pubparamsgrid.PubParameterNode;
import com.velvilia.content.client.components.publication.PublicationTreeNode;
import com.velvilia.content.client.components.publication.events.PublicationTreeSelectionChangedEvent;
import com.velvilia.content.client.components.publication.events.PublicationTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.parameters.DocParamStatus;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import java.util.ArrayList;
import java.util.List;

public class DocumentsParametersGrid extends ListGrid {

    /**
     * Each event-bus handler here compares this value with the event's identifier and ignores
     * events that carry another one.
     */
    private String eventIdentifier;
    /**
     * Passed on every service call; only the show-documents-of-subpublications event changes it,
     * and that event also triggers a refetch.
     */
    private boolean withSubPubDocuments;
    /**
     * Last publication-parameter selection; only its first element is used. It is reused to
     * refetch by the subpublication toggle and the created and updated events, and cleared when
     * the publication tree or the parent-parameter view changes.
     */
    private List<PubParameterNode> selection;
    /**
     * Meant to be true while every row is selected; tryToSelectRecords reapplies it after each
     * reload, and onSelectionChanged recomputes it from the actual selection.
     */
    private boolean updateAllDocuments = false;
    /**
     * Id of the first node of the last tree selection, or empty when that selection was null,
     * empty or began with null; it stays null until the first tree event.
     */
    private String publicationId;

    public DocumentsParametersGrid(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        setProperties();
        setEventListeners();
        createColumns();
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
    }

    private void setEventListeners() {
        Services.getEventBus().addHandler(PubParamsSelectionChangedEvent.TYPE, new PubParamsSelectionChangedHandler() {

            @Override
            public void onPubParamsSelectionChangedEvent(PubParamsSelectionChangedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    onPubParamSelectionChanged(event.getSelection());
                }
            }
        });
        Services.getEventBus().addHandler(PublicationTreeSelectionChangedEvent.TYPE, new PublicationTreeSelectionChangedHandler() {

            @Override
            public void onPublicationTreeSelectionChanged(PublicationTreeSelectionChangedEvent event) {
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    onPubTreeSelectionChanged(event.getSelectedNodes());
                }
            }
        });
        Services.getEventBus().addHandler(ShowDocumentsOfSubpublicationsEvent.TYPE, new ShowDocumentsOfSubpublicationsHandler() {

            @Override
            public void onShowDocumentsOfSubpublications(ShowDocumentsOfSubpublicationsEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    onShowSubPublicationDocuments(event.isShowDocumentsOfSubpublications());
                }
            }
        });
        Services.getEventBus().addHandler(ShowParametersOfParentPublicationsEvent.TYPE,
                new ShowParametersOfParentPublicationsHandler() {

                    @Override
                    public void onShowParametersOfParentPublicationsEvent(ShowParametersOfParentPublicationsEvent event) {
                        if (event.getEventIdentifier().equals(eventIdentifier)) {
                            onShowParametersOfParentChanges();
                        }
                    }
                });
        Services.getEventBus().addHandler(UpdateAllDocumentsEvent.TYPE, new UpdateAllDocumentsHandler() {

            @Override
            public void onUpdateAllDocumentsEvent(UpdateAllDocumentsEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    onUpdateAllDocuments(event.isUpdateAll());
                }
            }
        });
        // This handler listens to the grid's own selection rather than the bus, so no identifier
        // check applies.
        addSelectionUpdatedHandler(new SelectionUpdatedHandler() {

                    public void onSelectionUpdated(SelectionUpdatedEvent event) {
                        onSelectionChanged();
                    }

                });
        // Creation and update both refetch with the stored selection so the rows show the new
        // values; with no stored selection the grid is only emptied.
        Services.getEventBus().addHandler(ParameterCreatedEvent.TYPE, new ParameterCreatedHandler() {

            @Override
            public void onParameterCreatedEvent(ParameterCreatedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    getDocParams(selection);
                }
            }
        });
        Services.getEventBus().addHandler(ParametersUpdatedEvent.TYPE, new ParametersUpdatedHandler() {

            @Override
            public void onParametersUpdatedEvent(ParametersUpdatedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    getDocParams(selection);
                }
            }
        });
    }

    private void onUpdateAllDocuments(boolean updateAll) {
        updateAllDocuments = updateAll;
        tryToSelectRecords();
    }

    /**
     * Applies the update-all flag to the current rows; it runs after each reload too, because the
     * rows are replaced and a true flag must cover the new ones.
     */
    private void tryToSelectRecords() {
        if (updateAllDocuments) {
            selectAllRecords();
        } else {
            deselectAllRecords();
        }
    }

    /**
     * Recomputes the update-all flag from the real selection and publishes it. With 5 rows and 5
     * selected the flag becomes true, and with 4 selected it becomes false. With 0 rows the flag
     * keeps its previous value, so an empty grid does not reset it.
     */
    private void onSelectionChanged() {
        List<DocParamNode> selection = getSelectedData();
        int allRecs = 0;
        ListGridRecord[] recs = getRecords();
        if (recs != null) {
            allRecs = recs.length;
        }
        if (allRecs > 0) {
            updateAllDocuments = (selection.size() == allRecs);
        }
        Services.getEventBus().fireEvent(new DocParamsSelectionChangedEvent(selection, updateAllDocuments, eventIdentifier));
    }

    /**
     * Casts each selected record to DocParamNode, which holds because this class adds only
     * DocParamNode rows; a null selection array yields an empty list.
     */
    private List<DocParamNode> getSelectedData() {
        List<DocParamNode> result = new ArrayList<DocParamNode>();
        ListGridRecord[] records = this.getSelectedRecords();
        if (records != null) {
            for (ListGridRecord listGridRecord : records) {
                result.add((DocParamNode) listGridRecord);
            }
        }
        return result;
    }

    private void onShowSubPublicationDocuments(boolean showDocumentsOfSubpublications) {
        withSubPubDocuments = showDocumentsOfSubpublications;
        getDocParams(selection);
    }

    /**
     * Drops the rows and the stored selection but keeps publicationId and both flags, so a later
     * parameter selection fetches for the same publication.
     */
    private void onShowParametersOfParentChanges() {
        removeAllRecords();
        selection = null;
    }

    /**
     * Resets the grid for a new publication: rows and the stored parameter selection are dropped,
     * and only the first selected tree node supplies the id. Other selected nodes are ignored, and
     * no request is sent until a parameter is selected.
     */
    private void onPubTreeSelectionChanged(List<PublicationTreeNode> selectedPublications) {
        removeAllRecords();
        selection = null;
        publicationId = "";
        if ((selectedPublications != null) && !selectedPublications.isEmpty()) {
            PublicationTreeNode singlePub = selectedPublications.get(0);
            if (singlePub != null) {
                publicationId = singlePub.getPublicationId();
            }
        }
    }

    private void onPubParamSelectionChanged(List<PubParameterNode> selection) {
        this.selection = selection;
        getDocParams(selection);
    }

    /**
     * Clears the rows at once, then fetches for the first parameter only; a null or empty
     * selection leaves the grid empty and sends no request. The rows come back asynchronously
     * through onGetStatuses.
     */
    private void getDocParams(List<PubParameterNode> selection) {
        removeAllRecords();
        if ((selection != null) && !selection.isEmpty()) {
            PubParameterNode node = selection.get(0);
            PubDocParameter param = node.getParameter();
            getDocumentsParams(publicationId, param);
        }
    }

    /**
     * Sends the session id, the current publication id, the subpublication flag and the parameter;
     * the reply lists one status per document.
     */
    private void getDocumentsParams(String publicationId, PubDocParameter param) {
        Services.SERVICE.getStatusOfDocumentsParam(ConstantsLib.SESSION_ID, publicationId, withSubPubDocuments, param,
                new AsyncCallback<List<DocParamStatus>>() {

                    @Override
                    public void onSuccess(List<DocParamStatus> result) {
                        onGetStatuses(result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        // On failure the grid stays empty because getDocParams already cleared it,
                        // and every mask is hidden so none is left showing.
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }
                });
    }

    private void onGetStatuses(List<DocParamStatus> statuses) {
        // Clears again because rows may have been added between request and reply; each reply
        // therefore replaces the rows rather than adding to them, even when two requests overlap.
        removeAllRecords();
        for (DocParamStatus docParamStatus : statuses) {
            createModelAndAddToList(docParamStatus);
        }
        // Selects every new row when the update-all flag is set; otherwise the selection is
        // cleared.
        tryToSelectRecords();
    }

    private void createModelAndAddToList(DocParamStatus docParamStatus) {
        DocParamNode node = new DocParamNode(docParamStatus);
        addData(node);
    }

    /**
     * "status" is the attribute DocParamNode.setStatus writes. The document column takes all width
     * left after the fixed columns: 200 pixels for status and 150 for each value.
     */
    private void createColumns() {
        ListGridField document = new ListGridField("name", Services.getTranslations().documentName());
        document.setWidth("100%");
        ListGridField status = new ListGridField("status", Services.getTranslations().status(), 200);
        ListGridField value1 = new ListGridField("value1", Services.getTranslations().value1(), 150);
        ListGridField value2 = new ListGridField("value2", Services.getTranslations().value2(), 150);
        ListGridField value3 = new ListGridField("value3", Services.getTranslations().value3(), 150);
        setFields(document, status, value1, value2, value3);
    }

    /**
     * Iterates over the array taken before any removal, so removing records does not disturb the
     * loop; a null array means there are no rows to remove.
     */
    private void removeAllRecords() {
        ListGridRecord[] records = getRecords();
        if (records != null) {
            for (ListGridRecord listGridRecord : records) {
                removeData(listGridRecord);
            }
        }
    }
    
}
