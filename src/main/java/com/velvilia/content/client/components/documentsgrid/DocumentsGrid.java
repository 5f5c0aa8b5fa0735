/*
 * A SmartGWT list grid of documents that acts only on event-bus messages carrying the identifier
 * passed to its constructor, and stamps that identifier on the events it fires. Loaded data
 * arrives as maps through DynamicDataLoadedEvent. It is converted to DocumentInfo and given to the
 * data provider, then a first selection is made according to the task parameters, which are
 * cleared afterwards. Every selection change, by click or by code, rebuilds the static
 * selectedDocuments list and publishes it in a DocumentChangeSelectionEvent, so the static getters
 * return whatever selection any instance computed last. lastClickedRecord remembers the previous
 * single selection, so a repeated click on the same row can be ignored and a cancelled switch can
 * be undone.
 */
package com.velvilia.content.client.components.documentsgrid;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.mask.events.HideProgresMaskEvent;
import com.velvilia.content.client.components.planning.events.ModalDialogBeforeCloseEvent;
import com.velvilia.content.client.components.planning.events.ModalDialogBeforeCloseHandler;
import com.velvilia.content.client.components.planning.rendering.events.CScriptJobFinishedEvent;
import com.velvilia.content.client.components.planning.rendering.events.CScriptJobFinishedHandler;
import com.velvilia.content.client.components.workflow.event.WorkflowChangedEvent;
import com.velvilia.content.client.components.workflow.event.WorkflowChangedEventHandler;
import com.velvilia.content.client.components.workflow.task.utils.TaskUtils;
import com.velvilia.content.client.components.workflow.task.utils.WorkflowGUIUtils;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.events.DataLoadedEvent;
import com.velvilia.content.client.events.DataLoadedEventHandler;
import com.velvilia.content.client.javascript.JSEventsNames;
import com.velvilia.content.client.javascript.JSHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.ListGridUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.documents.DocumentInfo;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordClickHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DocumentsGrid extends ListGrid {

    /**
     * Created in the constructor with this grid; onDocumentsLoaded gives it each newly loaded
     * document list.
     */
    private DocumentsDataProvider dataProvider;
    /**
     * Compared with the identifier of every incoming event and attached to every outgoing one; it
     * ties this grid to one screen's events.
     */
    private String eventIdentifier;
    /**
     * Holds the single selected record after a click and is reset to null when several rows are
     * selected; it is used to skip repeated clicks, to undo a cancelled switch and to build
     * DocumentMessage.
     */
    private ListGridRecord lastClickedRecord;
    /**
     * Static, so all instances share it; null until getSelectedDocumentModels first runs, after
     * which each call replaces it with a new list.
     */
    private static List<DocumentsModel> selectedDocuments;

    public DocumentsGrid(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        setWidth(300);
        setHeight100();
        setMargin(0);
        setShowResizeBar(true);
        // With multiple selection the selected-records array can hold several rows, which
        // inMultiSelectionMode and the plural warning in checkDocumentsStatus depend on.
        setSelectionType(SelectionStyle.MULTIPLE);
        createFields();
        dataProvider = new DocumentsDataProvider(this);
        setEventListeners();
    }

    private void createFields() {
        // Column names are record attribute keys and match those DocumentsModel reads and writes;
        // the third argument is a width, and the last two columns have none.
        ListGridField[] fields = new ListGridField[6];

        fields[0] = createIconField();
        fields[1] = new ListGridField("documentName", Services.getTranslations().documentName(), 90);
        fields[2] = new ListGridField("status", Services.getTranslations().documentStatus(), 40);
        fields[3] = new ListGridField("publicationName", Services.getTranslations().publication(), 65);
        fields[4] = new ListGridField("rootPublicationName", Services.getTranslations().rootPublication());
        fields[5] = new ListGridField("documentIdentifier", Services.getTranslations().identifier());
        setFields(fields);
    }

    private ListGridField createIconField() {
        ListGridField result = ListGridUtils.createField("iconPath", " ", true, "30");
        result.setType(ListGridFieldType.IMAGE);
        result.setCellFormatter(new CellFormatter() {
            @Override
            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
                // With no record the raw value is shown as text, and a null value becomes an empty
                // string.
                if (record == null) {
                    return value != null ? value.toString() : "";
                }
                // The image path is taken from the record's iconPath attribute, not from the value
                // argument; for example iconPath "doc.png" yields the server origin followed by
                // "/PubServerKernel/Globals?img=/images/doc.png", drawn at 16x16.
                String path = ClientUtils.getProtocolAndServer() + "/PubServerKernel/Globals?img=/images/" + record.getAttribute("iconPath");
                return "<img src=\"" + path + "\" width=\"16\" height=\"16\" />";
            }
        });
        return result;
    }

    public void setEventListeners() {
        Services.getEventBus().addHandler(CScriptJobFinishedEvent.TYPE, new CScriptJobFinishedHandler() {
            @Override
            public void onCScriptJobFinishedEvent(CScriptJobFinishedEvent event) {
                // After a job for this grid finishes, this asks for that document's data again and
                // republishes the stored selection; the publish happens right away, before the
                // asynchronous search has returned.
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    updatePlanningDataModule(event);
                    Services.getEventBus().fireEvent(new DocumentChangeSelectionEvent(getSelectedDocuments(), eventIdentifier), this);
                }
            }
        });

        addDataListeners();

        // This handler does not check eventIdentifier, so every grid instance reacts to each
        // ModalDialogBeforeCloseEvent.
        Services.getEventBus().addHandler(ModalDialogBeforeCloseEvent.TYPE, new ModalDialogBeforeCloseHandler() {
            @Override
            public void onModalDialogBeforeCloseEvent(ModalDialogBeforeCloseEvent event) {
                closeModalDialog();
            }
        });

        addRecordClickHandler(new RecordClickHandler() {

            public void onRecordClick(RecordClickEvent event) {

                // A click is handled when it hits a different record, when several rows are
                // selected, or when multiSelectionCheck passes. Example: clicking the only
                // selected row again, with that same object stored in lastClickedRecord, fails all
                // three tests and does nothing.
                if (!event.getRecord().equals(lastClickedRecord) || event.getViewer().getSelectedRecords().length > 1 || multiSelectionCheck(event)) {
                    documentClicked(event);
                }
            }
        });
        Services.getEventBus().addHandler(WorkflowChangedEvent.TYPE, new WorkflowChangedEventHandler() {
            @Override
            public void onWorkflowChangedEvent(WorkflowChangedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    // Delegates the refresh of the status and process cells of this grid's rows to
                    // WorkflowGUIUtils.
                    WorkflowGUIUtils.updateStatusAndProcessInDocumentsGrid(DocumentsGrid.this, event);
                }
            }
        });
    }

    private void addDataListeners() {
        Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {
            @Override
            public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    onDynamicDataLoaded(event.getData());
                }
            }
        });
        // DataLoadedEvent reads no data; it only hides this grid's loading mask.
        Services.getEventBus().addHandler(DataLoadedEvent.TYPE, new DataLoadedEventHandler() {

            @Override
            public void onDataLoadedEvent(DataLoadedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {

                    Services.getEventBus().fireEvent(new HideProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()), this);
                }
            }
        });
    }

    private void documentClicked(RecordClickEvent event) {
        // switchContextRequest publishes the selection and sets lastClickedRecord to the clicked
        // record; the block below then overwrites it by selection count, so with zero rows
        // selected it stays on the clicked record.
        switchContextRequest(ListGridRecord.getOrCreateRef(event.getRecord().getJsObj()));

        if (event.getViewer().getSelectedRecords().length == 1) {
            lastClickedRecord = event.getViewer().getSelectedRecords()[0];
        } else if (event.getViewer().getSelectedRecords().length > 1) {
            lastClickedRecord = null;
        }
        // Collects the ids of all selected rows, not only the clicked one, for the check-out
        // query.
        List<String> listId = new ArrayList<String>();
        for (DocumentsModel model : getSelectedDocumentModels(this)) {
            listId.add(model.getId());
        }
        checkDocumentsStatus(listId);
    }

    private void checkDocumentsStatus(final List<String> listId) {
        // On a true result one of two warnings is chosen by list size: more than one id gives the
        // plural message, and one or zero gives the singular. A false result shows nothing.
        Services.SERVICE.isDocumentStatusCheckOut(ConstantsLib.SESSION_ID, listId, new AsyncCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    if (listId.size() > 1) {
                        SC.say(Services.getTranslations().warning(),
                                Services.getTranslations().someOfTheSelectedDocumentsAreCheckedOutInIndesign());
                    } else {
                        SC.say(Services.getTranslations().warning(),
                                Services.getTranslations().selectedDocumentIsCheckedOutInIndesign());
                    }
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                // On failure the error is shown and every mask is hidden, so no loading overlay
                // stays on screen.
                ErrorWindow.showErrorWindow(caught);
                Mask.hideAllMask();
            }
        });
    }

    public boolean multiSelectionCheck(RecordClickEvent event) {
        // The null test runs first and short-circuits, so checkLastRecord is only reached with a
        // viewer and a selection array present.
        return !isEventElementsNull(event) && checkLastRecord(event);
    }

    public boolean checkLastRecord(RecordClickEvent event) {
        // The second test uses equals and the third uses reference inequality, so this passes only
        // when the clicked record equals lastClickedRecord but the selected instance is a
        // different object from the stored one.
        return event.getViewer().getSelectedRecords().length == 1
                && event.getRecord().equals(lastClickedRecord)
                && event.getViewer().getSelectedRecords()[0] != lastClickedRecord;
    }

    public boolean isEventElementsNull(RecordClickEvent event) {
        return event.getViewer() == null
                || event.getViewer().getSelectedRecords() == null;
    }

    private void updatePlanningDataModule(CScriptJobFinishedEvent event) {

        // Every filter argument is empty or false and only the finished job's document id is set;
        // DocumentsGridCallback then copies the returned exists flag and icon into the local
        // selected documents.
        Services.SERVICE.searchDocuments(ConstantsLib.SESSION_ID, new ArrayList<String>(), new ArrayList<String>(),
                "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", false, false, false, "", "", "", false,
                event.getDocumentId(), new DocumentsGridCallback(this, eventIdentifier));
    }

    private void closeModalDialog() {
        boolean changed = Services.DATA_MODULES.getPlanningDataModule().hasAnyPlanningChanged();
        ClientUtils.debugLog("In DocumentsGrid:closeModalDialgo changed documents: " + changed);

        // With unsaved planning changes, DocumentMessage gets the previous and the current record
        // so the user can decide; otherwise the close event is sent at once.
        if (changed) {
            DocumentMessage documentMessage = new DocumentMessage(eventIdentifier, dataProvider.getGrid(), lastClickedRecord, getSelectedRecord(), true);
            documentMessage.show();
        } else {
            closeModalDialogPlanning();
        }
    }

    private void closeModalDialogPlanning() {
        // Sends the modal close event out through the JavaScript bridge rather than the GWT event
        // bus.
        JSHelper.sendEvent(JSEventsNames.MODAL_DIALOG_CLOSE_EVENT.toString());
    }

    private void onDocumentsLoaded(List<DocumentInfo> documents) {
        // The data is set first so that the selection modes below can read the grid's records.
        dataProvider.setData(documents);
        // Cases: objectType "document" with showAlldocuments selects the row whose id is objectId;
        // "publication" with selAlldocuments selects every row; either type without its flag
        // selects row 0; any other objectType selects nothing and fires no event; no objectType
        // parameter selects row 0.
        if (TaskUtils.checkIfParametersContains("objectType")) {
            String objectType = TaskUtils.getStringValueFromParameters("objectType");
            if ("document".equalsIgnoreCase(objectType)) {
                if (TaskUtils.getBooleanValueFromParameters("showAlldocuments")) {
                    customSelectionMode(TaskUtils.getStringValueFromParameters("objectId"));
                } else {
                    standardSelectionMode();
                }
            } else if ("publication".equalsIgnoreCase(objectType)) {
                if (TaskUtils.getBooleanValueFromParameters("selAlldocuments")) {
                    allSelectionMode();
                } else {
                    standardSelectionMode();
                }
            }
        } else {
            standardSelectionMode();
        }
        // The task parameters are cleared after every load, whichever branch ran.
        ConstantsLib.setTaskparameters(null);
    }

    private void customSelectionMode(String documentId) {
        if (null != this.getRecords()) {
            int index = 0;
            // index counts every slot, null ones too, so it stays equal to the grid row number;
            // only the first row with a matching id is selected.
            for (ListGridRecord record : this.getRecords()) {
                if (record != null) {
                    if (((DocumentsModel) record).getId().equals(documentId)) {
                        selectRecordByIndex(index);
                        break;
                    }
                }
                index++;
            }
            // Fires even when no id matched, publishing whatever selection the grid holds.
            fireEventChangeDocument();
        } else {
            // With no records no event is fired, so the loading mask is hidden here instead.
            Services.getEventBus().fireEvent(new HideProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()), this);
        }
    }

    private void selectRecordByIndex(int index) {
        selectRecord(index);
        // lastClickedRecord is filled only when empty, so a record stored by an earlier click is
        // kept.
        if (lastClickedRecord == null) {
            lastClickedRecord = getSelectedRecord();
        }
    }

    private void allSelectionMode() {
        if (null != this.getRecords()) {
            int index = 0;
            // Every non-null row is added to the selection; lastClickedRecord takes the first one
            // selected only if it was null, and one change event is fired after the loop.
            for (ListGridRecord record : this.getRecords()) {
                if (record != null) {
                    selectRecordByIndex(index);
                }
                index++;
            }
            fireEventChangeDocument();
        } else {
            Services.getEventBus().fireEvent(new HideProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()), this);
        }
    }

    private void standardSelectionMode() {
        // The two checks are separate ifs, and exactly one applies: a first row means select and
        // publish, no first row means just hide the mask.
        if (this.getRecord(0) != null) {
            selectRecord(0);
            if (lastClickedRecord == null) {
                lastClickedRecord = getSelectedRecord();
            }
            fireEventChangeDocument();
        }
        if (this.getRecord(0) == null) {
            Services.getEventBus().fireEvent(new HideProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()), this);
        }
    }

    private void onDynamicDataLoaded(List<Map<String, Object>> data) {
        List<DocumentInfo> documents = new ArrayList<DocumentInfo>();
        // Null data becomes an empty list, which still goes through onDocumentsLoaded and its
        // selection logic.
        if (data != null) {
            for (Map<String, Object> map : data) {
                DocumentInfo document = convertMapToDocumentInfo(map);
                documents.add(document);
            }
        }
        onDocumentsLoaded(documents);
    }

    private DocumentInfo convertMapToDocumentInfo(Map<String, Object> map) {
        DocumentInfo result = new DocumentInfo();
        // Each value is cast to String, so a non-String value throws ClassCastException, and a
        // missing key leaves that property null; several map keys differ from the grid's attribute
        // names, for example rootPubName and rootPubId.
        String documentId = (String) map.get("documentId");
        result.setDocumentId(documentId);

        String docName = (String) map.get("documentName");
        result.setDocumentName(docName);

        String publicationId = (String) map.get("publicationId");
        result.setPublicationId(publicationId);

        String publicationName = (String) map.get("publicationName");
        result.setPublicationName(publicationName);

        result.setStatus((String) map.get("status"));

        result.setStatusId((String) map.get("statusId"));

        String rootPubName = (String) map.get("rootPubName");
        result.setRootPublicationName(rootPubName);

        String rootPubId = (String) map.get("rootPubId");
        result.setRootPublicationId(rootPubId);

        result.setIconName((String) map.get("iconPath"));

        // Stored as text: a Boolean becomes "true" or "false", and anything else, including a
        // missing key or the string "true", becomes "false".
        String exists = map.get("exists") instanceof Boolean ? ((Boolean) map.get("exists")).toString() : "false";
        result.setDocumentExists(exists);

        result.setSubPublications(getSubPublicationsList((String) map.get("subpublications")));

        result.setProcess((String) map.get("process"));

        result.setProcessId((String) map.get("processId"));

        return result;
    }

    private List<String> getSubPublicationsList(String subPublications) {
        List<String> result;
        if (subPublications != null) {
            // Splits on semicolons: "A;B" gives [A, B] and "" gives one empty entry. Arrays.asList
            // returns a fixed-size list, while null gives an empty ArrayList.
            result = Arrays.asList(subPublications.split(";"));
        } else {
            result = new ArrayList<String>();
        }
        return result;
    }

    private static List<DocumentsModel> getSelectedDocumentModels(DocumentsGrid grid) {
        // Each call replaces the shared static list with a fresh one and casts every selected
        // record to DocumentsModel.
        selectedDocuments = new ArrayList<DocumentsModel>();
        ListGridRecord[] records = grid.getSelectedRecords();
        for (ListGridRecord record : records) {
            DocumentsModel model = (DocumentsModel) record;
            selectedDocuments.add(model);
        }
        return selectedDocuments;
    }

    public void fireEventChangeDocument() {
        // The list passed in the event is the same object held in selectedDocuments, so receivers
        // and the static getters see one list.
        Services.getEventBus().fireEvent(new DocumentChangeSelectionEvent(getSelectedDocumentModels(this), eventIdentifier), this);
    }

    /**
     * Restores the earlier selection after a cancelled switch; it fires no change event of its
     * own.
     */
    public void selectPreviousDocumentAfterCancel(ListGridRecord oldRecord, ListGridRecord newClickedRecord) {
        deselectRecord(newClickedRecord);
        selectRecord(oldRecord);
        lastClickedRecord = oldRecord;
    }

    private void switchContextRequest(ListGridRecord newClickedRecord) {
        // The event goes out before lastClickedRecord is updated, so handlers that read it during
        // dispatch still see the previous record.
        fireEventChangeDocument();
        lastClickedRecord = newClickedRecord;
    }

    /**
     * Returns the shared list itself, which is null if no selection has been computed yet.
     */
    public static List<DocumentsModel> getSelectedDocuments() {
        return selectedDocuments;
    }

    public static boolean getSelectedDocumentReadOnly() {
        List<DocumentsModel> docs = getSelectedDocuments();
        boolean result = false;
        // Only the first selected document is checked; with none selected the result is false.
        if (docs != null && !docs.isEmpty()) {
            DocumentsModel doc = docs.get(0);
            result = doc.getReadOnly();
        }
        return result;
    }

    public static boolean inMultiSelectionMode() {
        List<DocumentsModel> documents = getSelectedDocuments();
        // True only for more than one document: two gives true, and one, an empty list or null
        // gives false.
        return !Optional.isNullOrEmpty(documents) && documents.size() > 1;
    }
}
